/*
 * Writes operations.filesZip into a new zip archive at nameArch on a worker thread, expanding each
 * selected folder into its nested contents with getDeepListSelected. Entry names are made relative
 * to the parent of the selected item, so each selection appears at the archive root with its own
 * folder structure. Progress is reported in bytes through operations.updComplete, and
 * manager.flCancel is checked after every chunk and after every file. A cancelled archive is
 * deleted and a finished one is passed to the media scanner; zipFinishing then receives nameArch
 * on the UI thread.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.getDeepListSelected
import ru.elvaNex.filemanager.modules.showMes
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal class ZippingTask(
    private val nameArch: String,
    private val activity: Activity,
    private val operations: FilesTManager.ZippingOperations,
    private val manager: FilesTManager,
) : () -> Unit {
    @Suppress("DEPRECATION")
    override fun invoke() {
        try {
            // use closes the streams on every exit from the block, so the archive file is no
            // longer held open when it is scanned or deleted below.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(nameArch))).use { out ->
                var selectArrList: MutableList<File>
                for (i in 0 until operations.filesZip.size) {
                    val selectedFile = operations.filesZip[i]
                    selectArrList = if (selectedFile.isDirectory) {
                        getDeepListSelected(arrayListOf(selectedFile))
                    } else {
                        arrayListOf(selectedFile)
                    }

                    val initPath = selectedFile.parentFile?.absolutePath
                        ?: ""
                    for (j in selectArrList.indices) {
                        val allF = selectArrList[j]
                        val allFData = allF!!.absolutePath
                        if (allF.isDirectory) {
                            // Folders get their own entry with a trailing slash, e.g.
                            // /sd/docs/proj under /sd/docs becomes proj/, so empty folders are
                            // kept in the archive.
                            out.putNextEntry(
                                ZipEntry(
                                    allF.absolutePath.replace(
                                        "$initPath/",
                                        ""
                                    ) + "/"
                                )
                            )
                        } else {
                            FileInputStream(allFData).use { fi ->
                                BufferedInputStream(fi).use { origin ->
                                    val entry =
                                        ZipEntry(allF.absolutePath.replace("$initPath/", ""))
                                    out.putNextEntry(entry)
                                    val data = ByteArray(FilesTManager.BUFFER_SIZE)
                                    while (true) {
                                        val count = origin.read(data)
                                        if (count == -1) break
                                        out.write(data, 0, count)
                                        // The chunk is already written when cancel is seen, so a
                                        // cancelled archive holds partial data until it is deleted
                                        // below.
                                        operations.updComplete(activity, count)
                                        if (manager.flCancel) break
                                    }
                                }
                            }
                        }
                        // These two checks carry a cancel out of the file loop and the selection
                        // loop, because the break above leaves only the read loop.
                        if (manager.flCancel) break
                    }
                    if (manager.flCancel) break
                }
            }
        } catch (e: Exception) {
            activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.error)) }
            LogTManager.writeErr(
                activity,
                "_FilesTManager -> _ZippingOperations -> _zipping -> Exception (" + e.message + ")"
            )
            // After an error the partial archive is deleted only if cancel is also set; scanning
            // and zipFinishing still follow.
            operations.haveErr = true
        }
        if (manager.flCancel) {
            File(nameArch).delete()
        } else {
            try {
                MediaScannerConnection.scanFile(
                    activity, getFilesNamesInPath(nameArch).toTypedArray(), null, null
                )
            } catch (e: Exception) {
                LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _zipping -> _MediaScannerConnection")
            }
        }
        activity.runOnUiThread {
            if (!manager.showing) {
                operations.zipFinishing(
                    activity, nameArch
                )
            } else {
                Handler(
                    Looper.getMainLooper()
                ).postDelayed({
                    operations.zipFinishing(
                        activity, nameArch
                    )
                }, FilesTManager.TIME_DELAY_HIDE)
            }
        }
    }
}
