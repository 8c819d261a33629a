/*
 * Restores trash entries to their original locations, last entry first. Each target path is first
 * adjusted by correctFileName, and then the trashed file is moved there. After the loop, the
 * restored paths go to the media scanner and a single failure flag is reported through the
 * manager's restoreFinishing, with the same delay rule as deletion.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import ru.elvaNex.filemanager.modules.LogTManager

internal class RestoreTrashedTask(private val listRestoring: List<Trashed>,
                                  private val activity: Activity,
                                  private val manager: FilesTManager,
                                  private val callBack: (err: Boolean)->Unit): () -> Unit {
    /**
     * Becomes true when any entry fails and is never reset, so one bad entry marks the whole batch
     * as failed.
     */
    private var errRestoring = false

    override fun invoke() {
        val listScanning = ArrayList<String>()

        for (i in listRestoring.lastIndex downTo 0) {

            try {
                val newPathFile = FilesTManager.correctFileName(File(listRestoring[i].pathOriginal))

                // A null result from correctFileName counts as a failure for that entry, and the
                // loop moves on to the next one.
                if (newPathFile == null) {errRestoring = true; continue }

                try {
                    // mkdirs creates the target and its parents. REPLACE_EXISTING then lets the
                    // move replace the empty directory that was just created.
                    newPathFile.mkdirs()
                    Files.move(listRestoring[i].fileTrashed.toPath(), newPathFile.toPath(),
                        StandardCopyOption.REPLACE_EXISTING)

                } catch (e: Exception) { errRestoring = true; continue }

                // Only entries that were moved successfully are queued for the media rescan and
                // leave the trash.
                listScanning.addAll(getFilesNamesInPath(newPathFile.absolutePath))
                listRestoring[i].fileTime.deleteRecursively()


            } catch (e: Exception) { errRestoring = true }
        }

        try { MediaScannerConnection.scanFile(activity, listScanning.toTypedArray(),null, null)
        } catch (e: Exception) { LogTManager.writeErr(activity, "FilesTManager -> _deleling -> _MediaScannerConnection")}


        // When manager.showing is true, restoreFinishing waits TIME_DELAY_HIDE before it runs.
        activity.runOnUiThread { if (manager.showing) {

            Handler(Looper.getMainLooper()).postDelayed (
                { manager.restoreFinishing (activity, errRestoring, callBack) }, FilesTManager.TIME_DELAY_HIDE)

        } else manager.restoreFinishing (activity, errRestoring, callBack) }
    }
}
