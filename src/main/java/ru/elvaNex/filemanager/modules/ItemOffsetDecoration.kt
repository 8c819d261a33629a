package ru.elvaNex.filemanager.modules

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same offset (in px) on every side of each item of a RecyclerView.
 */
class ItemOffsetDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring items end up two offsets apart, while the list edges get one.
        outRect.set(offset, offset, offset, offset)
    }
}
