// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves.
package com.yandex.mobile.ads.common

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
