// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves.
package com.obvator.paylib.paylibdomain.api.deeplink.interactors

interface DeeplinkSupportInteractor {
    fun isDeepLinkSupported(deeplink: String): Boolean
}
