package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает ложь, если файл это директория. */
internal object NotDirectoryTieKey : (File) -> Comparable<*> {
    /**
     * Directories map to false, which orders before true, grouping them first.
     */
    override fun invoke(file: File) = !file.isDirectory
}
