// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// builds the repo's RuStoreBillingClientImpl (or sets up its singleton) on the stand-in store.
package ru.rustore.sdk.billingclient

import android.app.Application
import android.content.Context
import ru.rustore.sdk.billingclient.impl.RuStoreBillingClientImpl
import ru.rustore.sdk.billingclient.impl.RuStoreBillingClientSingleton
import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory

object RuStoreBillingClientFactory {

    internal val singleton: RuStoreBillingClient
        get() = RuStoreBillingClientSingleton

    /**
     * Unlike the public create, which also accepts a theme provider, logger factory and debug
     * flag, this builds with none of them and debug logs off.
     */
    fun create(
        context: Context,
        consoleApplicationId: String,
        deeplinkScheme: String,
    ): RuStoreBillingClient = RuStoreBillingClientImpl(
        context = context,
        consoleApplicationId = consoleApplicationId,
        deeplinkScheme = deeplinkScheme,
        themeProvider = null,
        superAppTokenProvider = null,
        externalPaymentLoggerFactory = null,
        debugLogs = false
    )

    fun init(
        application: Application,
        consoleApplicationId: String,
        deeplinkScheme: String,
        externalPaymentLoggerFactory: ExternalPaymentLoggerFactory?,
        debugLogs: Boolean,
    ) {
        RuStoreBillingClientSingleton.init(
            application = application,
            consoleApplicationId = consoleApplicationId,
            deeplinkScheme = deeplinkScheme,
            themeProvider = null,
            superAppTokenProvider = null,
            externalPaymentLoggerFactory = externalPaymentLoggerFactory,
            debugLogs = debugLogs
        )
    }
}
