// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: the error for a
// device without the RuStore app.
package ru.rustore.sdk.core.exception

class RuStoreNotInstalledException : RuStoreException("RuStore is not installed on this device")
