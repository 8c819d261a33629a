// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the module behind the repo's DaggerPaylibSdkComponent. Only the domain (stand-in store) and the
// native router have anything in them; logging, platform, network and payment tools are empty.
package com.obvator.paylib.paylibsdk.client.di

import com.obvator.paylib.paylibdomain.api.di.PaylibDomainTools
import com.obvator.paylib.paylibdomain.impl.di.PaylibDomainDependencies
import com.obvator.paylib.paylibdomain.impl.products.interactors.ProductsInteractorImpl
import com.obvator.paylib.paylibdomain.impl.purchases.interactors.PurchasesInteractorImpl
import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools
import com.obvator.paylib.payliblogging.impl.di.PaylibLoggingDependencies
import com.obvator.paylib.paylibnative.api.di.PaylibNativeTools
import com.obvator.paylib.paylibnative.api.presentation.PaylibNativeRouter
import com.obvator.paylib.paylibnative.ui.di.PaylibNativePayMethodsDependencies
import com.obvator.paylib.paylibnetwork.api.di.PaylibNetworkTools
import com.obvator.paylib.paylibpayment.api.di.PaylibPaymentTools
import com.obvator.paylib.paylibpayment.impl.di.PaylibPaymentDependencies
import com.obvator.paylib.paylibplatform.api.di.PaylibPlatformTools
import com.obvator.paylib.paylibplatform.impl.di.PaylibPlatformDependencies
import dagger.Module
import dagger.Provides

@Module
class PaylibSdkModule {

    @Provides
    fun provideLoggingTools(dependencies: PaylibLoggingDependencies): PaylibLoggingTools =
        object : PaylibLoggingTools {}

    @Provides
    fun providePlatformTools(dependencies: PaylibPlatformDependencies): PaylibPlatformTools =
        object : PaylibPlatformTools {}

    @Provides
    fun provideNetworkTools(
        loggingTools: PaylibLoggingTools,
        platformTools: PaylibPlatformTools
    ): PaylibNetworkTools = object : PaylibNetworkTools {}

    @Provides
    fun providePaymentTools(
        dependencies: PaylibPaymentDependencies,
        networkTools: PaylibNetworkTools,
        loggingTools: PaylibLoggingTools,
        platformTools: PaylibPlatformTools
    ): PaylibPaymentTools = object : PaylibPaymentTools {}

    @Provides
    fun provideDomainTools(
        dependencies: PaylibDomainDependencies,
        loggingTools: PaylibLoggingTools,
        paymentTools: PaylibPaymentTools,
        platformTools: PaylibPlatformTools
    ): PaylibDomainTools = object : PaylibDomainTools {
        override val productsInteractor = ProductsInteractorImpl()
        override val purchasesInteractor = PurchasesInteractorImpl(dependencies)
    }

    @Provides
    fun provideNativeTools(
        dependencies: PaylibNativePayMethodsDependencies,
        domainTools: PaylibDomainTools,
        loggingTools: PaylibLoggingTools,
        networkTools: PaylibNetworkTools,
        paymentTools: PaylibPaymentTools,
        platformTools: PaylibPlatformTools
    ): PaylibNativeTools = object : PaylibNativeTools {
        override val paylibNativeRouter = object : PaylibNativeRouter {}
    }
}
