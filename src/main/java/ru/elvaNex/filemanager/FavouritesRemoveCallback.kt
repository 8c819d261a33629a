package ru.elvaNex.filemanager

import java.io.File

internal class FavouritesRemoveCallback(private val selected: List<File>,
    private val activity: MainActivity,
    private val favourites: MainActivity.AdapterFavourites
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        // Only a true outcome unmarks the files; false leaves favourites and selection mode
        // unchanged.
        if (v) {
            val files = ArrayList<String>()
            for (file in selected) {
                files.add(file.absolutePath)
            }
            // Paths are passed as absolute strings, so favourites are matched by full path.
            setIsFavorite(activity, files, false)
            // Data is reloaded before upd() so the refresh shows the reduced list.
            favourites.dataAdapter = getFavorites(activity)
            favourites.setRegSelecting(false)
            favourites.upd()
        }
    }
}
