// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which no registry serves:
// data about a shown ad (the stand-in shows none).
package com.yandex.mobile.ads.common

interface ImpressionData
