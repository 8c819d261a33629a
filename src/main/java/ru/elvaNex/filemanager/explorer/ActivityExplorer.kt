package ru.elvaNex.filemanager.explorer

import ru.elvaNex.filemanager.modules.filesManager.FilesTManager

/** Буфер файловых операций. */
private var bufferOperation = FilesTManager.createBuffer()
