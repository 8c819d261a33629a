// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient.model.purchase

sealed class PaymentResult {
    data class Success(val purchaseId: String) : PaymentResult()
    data class Failure(val purchaseId: String?) : PaymentResult()
    data class Cancelled(val purchaseId: String?) : PaymentResult()
}
