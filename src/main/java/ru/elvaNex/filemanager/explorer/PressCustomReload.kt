package ru.elvaNex.filemanager.explorer

/** Обновляет список файлов по требованию. */
internal class PressCustomReload(private val explorer: ActivityExplorer) : (Boolean) -> Unit {
    /**
     * The flag is ignored; every call reloads the whole explorer list.
     */
    override fun invoke(success: Boolean) {
        explorer.reload()
    }
}
