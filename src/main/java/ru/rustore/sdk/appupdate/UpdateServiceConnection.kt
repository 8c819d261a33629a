/*
 * Service connection that asks the bound provider to complete the update for applicationId. The
 * remote call gets a CompleteUpdateConnection as its callback. The reply later invokes onSuccess
 * or onError and unbinds this connection.
 */
package ru.rustore.sdk.appupdate

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.unbindServiceSafely

/**
 * Подключение к сервису, запрашивающее завершение обновления для applicationId.
 */
class UpdateServiceConnection(
    val context: Context,
    val applicationId: String,
    val onSuccess: () -> Unit,
    val onError: (RuStoreException) -> Unit,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            CompleteUpdateService.CompleteUpdateServiceStub.asInterface(service)
                .completeUpdate(
                    applicationId = applicationId,
                    callback = CompleteUpdateConnection(this)
                )
        } catch (ex: Exception) {
            // A failure of the remote call itself is reported here, with an empty message when the
            // exception has none, and then the connection unbinds itself.
            onError(RuStoreException(ex.message ?: ""))
            context.unbindServiceSafely(this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A lost connection is reported as an error with the message onServiceDisconnected before
        // the unbind.
        onError(RuStoreException("onServiceDisconnected"))
        context.unbindServiceSafely(this)
    }

    // Экземпляр ServiceConnection, который нужно отвязать после ответа
    // (в данном случае внешний this)
    inner class CompleteUpdateConnection(
        val serviceConnection: ServiceConnection,
    ) : CompleteUpdateFlowCallback.CompleteUpdateFlowCallbackStub() {
        /**
         * Gives the Binder stub access to this connection's context and callbacks.
         */
        val outer: UpdateServiceConnection
            get() = this@UpdateServiceConnection
    }
}
