package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает ложь, если файл это директория. */
internal object NotDirectoryKey : (File) -> Comparable<*> {
    /**
     * Booleans sort false first, so directories come before other files.
     */
    override fun invoke(file: File) = !file.isDirectory
}
