package ru.elvaNex.filemanager.modules

import java.io.File

data class FileCustom(
    var file: File,
    var regSelecting: Boolean,
    var selected: Boolean
)
