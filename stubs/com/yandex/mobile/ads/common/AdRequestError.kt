// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves.
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String) {

    companion object {
        const val NETWORK_ERROR = 3
    }
}
