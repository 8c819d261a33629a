// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the stand-in store sells nothing, so no product is ever found.
package com.obvator.paylib.paylibdomain.impl.products.interactors

import com.obvator.paylib.paylibdomain.api.products.interactors.ProductsInteractor
import ru.rustore.sdk.billingclient.model.product.Product

internal class ProductsInteractorImpl : ProductsInteractor {

    override fun getProducts(productIds: List<String>): List<Product> = emptyList()
}
