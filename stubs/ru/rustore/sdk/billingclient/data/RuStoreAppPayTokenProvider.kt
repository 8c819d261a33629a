// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// the pay token from the RuStore app. The stand-in has no client for the app's token service.
package ru.rustore.sdk.billingclient.data

import android.content.Context
import ru.rustore.sdk.core.exception.RuStoreException

internal class RuStoreAppPayTokenProvider {

    suspend fun provide(context: Context, force: Boolean, applicationId: String): String =
        throw RuStoreException("The billing stand-in cannot get a pay token from the RuStore app")
}
