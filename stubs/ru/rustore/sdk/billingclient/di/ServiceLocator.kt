// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// the shared place the billing clients put their context and token provider.
package ru.rustore.sdk.billingclient.di

import android.content.Context
import java.lang.ref.WeakReference
import ru.rustore.sdk.billingclient.SuperAppTokenProvider
import ru.rustore.sdk.billingclient.data.RuStoreAppPayTokenProvider
import ru.rustore.sdk.billingclient.domain.SmartPayTokenInteractor

internal class ServiceLocator private constructor() {

    companion object {
        val instance = ServiceLocator()
    }

    private var context: WeakReference<Context>? = null
    private var superAppTokenProvider: SuperAppTokenProvider? = null

    fun setContext(context: WeakReference<Context>) {
        this.context = context
    }

    fun setSuperAppTokenProvider(provider: SuperAppTokenProvider?) {
        superAppTokenProvider = provider
    }

    fun getSuperAppTokenProvider(): SuperAppTokenProvider? = superAppTokenProvider

    fun getRuStoreAppPayTokenProvider(): RuStoreAppPayTokenProvider = RuStoreAppPayTokenProvider()

    fun getSmartPayTokenInteractor(): SmartPayTokenInteractor = SmartPayTokenInteractor()
}
