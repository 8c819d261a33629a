// Stand-in for the RuStore in-app update SDK (ru.rustore.sdk:appupdate), which no registry serves:
// the client side of the RuStore app's complete-update binder service.
package ru.rustore.sdk.appupdate

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

interface CompleteUpdateService : IInterface {

    fun completeUpdate(applicationId: String, callback: CompleteUpdateFlowCallback)

    object CompleteUpdateServiceStub {

        private const val DESCRIPTOR = "ru.vk.store.provider.appupdate.CompleteUpdateService"
        private const val TRANSACTION_COMPLETE_UPDATE = 1

        fun asInterface(binder: IBinder): CompleteUpdateService =
            binder.queryLocalInterface(DESCRIPTOR) as? CompleteUpdateService ?: Proxy(binder)

        private class Proxy(private val remote: IBinder) : CompleteUpdateService {

            override fun asBinder(): IBinder = remote

            override fun completeUpdate(applicationId: String, callback: CompleteUpdateFlowCallback) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(applicationId)
                    data.writeStrongBinder(callback.asBinder())
                    remote.transact(TRANSACTION_COMPLETE_UPDATE, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }
}
