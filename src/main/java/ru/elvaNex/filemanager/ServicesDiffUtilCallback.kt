/*
 * Diffs two Int lists for DiffUtil, treating equal values at the compared positions as the same
 * item.
 */
package ru.elvaNex.filemanager

import androidx.recyclerview.widget.DiffUtil

class ServicesDiffUtilCallback(private val listOld: List<Int>, private val listNew: List<Int>): DiffUtil.Callback() {
    override fun getOldListSize(): Int = listOld.size
    override fun getNewListSize(): Int = listNew.size
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = listOld[oldPos] == listNew[newPos]
    /**
     * Matched items never count as changed, so DiffUtil reports only insertions, removals and
     * moves.
     */
    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean = true
}
