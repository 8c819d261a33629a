// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient.model.purchase

data class Purchase(
    val purchaseId: String?,
    val productId: String,
    val purchaseState: PurchaseState?
)
