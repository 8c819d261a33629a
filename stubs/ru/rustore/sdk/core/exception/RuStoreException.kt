// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: the base error
// of the RuStore SDKs.
package ru.rustore.sdk.core.exception

open class RuStoreException(message: String) : RuntimeException(message)
