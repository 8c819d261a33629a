package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает истину, если имя файла содержит строку поиска. */
internal class NameContainsFilter(private val query: String) : (File) -> Boolean {
    /**
     * Match is case-sensitive; an empty query matches every file name.
     */
    override fun invoke(file: File) = file.name.contains(query)
}
