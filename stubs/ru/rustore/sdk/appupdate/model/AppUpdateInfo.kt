// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// what the store says about an update (the stand-in never issues one).
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo internal constructor(val updateAvailability: Int) {

    fun markIsUsed() {
        // no info is ever issued, so none is used up
    }
}
