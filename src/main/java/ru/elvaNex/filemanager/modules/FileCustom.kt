/*
 * Wraps File objects with two selection flags and orders file lists for display. Every sort puts
 * directories first, then orders by the chosen SORT_ code. LAY_ and SORT_ are plain Int codes.
 */
package ru.elvaNex.filemanager.modules

import java.io.File

data class FileCustom(
    var file: File,
    var regSelecting: Boolean,
    var selected: Boolean
)

fun getSortingListCustomFiles(files: MutableList<File>, typeSort: Int): List<FileCustom>{
    /**
     * compareBy puts false before true, so !isDirectory sorts directories first; the else branch
     * sorts by case-sensitive name for SORT_NAME and for any unknown code.
     */
    val sortFiles: MutableList<File> = when (typeSort) {
        SORT_DATE -> getSortedTime(files)
        SORT_TYPE -> files.sortedWith(compareBy({ !it.isDirectory }, { it.extension })).toMutableList()
        // Within each group hidden entries come first, then larger sizes, because the size is
        // negated.
        SORT_SIZE -> files.sortedWith(compareBy({ !it.isDirectory }, { !it.isHidden }, { -getSizeFiles(arrayListOf(it)) })).toMutableList()
        else -> files.sortedWith(compareBy({ !it.isDirectory }, { it.name })).toMutableList()
    }
    return sortFiles.map { FileCustom(it, false, false) }
}
// Directories first, then newest first
fun getSortedTimeHelper(listToSort: MutableList<File>): MutableList<FileModifedHelper>{
    val helpers: List<FileModifedHelper> = listToSort.map { FileModifedHelper(it, getFileTime(it)) }
    return helpers.sortedWith(compareBy({ !it.fileHelper.isDirectory }, { -it.time })).toMutableList()
}
fun getSortedTime(listToSort:  MutableList<File>): MutableList<File>{
    return getSortedTimeHelper(listToSort).map { it.fileHelper }.toMutableList()
}
fun getFileTime(file: File): Long{
    // A missing file gets time 0, so it sorts after existing ones in newest-first order.
    return if (!file.exists()){
        0
    }else{
        file.lastModified()
    }
}
fun getCopyListCustomFiles(list: List<FileCustom>): MutableList<FileCustom>{
    // copy is shallow: the File is shared, but each FileCustom is a new object, so changing flags
    // in the copy leaves the original list unchanged.
    return list.map { it.copy() }.toMutableList()
}
const val LAY_NO = -1
const val LAY_PARENT = 0
const val LAY_LINEAR = 1
const val LAY_GRID_2 = 2
const val LAY_GRID_3 = 3
const val LAY_GRID_4 = 4
const val LAY_GRID_5 = 5
const val LAY_GRID_6 = 6

const val SORT_NO = -1
const val SORT_PARENT = 0
const val SORT_NAME = 1
const val SORT_DATE = 2
const val SORT_TYPE = 3
const val SORT_SIZE = 4
