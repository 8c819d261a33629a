/*
 * Fills the file info dialog off the UI thread. It computes the total size of files and, if the
 * include row is shown, counts folders and files in filesSelectedDeep. Both texts are then set on
 * the UI thread.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.app.Activity
import android.view.View
import java.io.File
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.DialogInfoFileBinding
import ru.elvaNex.filemanager.modules.getSizeFiles

class ShowFilesInfoTask(private val files: List<File>,
                         private val binding: DialogInfoFileBinding,
                         private val filesSelectedDeep: List<File>,
                         private val activity: Activity
): () -> Unit {

    override fun invoke() {
        Thread.sleep(100)
        val sizeFiles = getSizeFiles(files)

        var txtInclude = ""

        // When the include row is hidden, counting is skipped and an empty text is set.
        if (binding.layIncludeDialogInfoFile.visibility == View.VISIBLE) {

            var folders = 0
            var filesCount = 0

            // Anything that is not a directory counts as a file; for example, 2 folders and 5
            // files pass "2" and "5" to the string.
            for (f in filesSelectedDeep) if (f.isDirectory) ++ folders
                else ++ filesCount

            txtInclude = activity.resources.getString(R.string.count_folders_files,
                folders.toString(), filesCount.toString())

        }

        activity.runOnUiThread {

            binding.tvSizeDialogInfoFile.text = bytesRecalc(activity, sizeFiles)
            binding.tvIncludeDialogInfoFile.text = txtInclude
        }
    }
}
