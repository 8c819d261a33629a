/*
 * Serves as the base RecyclerView holder for a file card whose single binding holds both a linear
 * and a grid variant. Each paired list keeps the linear view at index 0 and the grid view at index
 * 1, and indLay picks between them. bindMaster must run before any tap, because the click handlers
 * read dataHolder. Taps go through pressMaster, which either toggles selection in selecting mode
 * or hands off to the subclass hooks; long taps always go to pressLongCustom.
 */
package ru.elvaNex.filemanager.modules

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.CardviewFileBinding
import ru.elvaNex.filemanager.modules.filesManager.setFileIcon

abstract class HolderMaster(bindingFile: CardviewFileBinding) : RecyclerView.ViewHolder(bindingFile.root) {
    /**
     * Set only in bindMaster, so a click reaching pressMaster before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var dataHolder: FileCustom
    /**
     * Index into every paired list below, recomputed on each bind.
     */
    var indLay: Int = 0 // 0 - lin, 1 - grid
    var imFile: MutableList<AppCompatImageView> = arrayListOf(bindingFile.imLinCardFile, bindingFile.imGridCardFile) // 0 - lin, 1 - grid
    var tvTypeFile: MutableList<TextView> = arrayListOf(bindingFile.tvTypeLinCardFile, bindingFile.tvTypeGridCardFile) // 0 - lin, 1 - grid
    var tvCountFile: MutableList<TextView> = arrayListOf(bindingFile.tvCountLinCardFile, bindingFile.tvCountGridCardFile) // 0 - lin, 1 - grid
    var imInfoTop: MutableList<AppCompatImageView> = arrayListOf(bindingFile.imLinInfoTopCardFile, bindingFile.imGridInfoTopCardFile) // 0 - lin, 1 - grid
    var tvNameFile = arrayListOf(bindingFile.tvNameLinCardFile, bindingFile.tvNameGridCardFile) // 0 - lin, 1 - grid
    var layouts = arrayListOf(bindingFile.layMainLinCardFile, bindingFile.layMainGridCardFile) // 0 - lin, 1 - grid
    var chbox = arrayListOf(bindingFile.imCheckLinCardFile, bindingFile.imCheckGridCardFile) // 0 - lin, 1 - grid

    /**
     * Filled only when the linear variant is shown; the grid variant has no date line.
     */
    var tvInfo: TextView = bindingFile.tvInfoCardFile // only lin
    var tvInfo2: TextView = bindingFile.tvInfo2CardFile
    var imInfo: AppCompatImageView = bindingFile.imInfoCardFile
    var butMenu: AppCompatImageView = bindingFile.butMenuCardFile

    init {
        // A single touch overlay serves both variants, so the click routing does not depend on
        // indLay.
        bindingFile.layTouchCardFile.setOnClickListener { pressMaster() }
        bindingFile.layTouchCardFile.setOnLongClickListener {
            pressLongMaster()
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        // Both top info icons start hidden, and nothing in this class shows them again.
        imInfoTop[0].visibility = View.GONE
        imInfoTop[1].visibility = View.GONE
        tvInfo.setTextColor(colorDisabled)
    }

    abstract fun pressCustom()
    abstract fun pressLongCustom()
    abstract fun selectingOn()
    abstract fun getCustomImage(): Int?

    private fun pressMaster() {
        // Taps on a file that has vanished from disk since binding are ignored entirely, even in
        // selecting mode.
        if (!dataHolder.file.exists()) return
        if (dataHolder.regSelecting) {
            // The flag is flipped before selectingOn runs, so the subclass already sees the new
            // selection state.
            dataHolder.selected = !dataHolder.selected
            selectingOn()
        } else {
            pressCustom()
        }
    }

    private fun pressLongMaster() {
        pressLongCustom()
    }

    fun bindMaster(data: FileCustom, layType: Int) {
        dataHolder = data
        // Any layType other than LAY_LINEAR selects the grid variant.
        indLay = if (layType == LAY_LINEAR) 0 else 1
        // Only the chosen container is visible, so leftovers in the other variant from a recycled
        // holder never show.
        if (indLay == 0) {
            layouts[0].visibility = View.VISIBLE
            layouts[1].visibility = View.GONE
        } else {
            layouts[0].visibility = View.GONE
            layouts[1].visibility = View.VISIBLE
        }

        // name file
        tvNameFile[indLay].text = dataHolder.file.name
        // info
        if (indLay == 0) {
            // If reading or formatting the time fails, the text is cleared so a recycled holder
            // does not keep another file's date.
            try {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = getFileTime(dataHolder.file)
                // The pattern gives day.month.year, then a comma and a 24-hour hours:minutes time.
                tvInfo.text = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(calendar.time)
            } catch (e: Exception) {
                tvInfo.text = ""
            }
        }
        // image
        val res = getCustomImage()
        // A resource id from the subclass takes precedence over the icon and type label that
        // setFileIcon derives from the file.
        if (res != null) {
            imFile[indLay].setImageResource(res)
        } else {
            setFileIcon(itemView.context, imFile[indLay], tvTypeFile[indLay], dataHolder.file)
        }

        // Visibility and image are set on every bind, because a recycled holder may carry the
        // previous item's checkbox state.
        if (dataHolder.regSelecting) {
            chbox[indLay].visibility = View.VISIBLE
            if (dataHolder.selected) {
                chbox[indLay].setImageResource(R.drawable.ic_baseline_chbox_selected_24)
            } else {
                chbox[indLay].setImageResource(R.drawable.ic_baseline_chbox_no_selected_24)
            }
        } else {
            chbox[indLay].visibility = View.GONE
        }
    }
}
