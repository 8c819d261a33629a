// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// holds the latest install state.
package ru.rustore.sdk.appupdate

import kotlinx.coroutines.flow.MutableStateFlow
import ru.rustore.sdk.appupdate.model.InstallState

class InstallStateProvider {
    val installState = MutableStateFlow<InstallState?>(null)
}
