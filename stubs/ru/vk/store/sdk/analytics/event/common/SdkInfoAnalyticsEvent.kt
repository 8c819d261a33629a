// Stand-in for the RuStore analytics SDK (ru.vk.store.sdk.analytics), which no registry serves: the
// event that names the SDK in use.
package ru.vk.store.sdk.analytics.event.common

data class SdkInfoAnalyticsEvent(
    val sdkName: String,
    val sdkVersion: String,
    val sdkType: String
)
