// Stand-in for the RuStore review SDK (ru.vk.store.sdk.review), which no registry serves.
package ru.vk.store.sdk.review

import android.content.Context

object RuStoreReviewManagerFactory {

    fun create(context: Context): RuStoreReviewManager = RuStoreReviewManagerImpl(context)
}
