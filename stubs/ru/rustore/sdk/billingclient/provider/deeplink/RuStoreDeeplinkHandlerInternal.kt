// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// the deeplink that brings the user back from a payment.
package ru.rustore.sdk.billingclient.provider.deeplink

import android.content.Intent
import com.obvator.paylib.paylibsdk.client.PaylibSdk

internal object RuStoreDeeplinkHandlerInternal {

    private const val DEEPLINK_HOST = "payment"

    fun createDeeplink(deeplinkScheme: String): String = "$deeplinkScheme://$DEEPLINK_HOST"

    fun onNewIntent(paylibSdk: PaylibSdk, intent: Intent?, deeplink: String) {
        // the stand-in store never starts a payment, so no return through the deeplink is awaited
    }
}
