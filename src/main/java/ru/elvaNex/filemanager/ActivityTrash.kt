/*
 * Lists the app's trash and lets the user restore or permanently delete entries, one at a time or
 * in a multi-select mode. A background thread scans the trash roots, where each entry folder has a
 * numeric name and holds the trashed file plus a properties file with its original path, and
 * builds Trashed records that replace listTrashed on the UI thread. listTrashed is shared state:
 * the adapter, the holders and the selection logic all read it and change its items in place, and
 * every change ends with AdapterTrash.upd(). upd() diffs listTrashed against a copied snapshot and
 * then refreshes the selection counter.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.Properties
import kotlin.concurrent.thread
import ru.elvaNex.filemanager.databinding.ActivityTrashBinding
import ru.elvaNex.filemanager.databinding.CardviewTrashBinding
import ru.elvaNex.filemanager.modules.LanguageTManager
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.ThemeTManager
import ru.elvaNex.filemanager.modules.dialogQuestion
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.filesManager.FilesTManager
import ru.elvaNex.filemanager.modules.makeItemAnimator
import ru.elvaNex.filemanager.modules.popupMenu
import ru.elvaNex.filemanager.modules.filesManager.Trashed
import ru.elvaNex.filemanager.modules.filesManager.setFileIcon

class ActivityTrash : AppCompatActivity() {
    companion object{
        /**
         * Starts the trash screen from the given activity with no extras.
         */
        fun launch(activity: Activity){
            activity.startActivity(Intent(activity, ActivityTrash::class.java))
        }
    }

    /**
     * This runs before onCreate, so wrapping the base context here makes every resource lookup in
     * the activity use the language stored in preferences.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(applySelectedAppLanguage(base))
    }

    /**
     * For RU or EN it copies the current configuration with that locale, also sets the JVM default
     * locale, and returns a new context; any other stored value leaves the base context unchanged.
     */
    private fun applySelectedAppLanguage(base: Context): Context {
        when(StorageTManager.prefsGetInt(base, LanguageTManager.PREFS_LANGUAGE)){
            LanguageTManager.RU -> {val locale = Locale("ru")
                  val config = Configuration(base.resources.configuration)
                  Locale.setDefault(locale)
                  config.setLocale(locale)
                  return base.createConfigurationContext(config)}
            LanguageTManager.EN -> {val locale = Locale("en")
                val config =  Configuration(base.resources.configuration)
                Locale.setDefault(locale)
                config.setLocale(locale)
                return base.createConfigurationContext(config)}
            else -> return base
        }
    }

    private lateinit var binding: ActivityTrashBinding
    lateinit var adapterTrash: AdapterTrash
    /**
     * The single list shown by the adapter. Items are changed in place (selected, regSelecting),
     * which is why the adapter diffs against a separate copy.
     */
    val listTrashed: MutableList<Trashed> = mutableListOf()
    /**
     * Whether multi-select mode is on; setSelecting copies this flag into every item.
     */
    private var regSelecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeTManager.setTheme(this, false)
        binding = ActivityTrashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The starting toolbar must match regSelecting == false, because setSelecting returns
        // early when the mode does not change and would not correct it.
        binding.checkAllActTrash.visibility = View.GONE
        binding.tvCountActTrash.visibility = View.GONE
        binding.butDelActTrash.visibility = View.GONE
        binding.butRestoreActTrash.visibility = View.GONE
        binding.butClearActTrash.visibility = View.VISIBLE
        binding.butBackActTrash.visibility = View.VISIBLE
        binding.tvMainActTrash.visibility = View.VISIBLE
        binding.layEmptyActTrash.visibility = View.GONE
        binding.rvActTrash.visibility = View.VISIBLE

        adapterTrash = AdapterTrash()
        binding.rvActTrash.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvActTrash.itemAnimator = makeItemAnimator()
        binding.rvActTrash.adapter = adapterTrash

        binding.butDelActTrash.setOnClickListener { delete() }
        binding.butRestoreActTrash.setOnClickListener { restore() }
        binding.butClearActTrash.setOnClickListener { clear() }
        binding.checkAllActTrash.setOnClickListener { checkedChange(binding.checkAllActTrash.isChecked) }
        // Tapping the counter text flips the select-all box and applies the new state, the same as
        // tapping the box itself.
        binding.tvCountActTrash.setOnClickListener { binding.checkAllActTrash.isChecked = !binding.checkAllActTrash.isChecked; checkedChange(binding.checkAllActTrash.isChecked) }
        binding.butBackActTrash.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first leaves selection mode, which setSelecting reports by returning true,
                // and keeps the screen open; only a back press outside selection mode closes the
                // activity.
                if(setSelecting(false)){adapterTrash.upd(); return}
                finish()
            }
        })

        fillData()
    }

    private fun fillData(){
        // The loading indicator stays visible until upd() hides it. If the outer catch below
        // fires, upd() is never called and the indicator stays on.
        binding.widLoadingActTrash.visibility = View.VISIBLE

        thread{
            try {
                // Entries are gathered here and handed to the adapter's list on the UI thread
                val list: MutableList<Trashed> = mutableListOf()
                // There may be several trash roots. A root whose listFiles() returns null is
                // skipped.
                val listPathDir: MutableList<File> = filesManager.pathsTrash
                val listDir: MutableList<File> = mutableListOf()
                for (i in 0 until listPathDir.size){
                    listPathDir[i].listFiles()?.let { listDir.addAll(it) }
                }
                // Trash folders are named by deletion time, newest first
                val listDirSort = listDir.sortedWith(compareBy { -(it.name.toLongOrNull() ?: 0L) }).toMutableList()

                // Because of the sort key, larger numeric names come first: names 1800 and 1700
                // give keys -1800 and -1700. Non-numeric names get key 0 and sort last.
                for (i in 0 until listDirSort.size){
                    try {
                        // A valid entry holds the trashed file and its properties file
                        val listFiles = listDirSort[i].listFiles()
                        // A folder with any other number of children, such as an empty or
                        // half-written one, is deleted from disk with everything in it.
                        if(listFiles == null || listFiles.size != 2){
                            listDirSort[i].deleteRecursively(); continue}
                        // A non-numeric folder name throws here; the inner catch logs it and the
                        // folder is skipped without being deleted.
                        val time = listDirSort[i].name.toLong()
                        var fileTrashed: File? = null
                        var pathOriginal = ""
                        for(j in listFiles.indices){
                            // The child with the properties name supplies the original path, and
                            // the other child becomes the trashed file. If neither child is the
                            // properties file, pathOriginal stays empty and the folder is deleted
                            // below.
                            if(listFiles[j].name == FilesTManager.FILE_PROPERTIES) {
                                val prop = Properties()
                                FileInputStream(listFiles[j]).use { prop.load(it) }
                                pathOriginal = prop.getProperty(FilesTManager.PROPERTIES_PATH, ""); continue}
                            fileTrashed = listFiles[j]
                        }
                        if(pathOriginal == "" || fileTrashed == null){listDirSort[i].deleteRecursively(); continue}

                        list.add(Trashed(listDirSort[i], fileTrashed, time, pathOriginal, false, false))
                    } catch (e: Exception) {
                        // An entry that can't be read now is skipped and kept for a later load
                        LogTManager.writeErr(this, "_ActivityTrash -> _fillData -> fill Trashed error (${e.message})")
                    }
                }

                // The list is swapped in on the UI thread in a single step, so the adapter never
                // sees a half-built list.
                runOnUiThread {
                    listTrashed.clear()
                    listTrashed.addAll(list)
                    adapterTrash.upd()
                }
            } catch (e: Exception){
                LogTManager.writeErr(this, "_ActivityTrash -> _fillData (${e.message})")
            }
        }
    }

    /**
     * Gathers fileTime of each selected entry. The callback then drops those entries from the list
     * and leaves selection mode.
     */
    private fun delete(){
        val listFile: MutableList<File> = mutableListOf()
        for (i in 0 until listTrashed.size){
            if(listTrashed[i].selected){listFile.add(listTrashed[i].fileTime)}
        }

        filesManager.deletingQwestion(this, listFile, true, null) {
            // The loop runs backwards so removeAt does not shift the indices still to be visited.
            for (i in listTrashed.size-1 downTo 0){
                if(listTrashed[i].selected){listTrashed.removeAt(i)}
            }

            // This must come after the removal, because setSelecting(false) clears every selected
            // flag: with no path given, no item matches.
            setSelecting(false)
            adapterTrash.upd()
        }
    }

    /**
     * Passes the selected Trashed records for restoring. The completion callback prunes them in
     * the same way delete does.
     */
    private fun restore(){
        val listSelected: MutableList<Trashed> = mutableListOf()
        for (i in 0 until listTrashed.size){
            if(listTrashed[i].selected){listSelected.add(listTrashed[i])}
        }

        filesManager.restoreQwestion(this, listSelected, null) {
            for (i in listTrashed.size-1 downTo 0){
                if(listTrashed[i].selected){listTrashed.removeAt(i)}
            }

            setSelecting(false)
            adapterTrash.upd()
        }
    }

    /**
     * Does nothing on an empty list. Otherwise, after the user confirms, it deletes fileTime of
     * every entry, not only the selected ones, and then empties the list.
     */
    private fun clear(){
        if(listTrashed.isEmpty()){return}

        val stringQw = resources.getString(R.string.qw_clear_trash)

        dialogQuestion(this, stringQw) { confirmed ->
            if(confirmed){
                val listFile: MutableList<File> = mutableListOf()
                for (i in 0 until listTrashed.size){
                    listFile.add(listTrashed[i].fileTime)
                }

                filesManager.deleting(this, listFile, true) {
                    listTrashed.clear()
                    adapterTrash.upd()
                }
            }
        }
    }

    /**
     * Sets or clears selected on every item; used by the select-all box and by the counter text.
     */
    private fun checkedChange(checked: Boolean){
        for (i in 0 until listTrashed.size){
            listTrashed[i].selected = checked
        }

        adapterTrash.upd()
    }

    /**
     * Returns false and changes nothing if the mode is already regNew. Otherwise it stores the
     * mode in each item and selects only the item whose trashed path equals fileSelect, so null
     * leaves nothing selected. It also swaps the toolbar between the selection controls and the
     * normal title, clear and back controls.
     */
    private fun setSelecting(regNew: Boolean, fileSelect: String? = null): Boolean{
        if(regSelecting == regNew){return false}
        regSelecting = regNew

        for (i in 0 until listTrashed.size){
            listTrashed[i].regSelecting = regNew
            listTrashed[i].selected = listTrashed[i].fileTrashed.absolutePath == fileSelect
        }

        if(regSelecting){
            binding.checkAllActTrash.visibility = View.VISIBLE
            binding.tvCountActTrash.visibility = View.VISIBLE
            binding.butDelActTrash.visibility = View.VISIBLE
            binding.butRestoreActTrash.visibility = View.VISIBLE
            binding.butClearActTrash.visibility = View.GONE
            binding.butBackActTrash.visibility = View.GONE
            binding.tvMainActTrash.visibility = View.GONE

        } else {
            binding.checkAllActTrash.visibility = View.GONE
            binding.tvCountActTrash.visibility = View.GONE
            binding.butDelActTrash.visibility = View.GONE
            binding.butRestoreActTrash.visibility = View.GONE
            binding.butClearActTrash.visibility = View.VISIBLE
            binding.butBackActTrash.visibility = View.VISIBLE
            binding.tvMainActTrash.visibility = View.VISIBLE

        }
        return true
    }

    /**
     * Counts selected items whose trashed file still exists on disk. Exactly one shows that file's
     * name; any other count shows the number. For example, three selected with one file gone shows
     * "2".
     */
    private fun updCount(){
        if(regSelecting){
            var count: Int = 0
            var text = ""

            for (i in 0 until listTrashed.size){
                if(listTrashed[i].selected && listTrashed[i].fileTrashed.exists()){
                    count++
                    if(count == 1){text = listTrashed[i].fileTrashed.name}
                }
            }

            if(count != 1){text = count.toString()}

            binding.tvCountActTrash.text = resources.getString(R.string.count_checked, text)
            // Because missing files are not counted, select-all stays unchecked while such a file
            // is selected. An empty list gives 0 == 0, so the box is checked.
            binding.checkAllActTrash.isChecked = count == listTrashed.size
        }
    }

    /**
     * Two items are the same entry when their trashed files share an absolute path. Their contents
     * match only if both flags, the original path and the time are all equal.
     */
    class TrashedDiffUtilCallback(private val listOld: List<Trashed>, private val listNew: List<Trashed>): DiffUtil.Callback(){
        override fun getOldListSize(): Int {
            return listOld.size
        }
        override fun getNewListSize(): Int {
            return listNew.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return listOld[oldItemPosition].fileTrashed.absolutePath == listNew[newItemPosition].fileTrashed.absolutePath
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if(listOld[oldItemPosition].selected != listNew[newItemPosition].selected){return false}
            if(listOld[oldItemPosition].regSelecting != listNew[newItemPosition].regSelecting){return false}
            if(listOld[oldItemPosition].pathOriginal != listNew[newItemPosition].pathOriginal){return false}
            if(listOld[oldItemPosition].timeTrashed != listNew[newItemPosition].timeTrashed){return false}
            return true
        }
    }

    /**
     * Makes a new Trashed object per item, so later in-place flag changes on listTrashed items do
     * not alter the snapshot used for the next diff.
     */
    private fun getCopyListTrashed(list: List<Trashed>): List<Trashed>{
        return list.map { it.copy() }
    }

    /**
     * Reads listTrashed directly; oldData holds the snapshot from the previous upd() call.
     */
    inner class AdapterTrash() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var oldData: List<Trashed> = listOf()

        override fun getItemCount(): Int {
            return listTrashed.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val bindingTrash = CardviewTrashBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HolderTrash(bindingTrash)
        }

        /**
         * Looks up the item by the holder's absolute adapter position, not the position argument.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HolderTrash).bind(listTrashed[holder.absoluteAdapterPosition])
        }

        /**
         * Hides the loading indicator and switches between the empty view and the list.
         */
        fun upd(){
            binding.widLoadingActTrash.visibility = View.GONE

            if(listTrashed.isEmpty()){
                binding.layEmptyActTrash.visibility = View.VISIBLE
                binding.rvActTrash.visibility = View.GONE
            } else {
                binding.layEmptyActTrash.visibility = View.GONE
                binding.rvActTrash.visibility = View.VISIBLE
            }

            // Diffing needs both lists non-empty. In other cases, such as the first load when
            // oldData is still empty, the whole list is redrawn.
            if(listTrashed.isNotEmpty() && oldData.isNotEmpty()){
                val diffResult = DiffUtil.calculateDiff(TrashedDiffUtilCallback(oldData, listTrashed))
                diffResult.dispatchUpdatesTo(this)
            } else {
                notifyDataSetChanged()
            }

            // The snapshot is taken after the updates are dispatched, so the next call compares
            // against what is now on screen.
            oldData = getCopyListTrashed(listTrashed)
            updCount()
        }
    }

    inner class HolderTrash(private val bindingTrash: CardviewTrashBinding) : RecyclerView.ViewHolder(bindingTrash.root) {
        lateinit var dataHolder: Trashed

        init {
            // The card's own button is not used on this screen.
            bindingTrash.butCardTrash.visibility = View.GONE

            // Every part of the card goes to the same handlers, so a tap or long press anywhere on
            // the card acts the same way.
            bindingTrash.imCardTrash.setOnClickListener { press() }
            bindingTrash.tvNameCardTrash.setOnClickListener { press() }
            bindingTrash.tvDateCardTrash.setOnClickListener { press() }
            bindingTrash.layCardTrash.setOnClickListener { press() }
            bindingTrash.tvTypeCardTrash.setOnClickListener { press() }
            bindingTrash.chBoxCardTrash.setOnClickListener { press() }
            bindingTrash.imCardTrash.setOnLongClickListener { longPress() }
            bindingTrash.tvNameCardTrash.setOnLongClickListener { longPress() }
            bindingTrash.tvDateCardTrash.setOnLongClickListener { longPress() }
            bindingTrash.layCardTrash.setOnLongClickListener { longPress() }
            bindingTrash.tvTypeCardTrash.setOnLongClickListener { longPress() }
            bindingTrash.chBoxCardTrash.setOnLongClickListener { longPress() }
        }

        /**
         * In selection mode a tap toggles the item and refreshes. Otherwise it opens a menu where
         * ID 1 restores the entry and ID 2 deletes it.
         */
        private fun press(){
            if(regSelecting){dataHolder.selected = !dataHolder.selected; adapterTrash.upd() ; return}

            val listMenu: MutableList<String> = mutableListOf()
            val listMenuNumber: MutableList<Int> = mutableListOf()

            listMenu.add(resources.getString(R.string.do_restoring)); listMenuNumber.add(1)
            listMenu.add(resources.getString(R.string.delete)); listMenuNumber.add(2)

            popupMenu.addTitles(listMenu, listMenuNumber)

            popupMenu.show(this@ActivityTrash, bindingTrash.tvNameCardTrash) { idPopup ->
                when(idPopup){
                    1 -> {
                        val listRestore = arrayListOf(dataHolder)
                        filesManager.restoreTrashed(this@ActivityTrash, listRestore) {
                            for (i in listTrashed.size-1 downTo 0){
                                // Removes the first entry whose fileTime path matches, then stops,
                                // since each entry folder appears once.
                                if(listTrashed[i].fileTime.absolutePath == dataHolder.fileTime.absolutePath){listTrashed.removeAt(i); break}
                            }
                            adapterTrash.upd()
                        }

                    }
                    2 -> {
                        val listFile = arrayListOf(dataHolder.fileTime)
                        // Asks before deleting this entry's fileTime. On completion the entry is
                        // removed in the same way as after a restore.
                        filesManager.deletingQwestion(this@ActivityTrash, listFile, true) {
                            for (i in listTrashed.size-1 downTo 0){
                                if(listTrashed[i].fileTime.absolutePath == dataHolder.fileTime.absolutePath){listTrashed.removeAt(i); break}
                            }
                            adapterTrash.upd()
                        }

                    }
                }
            }
        }

        private fun longPress(): Boolean {
            // If selection mode is already on, nothing happens. Either way the method returns
            // true, so the long press is consumed and no click follows.
            if(!setSelecting(true, dataHolder.fileTrashed.absolutePath)){return true}

            adapterTrash.upd()

            return true
        }

        /**
         * Shows the checkbox only in selection mode, then fills in the original path, file name,
         * age and icon.
         */
        fun bind(data: Trashed) {
            dataHolder = data

            if(regSelecting){
                bindingTrash.chBoxCardTrash.visibility = View.VISIBLE
                bindingTrash.chBoxCardTrash.isChecked = dataHolder.selected
            } else {
                bindingTrash.chBoxCardTrash.visibility = View.GONE
            }


            val timeDiff = System.currentTimeMillis() - dataHolder.timeTrashed
            // Integer division by the milliseconds in a day rounds down to whole days; for
            // example, 129600000 ms, which is 36 hours, shows as 1 day.
            val timeDiffDays = timeDiff / 86400000

            bindingTrash.tvPathCardTrash.text = dataHolder.pathOriginal
            bindingTrash.tvNameCardTrash.text = dataHolder.fileTrashed.name
            bindingTrash.tvDateCardTrash.text = resources.getString(R.string.deleted_days_ago, timeDiffDays.toString())

            // Fills both the icon and the type label from the trashed file.
            setFileIcon(this@ActivityTrash, bindingTrash.imCardTrash, bindingTrash.tvTypeCardTrash, dataHolder.fileTrashed)

        }
    }
}
