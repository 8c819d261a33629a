/*
 * Wraps package manager queries so callers need no version checks. From API 33 (TIRAMISU) the
 * flag-object overloads are used, below it the deprecated int overloads, and in both cases no
 * flags are set.
 */
@file:JvmName("PackageUtils")

package com.obvator.paylib.paylibdomain.impl.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

fun queryActivities(appContext: Context, intent: Intent): List<ResolveInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        appContext.packageManager.queryIntentActivities(
            intent,
            PackageManager.ResolveInfoFlags.of(0L)
        )
    } else {
        @Suppress("DEPRECATION")
        appContext.packageManager.queryIntentActivities(intent, 0)
    }

/**
 * A package that is not installed surfaces as NameNotFoundException, so callers must catch it to
 * get a yes or no answer.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getPackageInfoCompat(appContext: Context, packageName: String): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        appContext.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
    } else {
        @Suppress("DEPRECATION")
        appContext.packageManager.getPackageInfo(packageName, 0)
    }
}

/**
 * Returns the receiver itself; used to turn a statement into an expression.
 */
fun <T> T.strict(): T = this
