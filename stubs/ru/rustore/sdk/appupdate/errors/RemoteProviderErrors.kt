// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// turns an error the RuStore app reports into an exception.
package ru.rustore.sdk.appupdate.errors

import ru.rustore.sdk.core.exception.RuStoreException

object RemoteProviderErrors {

    fun toRuStoreException(errorCode: Int, errorMessage: String): RuStoreException =
        RuStoreException("$errorMessage (code $errorCode)")
}
