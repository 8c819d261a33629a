// Stand-in for the RuStore analytics SDK (ru.vk.store.sdk.analytics), which no registry serves.
// Events go to the RuStore app; the stand-in has none to send them to, so posting drops them.
package ru.vk.store.sdk.analytics

import android.content.Context
import ru.vk.store.sdk.analytics.event.common.SdkInfoAnalyticsEvent

object AnalyticsEventProvider {

    fun postAnalyticsEvent(context: Context, packageName: String, event: SdkInfoAnalyticsEvent) {
        // no RuStore app behind the stand-in: the event is dropped
    }
}
