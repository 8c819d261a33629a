/*
 * Makes a test folder stand in for the device's primary storage and starts the app the way a home
 * screen does. storage mounts the folder as the primary volume and gives it disk statistics. It
 * also grants the read, write and notification permissions and the all-files access op. launch
 * then starts the launcher activity and drains the main looper. Both test classes call storage
 * before launch.
 */
package ru.elvaNex.filemanager

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File

/**
 * The device's part under Robolectric: a primary storage volume on a folder, storage access
 * granted as a user grants it, and the launcher activity started as a home screen starts it.
 */
object Device {

    fun storage(root: File) {
        val app = RuntimeEnvironment.getApplication()
        // The folder must exist before the sizes below are read, because File.totalSpace,
        // freeSpace and usableSpace return 0 for a path that does not exist.
        root.mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath())
        ShadowEnvironment.addExternalDir(root.absolutePath)
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).build())
        // StatFs takes counts of blocks, so each byte figure is divided by BLOCK_SIZE and
        // truncated. For example, with 4096-byte blocks, 10,000,000 free bytes become 2441 blocks.
        ShadowStatFs.registerStats(root, (root.totalSpace / ShadowStatFs.BLOCK_SIZE).toInt(),
            (root.freeSpace / ShadowStatFs.BLOCK_SIZE).toInt(), (root.usableSpace / ShadowStatFs.BLOCK_SIZE).toInt())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
        // setPackagesForUid ties the app's uid to its package name, so the AppOps mode set below
        // is recorded for the same uid and package pair.
        val uid = app.applicationInfo.uid
        shadowOf(app.packageManager).setPackagesForUid(uid, app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The activity class is named only by the manifest's launcher entry, so its type is known
        // only at run time, and the cast lets buildActivity accept it.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // setup takes the activity through create, start and resume. idle then runs whatever those
        // steps posted to the main thread, before any test reads views.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }
}
