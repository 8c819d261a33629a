/*
 * Deletes a list of files as a runnable task, either by moving each one to the manager's trash or
 * by removing it outright when trash is off or force is set. The affected paths are passed to the
 * media scanner, and the error code is handed to the manager's delFinishing on the UI thread.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.media.MediaScannerConnection
import java.io.File
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.sett

class DeletingTask (
                   private val files: List<File>,
                   private val force: Boolean,
                   private val manager: FilesTManager,
                   private val activity: Activity,
                   private val callBack: (err: Boolean)->Unit
): () -> Unit {
    /**
     * Stays 0 when every existing file was handled, otherwise keeps the code of the last failure,
     * which is passed unchanged to delFinishing.
     */
    private var errTrashing = 0

    override fun invoke() {
        val listDeleting = ArrayList<String>()

        for (i in files.lastIndex downTo 0) {

            if (files[i].exists()) {

                val path = files[i].absolutePath
                // Paths are gathered before the file is trashed or deleted, so the scan can still
                // list what was under it; files that no longer exist add nothing.
                listDeleting.addAll(getFilesNamesInPath(path))

                try {
                    if (sett.trash && !force) {

                        // A failed move to trash sets code 2; a failed delete or an exception sets
                        // code 1, and whichever happens last wins.
                        if (!manager.movingToTrash(files[i])) errTrashing = FilesTManager.CANT_TRASHING

                    } else if (!files[i].deleteRecursively()) errTrashing = FilesTManager.CANT_DELETE
                } catch (e: Exception) {
                    errTrashing = FilesTManager.CANT_DELETE
                }

            }
        }

        try { MediaScannerConnection.scanFile(activity, listDeleting.toTypedArray(), null, null)
        } catch (e: Exception) { LogTManager.writeErr(activity, "_FilesTManager -> _deleling -> _MediaScannerConnection") }


        // If manager.showing is true, delFinishing is delayed by TIME_DELAY_HIDE on the main
        // looper; otherwise it runs at once on the UI thread.
        activity.runOnUiThread { if (manager.showing) {
            Handler(Looper.getMainLooper()).postDelayed(

                { manager.delFinishing (activity, errTrashing, callBack) }, FilesTManager.TIME_DELAY_HIDE)

        } else manager.delFinishing (activity, errTrashing, callBack) }
    }
}
