/*
 * Holds one explorer view's mutable state: current and previous directories, listed items, both
 * adapters, and several loading and mode flags.
 */
package ru.elvaNex.filemanager

import java.io.File
import ru.elvaNex.filemanager.explorer.ActivityExplorer

data class DataExplorer(var index: Int, var regChoice: Boolean, var regSearch: Boolean, var loadingFilesOn: Boolean,
    var restartLoading: Boolean, var path: File, var lastPath: File, var files: List<ActivityExplorer.Companion.ItemExplorer>,
    var adapterWay: ActivityExplorer.AdapterWay, var adapterFiles: ActivityExplorer.AdapterExp)
