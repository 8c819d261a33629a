// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves.
// The router, package name and context would open the payment sheet, which the stand-in never does.
package ru.rustore.sdk.billingclient.usecase

import android.content.Context
import com.obvator.paylib.paylibdomain.api.purchases.interactors.PurchasesInteractor
import com.obvator.paylib.paylibnative.api.presentation.PaylibNativeRouter
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.runTask

class PurchasesUseCase internal constructor(
    private val interactor: PurchasesInteractor,
    router: PaylibNativeRouter,
    packageName: String,
    context: Context
) {

    fun getPurchases(): Task<List<Purchase>> = runTask { interactor.getPurchases() }

    fun purchaseProduct(productId: String): Task<PaymentResult> =
        runTask { interactor.purchaseProduct(productId) }

    fun deletePurchase(purchaseId: String): Task<Unit> =
        runTask { interactor.deletePurchase(purchaseId) }
}
