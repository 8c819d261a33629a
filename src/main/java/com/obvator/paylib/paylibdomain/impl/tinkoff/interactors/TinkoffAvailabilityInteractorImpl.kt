/*
 * Checks whether the app whose package name is held in a string resource is installed. It asks the
 * package manager for that package's info and treats a lookup failure as not installed.
 */
package com.obvator.paylib.paylibdomain.impl.tinkoff.interactors

import android.content.Context
import android.content.pm.PackageManager
import com.obvator.paylib.paylibdomain.api.tinkoff.interactors.TinkoffAvailabilityInteractor
import com.obvator.paylib.paylibdomain.impl.R
import com.obvator.paylib.paylibdomain.impl.utils.getPackageInfoCompat
import javax.inject.Inject

internal class TinkoffAvailabilityInteractorImpl @Inject constructor(
    private val appContext: Context
) : TinkoffAvailabilityInteractor {

    override fun isTinkoffSupported(): Boolean {
        return isPackageInstalled(appContext.getString(R.string.paylib_domain_tinkoff_application_package_name))
    }

    /**
     * Only NameNotFoundException maps to false; any other exception from the lookup reaches the
     * caller.
     */
    private fun isPackageInstalled(packageName: String): Boolean = try {
        getPackageInfoCompat(appContext, packageName)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
