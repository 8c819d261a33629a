// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// what the store says about an update (the stand-in never issues one).
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo internal constructor(val updateAvailability: Int) {

    // one info starts one update flow
    internal var isUsed = false
        private set

    fun markIsUsed() {
        isUsed = true
    }
}
