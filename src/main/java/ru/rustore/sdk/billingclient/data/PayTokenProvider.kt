/*
 * Chooses where a payment token comes from: the installed RuStore app if present, otherwise a
 * super-app token exchanged through an interactor. Each dependency is read from the ServiceLocator
 * singleton on every call, so it reflects what the billing client last stored there.
 */
package ru.rustore.sdk.billingclient.data

import android.content.Context
import ru.rustore.sdk.billingclient.SuperAppTokenProvider
import ru.rustore.sdk.billingclient.di.ServiceLocator
import ru.rustore.sdk.billingclient.domain.SmartPayTokenInteractor
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.util.RuStoreUtils

internal class PayTokenProvider {

    private fun getRuStoreAppPayTokenProvider(): RuStoreAppPayTokenProvider =
        ServiceLocator.instance.getRuStoreAppPayTokenProvider()

    private fun getSmartPayTokenInteractor(): SmartPayTokenInteractor =
        ServiceLocator.instance.getSmartPayTokenInteractor()

    private fun getSuperAppTokenProvider(): SuperAppTokenProvider? =
        ServiceLocator.instance.getSuperAppTokenProvider()

    suspend fun provide(context: Context, force: Boolean, applicationId: String): String {
        val tokenProvider = getSuperAppTokenProvider()

        // The RuStore check comes first, so a registered super-app provider is ignored whenever
        // the app is installed.
        return if (RuStoreUtils.isRuStoreInstalled(context)) {
            val provider = getRuStoreAppPayTokenProvider()

            provider.provide(context, force, applicationId)
        } else {
            // With neither RuStore nor a super-app provider there is no token source, so the call
            // fails.
            if (tokenProvider == null) {
                throw RuStoreNotInstalledException()
            } else {
                val interactor = getSmartPayTokenInteractor()

                val callerPackageName = context.packageName
                val superAppToken = tokenProvider.provide()

                // The interactor gets the caller's package, the super-app token and force, and
                // only the token string is returned.
                interactor(callerPackageName, superAppToken, force).tokenValue
            }
        }
    }
}
