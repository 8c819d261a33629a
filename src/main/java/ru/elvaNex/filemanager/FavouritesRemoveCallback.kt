/*
 * Only when the flag is true, this unmarks the selected files as favourites, keyed by absolute
 * path. It then refetches the favourites list, ends selection mode and refreshes the adapter.
 */
package ru.elvaNex.filemanager

import java.io.File

internal class FavouritesRemoveCallback(private val selected: List<File>,
    private val activity: MainActivity,
    private val favourites: MainActivity.AdapterFavourites
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            val paths = ArrayList<String>()
            for (file in selected) {
                paths.add(file.absolutePath)
            }
            setIsFavorite(activity, paths, false)
            // Refetch only after setIsFavorite so that the adapter shows the reduced set.
            favourites.dataAdapter = getFavorites(activity)
            favourites.setRegSelecting(false)
            favourites.upd()
        }
    }
}
