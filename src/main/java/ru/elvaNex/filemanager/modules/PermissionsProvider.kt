package ru.elvaNex.filemanager.modules

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.elvaNex.filemanager.R

/**
 * Permission groups by code: 10 storage read/write (below Android 11), 11 all-files access
 * (Android 11 and up), 20 notifications (Android 13 and up). A code that does not apply to the
 * running version counts as granted, so only what is missing is explained and requested.
 */
class PermissionsProvider { companion object {
    const val PERM_STORAGE = 10
    const val PERM_ALL_FILES = 11
    const val PERM_NOTIFICATIONS = 20

    /**
     * One request code for every runtime request made here.
     */
    private const val REQUEST_CODE = 1

    /**
     * Explains the missing groups in one dialog, then requests them when it is closed.
     */
    fun showDialogPermissions(activity: Activity, codes: ArrayList<Int>) {
        // Groups that are granted, or that do not apply to this Android version, are neither
        // explained nor requested.
        val missing = codes.filter { !isGranted(activity, it) }
        if (missing.isEmpty()) return
        var text = activity.resources.getString(R.string.request_permissions_text)
        for (code in missing) {
            // Every code other than notifications gets the storage text. Storage and all-files
            // never both apply on one version, so at most one storage paragraph appears.
            text += "\n\n" + activity.resources.getString(
                if (code == PERM_NOTIFICATIONS) R.string.request_permissions_text_noty
                else R.string.request_permissions_text_storage)
        }
        dialogInfo(activity, activity.resources.getString(R.string.request_permissions_title), text) {
            request(activity, missing)
        }
    }

    /**
     * True when storage access is granted; otherwise requests it again and returns false.
     */
    fun checkPermsStorage(activity: Activity): Boolean {
        // On any version exactly one of these two can be missing.
        val missing = listOf(PERM_STORAGE, PERM_ALL_FILES).filter { !isGranted(activity, it) }
        if (missing.isEmpty()) return true
        request(activity, missing)
        return false
    }

    /**
     * Codes not listed here count as granted.
     */
    private fun isGranted(activity: Activity, code: Int): Boolean = when (code) {
        // Below Android 11 both read and write must be granted.
        PERM_STORAGE -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
                (isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // isExternalStorageManager exists only from Android 11; the version check before it
        // short-circuits on older versions.
        PERM_ALL_FILES -> Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                Environment.isExternalStorageManager()
        PERM_NOTIFICATIONS -> Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)
        else -> true
    }

    private fun isGranted(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * All-files access has no runtime dialog: its settings page is opened first, and the runtime
     * dialog, if any, comes up on top of it.
     */
    private fun request(activity: Activity, codes: List<Int>) {
        // Failures such as a missing settings screen are logged and not rethrown, so the caller
        // never sees them.
        try {
            val perms = mutableListOf<String>()
            for (code in codes) {
                when (code) {
                    PERM_STORAGE -> {
                        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    PERM_ALL_FILES -> activity.startActivity(
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:${activity.packageName}")))
                    PERM_NOTIFICATIONS -> perms.add(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // When only all-files access was missing, the settings page is the whole request.
            if (perms.isNotEmpty())
                ActivityCompat.requestPermissions(activity, perms.toTypedArray(), REQUEST_CODE)
        } catch (e: Exception) {
            LogTManager.writeErr(activity, "_PermissionsProvider -> _request -> Exception (${e.message})")
        }
    }
}}
