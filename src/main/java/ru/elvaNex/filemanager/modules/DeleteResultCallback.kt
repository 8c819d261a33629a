/*
 * Runs after a delete attempt, ignores the Boolean, and removes the viewer's current entry only if
 * the file is really gone.
 */
package ru.elvaNex.filemanager.modules

import java.io.File

internal class DeleteResultCallback(private val file: File, private val viewer: ActivityViewer) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!file.exists()){
            viewer.listMediaFiles.removeAt(viewer.curMediaFilePosition)

            if (viewer.listMediaFiles.isEmpty()){
                viewer.finish()
            }else{
                // The removed item's index now points to the next file, so the viewer stays at
                // that position.
                viewer.changePosition(ActivityViewer.POS_CUR, viewer.curMediaFilePosition)
            }
        }
    }
}
