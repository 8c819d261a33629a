// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves.
package com.yandex.mobile.ads.banner

import android.content.Context

class BannerAdSize private constructor(val width: Int) {

    companion object {
        /** A banner as wide as the given width in dp. */
        fun stickySize(context: Context, width: Int): BannerAdSize = BannerAdSize(width)
    }
}
