// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
// It speaks the billing client's own models.
package com.obvator.paylib.paylibdomain.api.purchases.interactors

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase

interface PurchasesInteractor {
    fun getPurchases(): List<Purchase>
    suspend fun purchaseProduct(productId: String): PaymentResult
    fun deletePurchase(purchaseId: String)
}
