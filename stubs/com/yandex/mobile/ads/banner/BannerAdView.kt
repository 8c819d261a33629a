// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves:
// a plain view for layouts to hold. With no ad server behind it, every load fails, and the
// listener hears so.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError

class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var adUnitId: String? = null
    private var listener: BannerAdEventListener? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: BannerAdSize) {
        // no ad is ever shown, so there is nothing to size
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(adRequest: AdRequest) {
        // Unlike the Yandex SDK, which requests an ad, this fails synchronously.
        listener?.onAdFailedToLoad(
            AdRequestError(AdRequestError.NETWORK_ERROR, "No ad server for ad unit $adUnitId")
        )
    }

    fun destroy() {
        listener = null
    }
}
