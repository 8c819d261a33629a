/*
 * Sort key giving a file's extension, compared as text.
 */
package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает расширение файла. */
internal object ExtensionKey : (File) -> Comparable<*> {
    override fun invoke(file: File) = file.extension
}
