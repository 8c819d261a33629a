// Stand-in for the RuStore billing SDK (ru.rustore.sdk:billingclient), which no registry serves:
// exchanges a super-app token for a pay token. The stand-in has no server to exchange it with.
package ru.rustore.sdk.billingclient.domain

import ru.rustore.sdk.billingclient.domain.model.SmartPayToken
import ru.rustore.sdk.core.exception.RuStoreException

internal class SmartPayTokenInteractor {

    suspend operator fun invoke(
        callerPackageName: String,
        superAppToken: String,
        force: Boolean
    ): SmartPayToken = throw RuStoreException("The billing stand-in has no server to exchange a super-app token")
}
