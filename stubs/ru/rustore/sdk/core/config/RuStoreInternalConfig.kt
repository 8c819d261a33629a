// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: the internal
// settings a RuStore SDK factory may be given as a map.
package ru.rustore.sdk.core.config

data class RuStoreInternalConfig(val sdkType: String = SDK_TYPE_KOTLIN) {

    companion object {
        private const val SDK_TYPE_KOTLIN = "KOTLIN"
        private const val KEY_SDK_TYPE = "type"

        fun fromMap(map: Map<String, Any>): RuStoreInternalConfig =
            RuStoreInternalConfig(map[KEY_SDK_TYPE] as? String ?: SDK_TYPE_KOTLIN)
    }
}
