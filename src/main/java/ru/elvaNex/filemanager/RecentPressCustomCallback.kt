/*
 * A Boolean callback that ignores its flag and calls getRecent on the activity.
 */
package ru.elvaNex.filemanager

internal class RecentPressCustomCallback(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.getRecent()
    }
}
