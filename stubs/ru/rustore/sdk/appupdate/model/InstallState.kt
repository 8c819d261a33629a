// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// the download/install state the RuStore app broadcasts.
package ru.rustore.sdk.appupdate.model

import android.os.Bundle

data class InstallState(val installStatus: Int) {

    companion object {
        private const val KEY_INSTALL_STATUS = "installStatus"

        fun of(bundle: Bundle): InstallState? =
            if (bundle.containsKey(KEY_INSTALL_STATUS)) InstallState(bundle.getInt(KEY_INSTALL_STATUS))
            else null
    }
}
