// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// builds the payment SDK through the repo's DaggerPaylibSdkComponent. Pay tokens come from the
// repo's PayTokenProvider; theme and logger go unused, as the stand-in shows and logs nothing.
package ru.rustore.sdk.billingclient.impl.factory

import android.content.Context
import com.obvator.paylib.paylibdomain.impl.di.PaylibDomainDependencies
import com.obvator.paylib.payliblogging.impl.di.PaylibLoggingDependencies
import com.obvator.paylib.paylibnative.ui.di.PaylibNativePayMethodsDependencies
import com.obvator.paylib.paylibpayment.impl.di.PaylibPaymentDependencies
import com.obvator.paylib.paylibplatform.impl.di.PaylibPlatformDependencies
import com.obvator.paylib.paylibsdk.client.PaylibSdk
import com.obvator.paylib.paylibsdk.client.di.DaggerPaylibSdkComponent
import ru.rustore.sdk.billingclient.data.PayTokenProvider
import ru.rustore.sdk.billingclient.provider.BillingClientThemeProvider
import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory

internal object PaylibSdkFactory {

    fun create(
        applicationContext: Context,
        consoleAppId: String,
        deeplink: String,
        themeProvider: BillingClientThemeProvider?,
        externalPaymentLoggerFactory: ExternalPaymentLoggerFactory?,
        debugLogs: Boolean
    ): PaylibSdk = DaggerPaylibSdkComponent.builder()
        .setDomainDependencies(object : PaylibDomainDependencies {
            override val context: Context = applicationContext

            override suspend fun getPayToken(): String =
                PayTokenProvider().provide(applicationContext, false, consoleAppId)
        })
        .setLoggingDependencies(object : PaylibLoggingDependencies {})
        .setPaymentDependencies(object : PaylibPaymentDependencies {})
        .setPlatformDependencies(object : PaylibPlatformDependencies {})
        .setNativePayMethodsDependencies(object : PaylibNativePayMethodsDependencies {})
        .build()
        .getSdk()
}
