/*
 * A Boolean callback that ignores its flag and does nothing.
 */
package ru.elvaNex.filemanager

internal object DiskPressLongCallback : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {}
}
