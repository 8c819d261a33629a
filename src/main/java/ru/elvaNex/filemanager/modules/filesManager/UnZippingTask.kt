/*
 * Extracts every entry of zipFile into nameFolder on a worker thread and reports progress in bytes
 * through operations.updComplete. Cancelling through manager.flCancel stops both the entry loop
 * and the copy of the current entry, and afterwards the whole nameFolder is deleted; otherwise the
 * extracted files are passed to the media scanner. Any exception shows an error message, is logged
 * and sets operations.haveErr. In every case zipFinishing then runs on the UI thread with no
 * archive name, delayed by TIME_DELAY_HIDE while manager.showing is set.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.showMes
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

@Suppress("DEPRECATION")
internal class UnZippingTask(

    private val zipFile: ZipFile,
    private val manager: FilesTManager,
    private val nameFolder: File,
    private val operations: FilesTManager.ZippingOperations,
    private val activity: Activity

) : () -> Unit {
    override fun invoke() {
        var bi: BufferedInputStream? = null
        try {
            val en: Enumeration<*> = zipFile.entries()
            while (en.hasMoreElements()) {
                if (manager.flCancel) break
                val ze = en.nextElement() as ZipEntry
                // A new stream is opened per entry; the previous entry's stream is closed first and
                // the last one below.
                bi?.close()
                bi = BufferedInputStream(zipFile.getInputStream(ze))
                val file = File(nameFolder.absolutePath + "/" + ze.name)
                // entries pointing outside the target folder are skipped
                if (!file.canonicalPath.startsWith(nameFolder.canonicalPath + File.separator)) continue
                if (!ze.isDirectory) {
                    // Parent folders are created here because file entries may come before their
                    // directory entries, or with none at all.
                    file.parentFile?.mkdirs()
                    val data = ByteArray(FilesTManager.BUFFER_SIZE)
                    val fout = FileOutputStream(file)
                    val baos = ByteArrayOutputStream()
                    try {
                        while (true) {
                            val byteCount = bi.read(data)
                            // On cancel the partly written file is left in place for the recursive
                            // delete after the loop.
                            if (byteCount == -1 || manager.flCancel) break
                            baos.write(data, 0, byteCount)
                            fout.write(baos.toByteArray())
                            baos.reset()
                            operations.updComplete(activity, byteCount)
                        }
                    } finally { fout.close() }
                } else {
                    file.mkdirs()
                }
            }
            bi?.close()

        } catch (e: Exception) {
            activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.error)) }
            LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _unZipping -> Exception (" + e.message + ")")
            bi?.close()
            operations.haveErr = true
        }
        if (manager.flCancel) {
            // Deletes nameFolder with everything in it, including any files that were there before
            // extraction.
            nameFolder.deleteRecursively()
        } else {
            try {
                MediaScannerConnection.scanFile(
                    activity,
                    getFilesNamesInPath(nameFolder.absolutePath).toTypedArray(),
                    null,
                    null
                )
            } catch (e: Exception) {
                LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _unZipping -> _MediaScannerConnection")
            }
        }
        activity.runOnUiThread {
            if (!manager.showing) {
                operations.zipFinishing(activity, null)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    operations.zipFinishing(activity, null)
                }, FilesTManager.TIME_DELAY_HIDE)
            }
        }
    }
}
