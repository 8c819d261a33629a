// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: unbinding a
// service connection that may already be unbound.
package ru.rustore.sdk.core.util

import android.content.Context
import android.content.ServiceConnection

fun Context.unbindServiceSafely(connection: ServiceConnection) {
    try {
        unbindService(connection)
    } catch (e: IllegalArgumentException) {
        // not bound (any more): nothing to release
    }
}
