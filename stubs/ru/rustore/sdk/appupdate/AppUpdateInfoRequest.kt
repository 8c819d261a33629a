// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// one update-info request and the binder callback that answers it.
package ru.rustore.sdk.appupdate

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.exception.RuStoreException

class AppUpdateInfoRequest(
    val context: Context,
    val infoConverter: AppUpdateStorage,
    val providerPackage: String,
    val appUpdateParams: Bundle,
    val onSuccess: (AppUpdateInfo) -> Unit,
    val onError: (RuStoreException) -> Unit,
) {
    inner class GetAppUpdateInfoConnection(
        val serviceConnection: ServiceConnection,
    ) : GetAppUpdateInfoCallback.GetAppUpdateInfoCallbackStub() {
        val outer: AppUpdateInfoRequest
            get() = this@AppUpdateInfoRequest
    }
}
