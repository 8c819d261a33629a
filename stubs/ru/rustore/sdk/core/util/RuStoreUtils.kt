// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: whether the
// RuStore app is on the device.
package ru.rustore.sdk.core.util

import android.content.Context
import android.content.pm.PackageManager

object RuStoreUtils {

    private const val RUSTORE_PACKAGE = "ru.vk.store"

    fun isRuStoreInstalled(context: Context): Boolean = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(RUSTORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
