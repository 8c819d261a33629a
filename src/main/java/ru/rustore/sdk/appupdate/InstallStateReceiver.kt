/*
 * Broadcast receiver that turns incoming install-state extras into an InstallState and publishes
 * it through the shared InstallStateProvider.
 */
package ru.rustore.sdk.appupdate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.rustore.sdk.appupdate.model.InstallState

/**
 * Передаёт полученное из broadcast состояние установки в InstallStateProvider.
 */
class InstallStateReceiver(
    val installStateProvider: InstallStateProvider
): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.extras?.let {
            val data = InstallState.of(it)
            // An intent without extras, or extras that InstallState.of cannot parse, leaves the
            // current state unchanged.
            if (data != null) {
                installStateProvider.installState.value = data
            }
        }
    }
}
