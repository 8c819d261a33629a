// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
// It speaks the billing client's own models.
package com.obvator.paylib.paylibdomain.api.products.interactors

import ru.rustore.sdk.billingclient.model.product.Product

interface ProductsInteractor {
    fun getProducts(productIds: List<String>): List<Product>
}
