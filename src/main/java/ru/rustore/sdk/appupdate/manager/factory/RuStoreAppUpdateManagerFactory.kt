/*
 * Builds an app update manager: optional settings become an internal config, one SDK info
 * analytics event is posted for the calling package, and a manager bound to the context is
 * returned.
 */
package ru.rustore.sdk.appupdate.manager.factory

import android.content.Context
import ru.rustore.sdk.appupdate.RuStoreAppUpdateManagerImpl
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.core.config.RuStoreInternalConfig
import ru.vk.store.sdk.analytics.AnalyticsEventProvider
import ru.vk.store.sdk.analytics.event.common.SdkInfoAnalyticsEvent

public object RuStoreAppUpdateManagerFactory {

    /**
     * Создать экземпляр [RuStoreAppUpdateManager].
     *
     * @param context Android context.
     * @param internalConfig Настройки
     * @return [RuStoreAppUpdateManager].
     */
    @JvmOverloads
    public fun create(
        context: Context,
        internalConfig: Map<String, Any>? = null
    ): RuStoreAppUpdateManager {
        // A null map falls back to a default config; only its sdkType is read here.
        with(
            internalConfig?.let { RuStoreInternalConfig.fromMap(it) }
                ?: RuStoreInternalConfig()
        ) {
            // This runs on every create call, so repeated calls post repeated events.
            AnalyticsEventProvider.postAnalyticsEvent(
                context,
                context.packageName,
                SdkInfoAnalyticsEvent(
                    "ru.rustore.sdk:appupdate",
                    "0.2.0",
                    sdkType
                )
            )
        }
        // The config only feeds the event; the manager receives just the context.
        return RuStoreAppUpdateManagerImpl(context)
    }
}
