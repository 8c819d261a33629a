// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// the entry the billing client takes its interactors and router from.
package com.obvator.paylib.paylibsdk.client

import com.obvator.paylib.paylibdomain.api.di.PaylibDomainTools
import com.obvator.paylib.paylibdomain.api.products.interactors.ProductsInteractor
import com.obvator.paylib.paylibdomain.api.purchases.interactors.PurchasesInteractor
import com.obvator.paylib.payliblogging.api.di.PaylibLoggingTools
import com.obvator.paylib.paylibnative.api.di.PaylibNativeTools
import com.obvator.paylib.paylibnative.api.presentation.PaylibNativeRouter
import com.obvator.paylib.paylibpayment.api.di.PaylibPaymentTools
import dagger.Lazy

class PaylibSdk(
    loggingTools: Lazy<PaylibLoggingTools>,
    paymentTools: Lazy<PaylibPaymentTools>,
    private val domainTools: Lazy<PaylibDomainTools>,
    private val nativeTools: Lazy<PaylibNativeTools>
) {
    fun productsInteractor(): ProductsInteractor = domainTools.get().productsInteractor

    fun purchasesInteractor(): PurchasesInteractor = domainTools.get().purchasesInteractor

    fun paylibNativeRouter(): PaylibNativeRouter = nativeTools.get().paylibNativeRouter
}
