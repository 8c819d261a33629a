package ru.elvaNex.filemanager

import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Контейнер для View компонентов.
 */
data class ViewsChecked(
    var imWay: AppCompatImageView,
    var layRefresh: SwipeRefreshLayout,
    var layProtect: LinearLayout,
    var layEmpty: LinearLayout,
    var progress: ProgressBar,
    var rv: RecyclerView,
    var et: EditText,
    var layHidden: RelativeLayout,
    var layWay: LinearLayout,
    var laySearch: LinearLayout,
    var layCheck: RelativeLayout,
    var box: CheckBox,
    var tv: TextView,
)
