/*
 * Compares old and new file lists for DiffUtil, matching entries by absolute path.
 */
package ru.elvaNex.filemanager.modules.filesManager

import androidx.recyclerview.widget.DiffUtil
import java.io.File

class FileDiffUtilCallback(
    private val listOld: MutableList<File>,
    private val listNew: MutableList<File>
) : DiffUtil.Callback() {

    override fun getOldListSize() = listOld.size

    override fun getNewListSize() = listNew.size

    override fun areItemsTheSame(oldPos: Int, newPos: Int) = listOld[oldPos].absolutePath ==
        listNew[newPos].absolutePath

    /**
     * Always true, so a path present in both lists is never reported as changed.
     */
    override fun areContentsTheSame(oldPos: Int, newPos: Int) =
        true

}
