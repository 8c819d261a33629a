package ru.rustore.sdk.appupdate

import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.core.util.resumeIfActive

/**
 * Adapts a no-argument success callback to resuming a Unit continuation, ignoring calls after
 * cancellation.
 */
class ResumeUnitLambda(val continuation: CancellableContinuation<Unit>) : () -> Unit {
    // Продолжает выполнение корутины,
    // если она ещё активна, возвращая переданное значение
    override fun invoke() = continuation.resumeIfActive(Unit)
}
