/*
 * Tells DiffUtil how two FileCustom lists differ. Entries are matched by absolute file path, and a
 * matched entry counts as changed only when its regSelecting or selected flag differs, so other
 * File changes go unreported.
 */
package ru.elvaNex.filemanager.modules

import androidx.recyclerview.widget.DiffUtil

/**
 * Сравнение двух списков данных внутри RecyclerView.Adapter
 */
class CustomFileDiffUtilCallback(
    private val listOld: List<FileCustom>,
    private val listNew: List<FileCustom>
) : DiffUtil.Callback() {
    override fun getOldListSize() = listOld.size

    override fun getNewListSize() = listNew.size

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        return listOld[oldPos].file.absolutePath == listNew[newPos].file.absolutePath
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        if (listOld[oldPos].regSelecting != listNew[newPos].regSelecting) return false
        if (listOld[oldPos].selected != listNew[newPos].selected) return false

        return true
    }
}
