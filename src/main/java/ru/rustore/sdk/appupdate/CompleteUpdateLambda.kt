/*
 * Builds the complete-update request for a suspending caller and wires its continuation to the
 * success and error callbacks.
 */
package ru.rustore.sdk.appupdate

import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.appupdate.model.AppUpdateInfo

// Помечает информацию об обновлении использованной и создаёт запрос на завершение обновления.
class CompleteUpdateLambda(
    val info: AppUpdateInfo,
    val holder: AppUpdateHolder,
) : (CancellableContinuation<Unit>) -> CompleteUpdateRequest {
    override fun invoke(continuation: CancellableContinuation<Unit>): CompleteUpdateRequest {
        // The info is marked used before the request is built, so this happens even if the request
        // later fails.
        info.markIsUsed()

        return CompleteUpdateRequest(
            context = holder.context,
            applicationId = holder.context.packageName,
            onSuccess = ResumeUnitLambda(continuation),
            onError = ResumeWithErrorLambda(continuation)
        )
    }
}
