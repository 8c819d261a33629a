// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// a host super-app's token, used when the RuStore app is absent.
package ru.rustore.sdk.billingclient

fun interface SuperAppTokenProvider {
    fun provide(): String
}
