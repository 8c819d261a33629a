/*
 * Binder stub that receives the provider's answer to an update-info request. Transaction 1 carries
 * an optional Bundle, which the outer request's infoConverter turns into AppUpdateInfo for
 * onSuccess. Transaction 2 carries an error code and a message for onError. Either branch unbinds
 * the service afterwards, so each connection serves one reply.
 */
package ru.rustore.sdk.appupdate

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.core.util.unbindServiceSafely

interface GetAppUpdateInfoCallback : IInterface {

    /**
     * This stub works only as a GetAppUpdateInfoConnection, whose outer request supplies the
     * callbacks, the converter and the context.
     */
    abstract class GetAppUpdateInfoCallbackStub : Binder(), GetAppUpdateInfoCallback {

        init {
            attachInterface(this, "ru.vk.store.provider.appupdate.GetAppUpdateInfoCallback")
        }

        final override fun asBinder(): IBinder {
            return this
        }

        final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            return when (code) {
                1 -> {
                    data.enforceInterface("ru.vk.store.provider.appupdate.GetAppUpdateInfoCallback")
                    // A leading int marks whether a Bundle follows. A value of 0 means none was
                    // written, and any other value means the Bundle is read next from the same
                    // parcel.
                    val bundle: Bundle? = if (data.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    val connection = this as AppUpdateInfoRequest.GetAppUpdateInfoConnection
                    connection.outer.onSuccess(
                        connection.outer.infoConverter.toAppUpdateInfo(bundle!!)
                    )
                    connection.outer.context.unbindServiceSafely(connection.serviceConnection)
                    reply?.writeNoException()
                    true
                }
                2 -> {
                    data.enforceInterface("ru.vk.store.provider.appupdate.GetAppUpdateInfoCallback")
                    // The code and then the message are read in the order the sender wrote them,
                    // and both go to RemoteProviderErrors to build the exception.
                    val errorCode = data.readInt()
                    val errorMessage = data.readString()

                    val connection = this as AppUpdateInfoRequest.GetAppUpdateInfoConnection
                    connection.outer.onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage!!))
                    connection.outer.context.unbindServiceSafely(connection.serviceConnection)
                    reply?.writeNoException()
                    true
                }
                // Returns the interface token for the standard interface query, and other codes go
                // to Binder.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString("ru.vk.store.provider.appupdate.GetAppUpdateInfoCallback")
                    true
                }
                else -> super.onTransact(code, data, reply, flags)
            }
        }
    }
}
