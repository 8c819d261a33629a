// Stand-in for the RuStore payment backend behind the billing SDK (ru.rustore.sdk:billingclient),
// which no registry serves. It sells nothing and holds no purchases unless a test records one; its
// purchases live in the app's own SharedPreferences, so each Robolectric test starts empty.
package ru.rustore.sdk.billingclient

import android.content.Context
import com.google.gson.Gson
import java.util.UUID
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState

object StandInBillingStore {

    private const val PREFS = "stand_in_billing_store"
    private const val KEY_PURCHASES = "purchases"

    /** For tests only (no app code calls it): records a purchase as the store would hold it. */
    fun recordPurchase(context: Context, productId: String, purchaseState: PurchaseState): Purchase {
        val purchase = Purchase(UUID.randomUUID().toString(), productId, purchaseState)
        save(context, getPurchases(context) + purchase)
        return purchase
    }

    internal fun getPurchases(context: Context): List<Purchase> {
        val json = prefs(context).getString(KEY_PURCHASES, null) ?: return emptyList()
        return Gson().fromJson(json, Array<Purchase>::class.java).toList()
    }

    /** Returns false when the store holds no purchase with this id. */
    internal fun deletePurchase(context: Context, purchaseId: String): Boolean {
        val purchases = getPurchases(context)
        val left = purchases.filter { it.purchaseId != purchaseId }
        save(context, left)
        return left.size < purchases.size
    }

    private fun save(context: Context, purchases: List<Purchase>) {
        prefs(context).edit().putString(KEY_PURCHASES, Gson().toJson(purchases)).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
