/*
 * Mutable record for one trash entry; restoring moves fileTrashed back to pathOriginal, then
 * deletes fileTime.
 */
package ru.elvaNex.filemanager.modules.filesManager

import java.io.File

data class Trashed (var fileTime: File,
                    var fileTrashed: File,
                    var timeTrashed: Long,
                    var pathOriginal: String,
                    var regSelecting: Boolean,
                    var selected: Boolean)
