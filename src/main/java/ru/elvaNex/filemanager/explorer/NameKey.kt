/*
 * Sort key giving a file's name, compared case-sensitively as text.
 */
package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает имя файла. */
internal object NameKey : (File) -> Comparable<*> {
    override fun invoke(file: File) = file.name
}
