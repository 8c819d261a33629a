// Stand-in for the RuStore review SDK (ru.vk.store.sdk.review), which no registry serves. There is
// no RuStore app behind it, so every review call fails.
package ru.vk.store.sdk.review

import android.content.Context
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.core.tasks.runTask
import ru.rustore.sdk.core.util.RuStoreUtils
import ru.vk.store.sdk.review.model.ReviewInfo

internal class RuStoreReviewManagerImpl(private val context: Context) : RuStoreReviewManager {

    override fun requestReviewFlow(): Task<ReviewInfo> = runTask { throw noStore() }

    override fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit> = runTask { throw noStore() }

    private fun noStore(): RuStoreException =
        if (RuStoreUtils.isRuStoreInstalled(context))
            RuStoreException("The review stand-in cannot reach the RuStore app")
        else
            RuStoreNotInstalledException()
}
