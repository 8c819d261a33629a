/*
 * A Boolean callback that ignores its flag. It ends selection on the recent adapter, reloads
 * favourites, then calls delNotExisting on recent.
 */
package ru.elvaNex.filemanager

internal class RecentDeleteCallback(private val recent: MainActivity.AdapterRecent,
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        recent.setRegSelecting(false)
        activity.adapterFavourites.reload()
        recent.delNotExisting()
    }
}
