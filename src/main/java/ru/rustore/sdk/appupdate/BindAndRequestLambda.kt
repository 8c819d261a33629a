package ru.rustore.sdk.appupdate

import kotlinx.coroutines.CancellableContinuation
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.util.resumeIfActive
import ru.rustore.sdk.core.util.resumeWithExceptionIfActive

// Создаёт запрос информации об обновлении, результат которого возобновляет переданную корутину.
class BindAndRequestLambda(val owner: AppUpdateHolder) : (CancellableContinuation<AppUpdateInfo>) -> AppUpdateInfoRequest {
    /**
     * Each call builds a new request tied to one continuation, so a request must not be reused for
     * a second coroutine.
     */
    override fun invoke(continuation: CancellableContinuation<AppUpdateInfo>): AppUpdateInfoRequest =
        AppUpdateInfoRequest(
            context = owner.context,
            infoConverter = owner.storage,
            providerPackage = owner.context.packageName,
            appUpdateParams = owner.createParams(owner.context),
            onSuccess = {
                // Продолжает выполнение корутины,
                // если она ещё активна, возвращая переданное значение
                continuation.resumeIfActive(it)
            },
            onError = {
                // Возобновляет корутину с исключением, если она ещё активна.
                continuation.resumeWithExceptionIfActive(it)
            }
        )
}
