// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves.
package ru.rustore.sdk.appupdate.model

class AppUpdateOptions private constructor(val appUpdateType: Int) {

    class Builder {
        private var appUpdateType = 0

        fun appUpdateType(appUpdateType: Int): Builder {
            this.appUpdateType = appUpdateType
            return this
        }

        fun build(): AppUpdateOptions = AppUpdateOptions(appUpdateType)
    }
}
