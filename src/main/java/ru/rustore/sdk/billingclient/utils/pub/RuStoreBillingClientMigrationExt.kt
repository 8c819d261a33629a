/*
 * Keeps the singleton-style entry points on RuStoreBillingClient.Companion working while steering
 * callers toward RuStoreBillingClientFactory. Each member here is deprecated, with a ReplaceWith
 * hint that an IDE can apply. The init overloads funnel into the five-argument version, which
 * forwards to RuStoreBillingClientFactory.init. products, purchases and onNewIntent then read
 * RuStoreBillingClientFactory.singleton, so init must run before them.
 */
package ru.rustore.sdk.billingclient.utils.pub

import android.app.Application
import android.content.Intent

import kotlin.ReplaceWith

import ru.rustore.sdk.billingclient.RuStoreBillingClient
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory
import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase

/**
 * IMPORT_FACTORY goes in the imports vararg, so applying the replacement also adds the factory
 * import.
 */
@Deprecated(
    message = DEPRECATED_MESSAGE,
    replaceWith = ReplaceWith(
        expression = "RuStoreBillingClientFactory.create(app, consoleApplicationId, deeplinkScheme, externalPaymentLoggerFactory, debugLogs)",
        IMPORT_FACTORY,
    )
)
public fun RuStoreBillingClient.Companion.init(
    application: Application,
    consoleApplicationId: String,
    deeplinkScheme: String,
    externalPaymentLoggerFactory: ExternalPaymentLoggerFactory? = null,
    debugLogs: Boolean = false,
) {
    // The arguments are named, so listing debugLogs before the logger factory has no effect.
    RuStoreBillingClientFactory.init(
        application = application,
        consoleApplicationId = consoleApplicationId,
        deeplinkScheme = deeplinkScheme,
        debugLogs = debugLogs,
        externalPaymentLoggerFactory = externalPaymentLoggerFactory,
    )
}

/**
 * The expression is a template over a const val, which keeps it a compile-time constant as
 * annotation arguments require.
 */
@Deprecated(
    message = DEPRECATED_MESSAGE,
    replaceWith = ReplaceWith(
        expression = "$REPLACE_WITH_FACTORY_CREATE.products",
        IMPORT_FACTORY,
    )
)
/**
 * The getter reads the singleton on each access and caches nothing.
 */
public val RuStoreBillingClient.Companion.products: ProductsUseCase
    get() = RuStoreBillingClientFactory.singleton.products

@Deprecated(
    message = DEPRECATED_MESSAGE,
    replaceWith = ReplaceWith(
        expression = "$REPLACE_WITH_FACTORY_CREATE.purchases",
        IMPORT_FACTORY,
    )
)
public val RuStoreBillingClient.Companion.purchases: PurchasesUseCase
    get() = RuStoreBillingClientFactory.singleton.purchases

@Deprecated(
    message = DEPRECATED_MESSAGE,
    replaceWith = ReplaceWith(
        expression = "$REPLACE_WITH_FACTORY_CREATE.onNewIntent(intent)",
        IMPORT_FACTORY,
    )
)
/**
 * A null intent is passed on unchanged.
 */
public fun RuStoreBillingClient.Companion.onNewIntent(intent: Intent?) {
    RuStoreBillingClientFactory.singleton.onNewIntent(intent)
}

@Deprecated(
    message = DEPRECATED_MESSAGE,
    replaceWith = ReplaceWith(
        expression = "RuStoreBillingClientFactory.create(app, consoleApplicationId, deeplinkScheme, externalPaymentLoggerFactory, debugLogs)",
        "ru.rustore.sdk.billingclient.RuStoreBillingClientFactory"
    )
)
/**
 * A four-argument call resolves here instead of to the defaulted version, because Kotlin prefers
 * the overload that needs no default values.
 */
public fun RuStoreBillingClient.Companion.init(
    application: Application,
    consoleApplicationId: String,
    deeplinkScheme: String,
    externalPaymentLoggerFactory: ExternalPaymentLoggerFactory?,
) {
    // Passing false explicitly matches the default of the five-argument init.
    init(application, consoleApplicationId, deeplinkScheme, externalPaymentLoggerFactory, false)
}

@Deprecated(
    message = DEPRECATED_MESSAGE,
    replaceWith = ReplaceWith(
        expression = "RuStoreBillingClientFactory.create(app, consoleApplicationId, deeplinkScheme, externalPaymentLoggerFactory, debugLogs)",
        "ru.rustore.sdk.billingclient.RuStoreBillingClientFactory"
    )
)
public fun RuStoreBillingClient.Companion.init(
    application: Application,
    consoleApplicationId: String,
    deeplinkScheme: String,
) {
    // Passes null and false, the same values as the five-argument defaults.
    init(application, consoleApplicationId, deeplinkScheme, null, false)
}

/**
 * The IDE shows this text at each use of the deprecated members above.
 */
private const val DEPRECATED_MESSAGE = "Создавайте RuStoreBillingClient через create(), без необходимости использовать singleton."

private const val IMPORT_FACTORY = "ru.rustore.sdk.billingclient.RuStoreBillingClientFactory"

/**
 * The inserted code passes the id and scheme as quoted literals, a lambda that builds a
 * PaymentLogger for each tag, and true for debug logging.
 */
private const val REPLACE_WITH_FACTORY_CREATE = "RuStoreBillingClientFactory.create(context, \"consoleApplicationId\", \"deeplinkScheme\", { tag -> PaymentLogger(tag) }, true)"
