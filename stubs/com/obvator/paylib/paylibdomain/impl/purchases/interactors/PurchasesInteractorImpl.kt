// Stand-in for the paylib payment SDK (com.obvator.paylib) under RuStore billing, which no registry serves:
// purchases are what StandInBillingStore holds (none unless a test recorded one); buying needs a
// pay token first, which fails without the RuStore app, and the stand-in takes no payments anyway.
package com.obvator.paylib.paylibdomain.impl.purchases.interactors

import com.obvator.paylib.paylibdomain.api.purchases.interactors.PurchasesInteractor
import com.obvator.paylib.paylibdomain.impl.di.PaylibDomainDependencies
import ru.rustore.sdk.billingclient.StandInBillingStore
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.core.exception.RuStoreException

internal class PurchasesInteractorImpl(
    private val dependencies: PaylibDomainDependencies
) : PurchasesInteractor {

    override fun getPurchases(): List<Purchase> = StandInBillingStore.getPurchases(dependencies.context)

    override suspend fun purchaseProduct(productId: String): PaymentResult {
        dependencies.getPayToken()
        throw RuStoreException("The billing stand-in takes no payments")
    }

    override fun deletePurchase(purchaseId: String) {
        if (!StandInBillingStore.deletePurchase(dependencies.context, purchaseId))
            throw RuStoreException("No purchase $purchaseId")
    }
}
