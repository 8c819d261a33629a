// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves.
// There is no RuStore app behind it, so every update call fails and no install state ever arrives.
package ru.rustore.sdk.appupdate

import android.content.Context
import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.runTask
import ru.rustore.sdk.core.util.RuStoreUtils

internal class RuStoreAppUpdateManagerImpl(private val context: Context) : RuStoreAppUpdateManager {

    override fun getAppUpdateInfo(): Task<AppUpdateInfo> = runTask { throw noStore() }

    override fun startUpdateFlow(
        appUpdateInfo: AppUpdateInfo,
        appUpdateOptions: AppUpdateOptions
    ): Task<Int> = runTask { throw noStore() }

    override fun completeUpdate(): Task<Unit> = runTask { throw noStore() }

    override fun registerListener(listener: InstallStateUpdateListener) {
        // no update ever runs, so there is no install state to report
    }

    override fun unregisterListener(listener: InstallStateUpdateListener) {
    }

    private fun noStore(): RuStoreException =
        if (RuStoreUtils.isRuStoreInstalled(context))
            RuStoreException("The update stand-in cannot reach the RuStore app")
        else
            RuStoreNotInstalledException()
}
