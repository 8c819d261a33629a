// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
package ru.rustore.sdk.billingclient.domain.model

internal data class UserId(val value: String)
