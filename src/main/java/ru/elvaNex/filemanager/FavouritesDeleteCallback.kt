/*
 * A Boolean callback that ignores its flag. It turns off selection on the favourites adapter,
 * refetches its data, calls delNotExisting on the recent adapter, then redraws.
 */
package ru.elvaNex.filemanager

internal class FavouritesDeleteCallback(private val favourites: MainActivity.AdapterFavourites,
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        favourites.setRegSelecting(false)
        favourites.dataAdapter = getFavorites(activity)
        activity.adapterRecent.delNotExisting()
        favourites.upd()
    }
}
