// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// what an update-info request is built from.
package ru.rustore.sdk.appupdate

import android.content.Context
import android.os.Bundle

interface AppUpdateHolder {
    val context: Context
    val storage: AppUpdateStorage
    fun createParams(context: Context): Bundle
}
