// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient.model.product

data class Product(
    val productId: String,
    val priceLabel: String?
)
