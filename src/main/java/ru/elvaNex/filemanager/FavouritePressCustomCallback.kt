/*
 * A Boolean callback that ignores its flag and has no effect.
 */
package ru.elvaNex.filemanager

internal object FavouritePressCustomCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
