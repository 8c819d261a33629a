/*
 * Runs on a worker thread to paste the files queued in operations.filesToInsert into
 * operations.targetPath. It takes each file from the end of the list and removes it once handled.
 * A name conflict is settled by doAll for every file, by doOnce for a single file, or by handing
 * over to a replace dialog on the UI thread and stopping. Cancelling through manager.flCancel ends
 * the loop early. After the loop, the paths in manager.namesCopyMoveArray go to the media scanner
 * and insertingFinishing runs on the UI thread, delayed by TIME_DELAY_HIDE while manager.showing
 * is set.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import ru.elvaNex.filemanager.modules.LogTManager
import java.io.File

@Suppress("DEPRECATION")
internal class ThreadInsertingTask(

    private val operations: FilesTManager.InsertingOperations,
    private val manager: FilesTManager,
    private val activity: Activity

) : () -> Unit {
    override fun invoke() {
        // The counter only limits the number of passes to the list's starting size; each branch
        // that goes on reads and removes the last element instead of using i.
        for (i in operations.filesToInsert.size - 1 downTo 0) {
            if (manager.flCancel) break
            // A source that no longer exists still advances progress, with a null amount, before
            // it is dropped.
            if (!operations.filesToInsert.last().exists()) {
                operations.updComplete(activity, null)
                operations.filesToInsert.removeLast()
                continue
            }
            val initPath = operations.filesToInsert.last().parentFile?.absolutePath
            if (initPath == null) {
                operations.updComplete(activity, null)
                operations.filesToInsert.removeLast()
                continue
            }
            // The target keeps the name relative to the source's parent, e.g. /sd/a/b.txt with
            // parent /sd/a and targetPath /sd/c gives /sd/c/b.txt.
            val newPath = operations.filesToInsert.last().absolutePath.replace(
                initPath, operations.targetPath
            )
            val newFile = File(newPath)
            if (!newFile.exists()) {
                operations.copyMoveFile(activity, newFile)
                operations.filesToInsert.removeLast()

            } else {
                if (operations.doAll != null) {
                    when (operations.doAll) {
                        // Skipping counts toward progress only in copy mode; in other modes
                        // nothing is reported for the skipped file.
                        FilesTManager.FILES_DO_SKIP -> {
                            if (operations.regim == FilesTManager.REGIM_COPY) {
                                operations.updComplete(activity, null)
                            }
                        }
                        FilesTManager.FILES_DO_REPLACE -> {
                            operations.copyMoveFile(activity, newFile)
                        }
                        FilesTManager.FILES_DO_BOTH -> {
                            operations.saveBothFile(activity, newFile)
                        }
                    }
                    operations.filesToInsert.removeLast()

                } else {
                    if (operations.doOnce == null) {
                        // the user decides in the dialog; inserting continues from there
                        activity.runOnUiThread {
                            operations.dialogReplace(activity, newFile)
                        }
                        // Returning here skips the media scan and finishing below, and leaves the
                        // conflicting file last in filesToInsert because it was not removed.
                        return
                    } else {
                        when (operations.doOnce) {
                            FilesTManager.FILES_DO_SKIP -> {
                                if (operations.regim == FilesTManager.REGIM_COPY) {
                                    operations.updComplete(activity, null)
                                }
                            }
                            FilesTManager.FILES_DO_REPLACE -> {
                                operations.copyMoveFile(activity, newFile)
                            }
                            FilesTManager.FILES_DO_BOTH -> {
                                operations.saveBothFile(activity, newFile)
                            }
                        }
                        // doOnce is cleared so it covers only this file; the next conflict without
                        // doAll opens the dialog again.
                        operations.doOnce = null
                        operations.filesToInsert.removeLast()
                    }
                }
            }


        }
        try {
            MediaScannerConnection.scanFile(
                activity,
                manager.namesCopyMoveArray.toTypedArray(),
                null,
                null
            )
        } catch (e: Exception) {
            LogTManager.writeErr(activity, "FilesTManager -> _threadInserting -> _MediaScannerConnection")
        }
        activity.runOnUiThread {
            if (!manager.showing) {
                operations.insertingFinishing(activity)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    operations.insertingFinishing(activity)
                }, FilesTManager.TIME_DELAY_HIDE)
            }
        }
    }
}
