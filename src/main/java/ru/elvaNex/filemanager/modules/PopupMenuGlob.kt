package ru.elvaNex.filemanager.modules

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * Collects (title, id) pairs, then shows them as a popup anchored at a view. onSelect receives the
 * id of the chosen item, not its position. The pending list is cleared once shown, so each show
 * starts from new titles.
 */
class PopupMenuGlob {
    /**
     * Titles and ids are parallel lists: index i of one always pairs with index i of the other, so
     * both are only ever changed together.
     */
    private val titles = mutableListOf<String>()
    private val ids = mutableListOf<Int>()

    fun addTitle(title: String, id: Int) {
        titles.add(title)
        ids.add(id)
    }

    /**
     * Pairs by index, so ids needs at least as many entries as titles: a shorter ids throws
     * IndexOutOfBoundsException, and extra ids are ignored.
     */
    fun addTitles(titles: List<String>, ids: List<Int>) {
        for (i in titles.indices) addTitle(titles[i], ids[i])
    }

    fun show(activity: Activity, anchor: View, onSelect: (Int) -> Unit) {
        val popup = PopupMenu(activity, anchor)
        // The order argument is the insertion index, so items appear in the order they were added.
        // The id given here is what onSelect receives.
        for (i in titles.indices) popup.menu.add(0, ids[i], i, titles[i])
        popup.setOnMenuItemClickListener { item ->
            onSelect(item.itemId)
            true
        }
        popup.show()
        // Cleared after show() returns. The click listener reads only item.itemId, so clearing
        // here doesn't affect the popup already on screen.
        titles.clear()
        ids.clear()
    }
}
