/*
 * Compares two string lists for DiffUtil purely by value. An item counts as the same, with the
 * same contents, exactly when the strings are equal, so an edited string shows up as a removal
 * plus an insertion.
 */
package ru.elvaNex.filemanager.modules

import androidx.recyclerview.widget.DiffUtil

// DiffUtil.Callback для списков строк
class StringsDiffUtilCallback(private val listOld: List<String>, private val listNew: List<String>)
    : DiffUtil.Callback()
{
    override fun getOldListSize() = listOld.size
    override fun getNewListSize() = listNew.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ) = listOld[oldItemPosition] == listNew[newItemPosition]

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ) = listOld[oldItemPosition] == listNew[newItemPosition]
}
