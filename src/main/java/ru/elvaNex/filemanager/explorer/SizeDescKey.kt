package ru.elvaNex.filemanager.explorer

import java.io.File

import ru.elvaNex.filemanager.modules.getSizeFiles

/** Возвращает размер файла со знаком минус для сортировки по убыванию. */
internal object SizeDescKey : (File) -> Comparable<*> {
    /**
     * Negated total size makes ascending sort order largest entries first.
     */
    override fun invoke(file: File) = -getSizeFiles(arrayListOf(file))
}
