// Stand-in for the RuStore review SDK (ru.vk.store.sdk.review), which no registry serves.
package ru.vk.store.sdk.review

import ru.rustore.sdk.core.tasks.Task
import ru.vk.store.sdk.review.model.ReviewInfo

interface RuStoreReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit>
}
