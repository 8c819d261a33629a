/*
 * Per-instance billing client: construction stores the context and super-app provider in the
 * shared ServiceLocator, builds a deeplink from the scheme, creates a PaylibSdk with it, and wraps
 * that SDK's interactors in the products and purchases use cases. The same deeplink and SDK later
 * handle incoming intents.
 */
package ru.rustore.sdk.billingclient.impl

import android.content.Context
import android.content.Intent
import ru.rustore.sdk.billingclient.RuStoreBillingClient
import ru.rustore.sdk.billingclient.SuperAppTokenProvider
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.billingclient.impl.factory.PaylibSdkFactory
import ru.rustore.sdk.billingclient.provider.BillingClientThemeProvider
import ru.rustore.sdk.billingclient.provider.deeplink.RuStoreDeeplinkHandlerInternal
import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import com.obvator.paylib.paylibsdk.client.PaylibSdk
import java.lang.ref.WeakReference

internal class RuStoreBillingClientImpl(
    context: Context,
    consoleApplicationId: String,
    deeplinkScheme: String,
    themeProvider: BillingClientThemeProvider?,
    superAppTokenProvider: SuperAppTokenProvider?,
    externalPaymentLoggerFactory: ExternalPaymentLoggerFactory?,
    debugLogs: Boolean
) : RuStoreBillingClient {

    private val deeplink: String
    private val paylibSdk: PaylibSdk

    override val products: ProductsUseCase
    override val purchases: PurchasesUseCase

    /**
     * ServiceLocator is filled before anything else, because later token lookups read the context
     * and provider from it; a second instance overwrites what the first stored.
     */
    init {
        ServiceLocator.instance.let {
            it.setContext(WeakReference(context))
            it.setSuperAppTokenProvider(superAppTokenProvider)
        }
        // The deeplink is kept in a field because the same value must reach both PaylibSdk and
        // onNewIntent.
        deeplink = RuStoreDeeplinkHandlerInternal.createDeeplink(deeplinkScheme = deeplinkScheme)
        paylibSdk = PaylibSdkFactory.create(
            applicationContext = context.applicationContext,
            consoleAppId = consoleApplicationId,
            deeplink = deeplink,
            themeProvider = themeProvider,
            externalPaymentLoggerFactory = externalPaymentLoggerFactory,
            debugLogs = debugLogs
        )

        // Both use cases are built from the one PaylibSdk, so they share its state.
        products = ProductsUseCase(
            interactor = paylibSdk.productsInteractor()
        )
        purchases = PurchasesUseCase(
            paylibSdk.purchasesInteractor(),
            paylibSdk.paylibNativeRouter(),
            context.packageName,
            context.applicationContext
        )
    }

    /**
     * Forwards the intent to PaylibSdk together with the deeplink built at construction, so
     * returns from an external payment reach the SDK that started them.
     */
    override fun onNewIntent(intent: Intent?) {
        RuStoreDeeplinkHandlerInternal.onNewIntent(
            paylibSdk = paylibSdk,
            intent = intent,
            deeplink = deeplink
        )
    }
}
