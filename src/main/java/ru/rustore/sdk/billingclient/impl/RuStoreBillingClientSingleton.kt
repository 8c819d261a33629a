/*
 * Process-wide billing client whose init wires the same pieces as the per-instance client:
 * ServiceLocator entries, a deeplink from the scheme, a PaylibSdk, and products and purchases use
 * cases over it. Until init runs, products, purchases and onNewIntent throw
 * UninitializedPropertyAccessException; calling init again replaces every piece.
 */
package ru.rustore.sdk.billingclient.impl

import android.annotation.SuppressLint
import android.app.Application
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

/**
 * The object holds an application context, which the lint warning about static fields flags.
 */
@SuppressLint("StaticFieldLeak")
internal object RuStoreBillingClientSingleton : RuStoreBillingClient {

    /**
     * A lateinit field, so it throws on access before init, just like the nullable fields below.
     */
    private lateinit var paylibSdk: PaylibSdk

    private var deeplink: String? = null
    private var productsInternal: ProductsUseCase? = null
    private var purchasesInternal: PurchasesUseCase? = null

    /**
     * The getters check at each access, so a reference taken after init stays valid while later
     * init calls swap the use cases.
     */
    override val products: ProductsUseCase
        get() = productsInternal.requireInitialized()
    override val purchases: PurchasesUseCase
        get() = purchasesInternal.requireInitialized()

    fun init(
        application: Application,
        consoleApplicationId: String,
        deeplinkScheme: String,
        themeProvider: BillingClientThemeProvider?,
        superAppTokenProvider: SuperAppTokenProvider?,
        externalPaymentLoggerFactory: ExternalPaymentLoggerFactory?,
        debugLogs: Boolean,
    ) {
        // Only the application context is stored, so the singleton does not keep an activity
        // alive.
        ServiceLocator.instance.let {
            it.setContext(WeakReference(application.applicationContext))
            it.setSuperAppTokenProvider(superAppTokenProvider)
        }

        // The deeplink is assigned before PaylibSdk is created, because the factory call reads it.
        deeplink =
            RuStoreDeeplinkHandlerInternal.createDeeplink(deeplinkScheme = deeplinkScheme)

        // requireValue cannot fail here, since deeplink was just set from a non-null result.
        paylibSdk = PaylibSdkFactory.create(
            applicationContext = application.applicationContext,
            consoleAppId = consoleApplicationId,
            deeplink = deeplink.requireValue(),
            themeProvider = themeProvider,
            externalPaymentLoggerFactory = externalPaymentLoggerFactory,
            debugLogs = debugLogs
        )
        productsInternal = ProductsUseCase(
            paylibSdk.productsInteractor()
        )
        purchasesInternal = PurchasesUseCase(
            paylibSdk.purchasesInteractor(),
            paylibSdk.paylibNativeRouter(),
            application.packageName,
            application.applicationContext
        )
    }

    /**
     * paylibSdk is read first, so before init the lateinit field throws before the deeplink check
     * runs.
     */
    override fun onNewIntent(intent: Intent?) {
        RuStoreDeeplinkHandlerInternal.onNewIntent(
            paylibSdk = paylibSdk,
            intent = intent,
            deeplink = deeplink.requireInitialized()
        )
    }

    /**
     * Throws IllegalArgumentException on null, for values that init has just set.
     */
    private fun <T> T?.requireValue(): T = requireNotNull(this)

    /**
     * Used by public members to report a missing init with a message that names the required call.
     */
    private fun <T> T?.requireInitialized(): T =
        this ?: throw UninitializedPropertyAccessException("RuStoreBillingClient.init() must be called before accessing its members.")
}
