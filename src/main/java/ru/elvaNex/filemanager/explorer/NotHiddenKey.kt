package ru.elvaNex.filemanager.explorer

import java.io.File

/** Возвращает истину, если файл не скрыт. */
internal object NotHiddenKey : (File) -> Comparable<*> {
    /**
     * Hidden files give false, so they sort ahead of visible ones.
     */
    override fun invoke(file: File) = !file.isHidden
}
