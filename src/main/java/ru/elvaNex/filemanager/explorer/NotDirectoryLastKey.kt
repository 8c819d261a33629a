package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает ложь, если файл это директория. */
internal object NotDirectoryLastKey : (File) -> Comparable<*> {
    /**
     * False orders before true, so directories precede regular files here.
     */
    override fun invoke(file: File) = !file.isDirectory
}
