// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// turns the store's answer into AppUpdateInfo.
package ru.rustore.sdk.appupdate

import android.os.Bundle
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

interface AppUpdateStorage {
    fun toAppUpdateInfo(bundle: Bundle): AppUpdateInfo
}
