// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves:
// there is no ad server to set up, so initialising completes at once.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {

    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}
