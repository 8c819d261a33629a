/*
 * Error callback that resumes a Unit continuation with an exception. CompleteUpdateLambda passes
 * it as the request's onError.
 */
package ru.rustore.sdk.appupdate

import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.resumeWithExceptionIfActive

class ResumeWithErrorLambda(val continuation: CancellableContinuation<Unit>) : (RuStoreException) -> Unit {
    // Возобновляет корутину с исключением, если она ещё активна.
    override fun invoke(error: RuStoreException) = continuation.resumeWithExceptionIfActive(error)
}
