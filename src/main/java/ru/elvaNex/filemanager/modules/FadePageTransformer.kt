/*
 * Fades ViewPager2 pages in place instead of sliding them, because translationX cancels the
 * pager's own offset.
 */
package ru.elvaNex.filemanager.modules

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

/**
 * Анимация для ViewPager
 */
class FadePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.translationX = -position * view.width

        if (position < -0.5f || position > 0.5f) {
            view.alpha = 0f
            view.visibility = View.GONE
        } else {
            // For example, position 0.25 gives alpha 0.75; beyond half a page the view is hidden
            // and set to GONE.
            view.alpha = 1f - abs(position)
            view.visibility = View.VISIBLE
        }
    }
}
