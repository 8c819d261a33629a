/*
 * Binder stub that receives the provider's reply to a complete-update request. Transaction 1
 * reports success, and transaction 2 carries an error code and a message. Each of them calls the
 * owning UpdateServiceConnection's callback and then unbinds the service, so one reply ends the
 * connection.
 */
package ru.rustore.sdk.appupdate

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.core.util.unbindServiceSafely

interface CompleteUpdateFlowCallback : IInterface {

    /**
     * This stub works only as a CompleteUpdateConnection, because onTransact casts this to that
     * subclass to reach the outer connection's callbacks and context.
     */
    abstract class CompleteUpdateFlowCallbackStub : Binder(), CompleteUpdateFlowCallback {

        init {
            attachInterface(this, "ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
        }

        final override fun asBinder(): IBinder {
            return this
        }

        final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            return when (code) {
                1 -> {
                    // Parcels whose interface token is not DESCRIPTOR are rejected before anything
                    // is read.
                    data.enforceInterface(DESCRIPTOR)
                    val connection = this as UpdateServiceConnection.CompleteUpdateConnection
                    // The callback runs before the unbind, and the reply is written last.
                    connection.outer.onSuccess()
                    connection.outer.context.unbindServiceSafely(connection.serviceConnection)
                    reply?.writeNoException()
                    true
                }
                2 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Fields are read in the order the sender wrote them, the int code first and
                    // then the message. RemoteProviderErrors maps both to a RuStoreException.
                    val errorCode = data.readInt()
                    val errorMessage = data.readString()

                    val connection = this as UpdateServiceConnection.CompleteUpdateConnection
                    connection.outer.onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage!!))
                    connection.outer.context.unbindServiceSafely(connection.serviceConnection)
                    reply?.writeNoException()
                    true
                }
                // Answers the standard interface query with DESCRIPTOR, and unknown codes fall
                // through to Binder.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    true
                }
                else -> super.onTransact(code, data, reply, flags)
            }
        }

        private companion object {
            const val DESCRIPTOR = "ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback"
        }
    }
}
