// Stand-in for the RuStore SDK core (ru.rustore.sdk:core), which no registry serves: resuming a
// continuation only while it still waits.
package ru.rustore.sdk.core.util

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
    if (isActive) resume(value)
}

fun <T> CancellableContinuation<T>.resumeWithExceptionIfActive(error: Throwable) {
    if (isActive) resumeWithException(error)
}
