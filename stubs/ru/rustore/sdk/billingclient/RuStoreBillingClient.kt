// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient

import android.content.Intent
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase

interface RuStoreBillingClient {
    val products: ProductsUseCase
    val purchases: PurchasesUseCase
    fun onNewIntent(intent: Intent?)

    companion object
}
