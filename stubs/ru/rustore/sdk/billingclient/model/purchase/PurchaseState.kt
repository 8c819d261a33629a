// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient.model.purchase

enum class PurchaseState {
    CREATED,
    INVOICE_CREATED,
    PAID,
    CONFIRMED
}
