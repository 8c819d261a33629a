/*
 * Reports whether a deeplink can be handled by building a view intent for it and checking that the
 * activity query returns at least one match.
 */
package com.obvator.paylib.paylibdomain.impl.deeplink.interactors

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvator.paylib.paylibdomain.api.deeplink.interactors.DeeplinkSupportInteractor
import com.obvator.paylib.paylibdomain.impl.utils.queryActivities
import dagger.Reusable
import javax.inject.Inject

@Reusable
class DeeplinkSupportInteractorImpl @Inject constructor(
    appContext: Context
) : DeeplinkSupportInteractor {

    private val context = appContext

    override fun isDeepLinkSupported(deeplink: String): Boolean {
        // Uri.parse does not validate its input, so malformed strings still reach the query.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return queryActivities(context, intent).isNotEmpty()
    }
}
