// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient.usecase

import com.obvator.paylib.paylibdomain.api.products.interactors.ProductsInteractor
import ru.rustore.sdk.billingclient.model.product.Product
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.runTask

class ProductsUseCase internal constructor(private val interactor: ProductsInteractor) {

    fun getProducts(productIds: List<String>): Task<List<Product>> =
        runTask { interactor.getProducts(productIds) }
}
