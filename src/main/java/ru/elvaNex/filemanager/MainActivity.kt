/*
 * The home screen of a file manager lists the storage volumes with their total and free space,
 * optional gallery and trash tiles, a reorderable grid of favourite paths, and the files changed
 * within a recent period. Each list has an inner adapter that holds its data, and its holders send
 * taps to the activity's navigation methods. Selection mode belongs to at most one of the
 * favourites and recent adapters, because each setRegSelecting first switches the other one off.
 * The shared menu and the action methods check favourites first and then recent. onResume
 * registers a storage-mount receiver and refreshes every list, or restarts the screen when the
 * language, theme or getHavePrem value has changed; onPause unregisters the receiver, leaves
 * selection and saves reordered favourites.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.StatFs
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.util.Collections
import java.util.Locale

import kotlin.concurrent.thread
import kotlin.math.sign

import ru.elvaNex.filemanager.databinding.ActivityMainBinding
import ru.elvaNex.filemanager.databinding.CardviewDiskBinding
import ru.elvaNex.filemanager.databinding.CardviewFileBinding
import ru.elvaNex.filemanager.explorer.ActivityExplorer
import ru.elvaNex.filemanager.modules.AdvTManager
import ru.elvaNex.filemanager.modules.CustomFileDiffUtilCallback
import ru.elvaNex.filemanager.modules.FileCustom
import ru.elvaNex.filemanager.modules.HolderMaster
import ru.elvaNex.filemanager.modules.ItemOffsetDecoration
import ru.elvaNex.filemanager.modules.LAY_GRID_3
import ru.elvaNex.filemanager.modules.LAY_GRID_4
import ru.elvaNex.filemanager.modules.LAY_GRID_5
import ru.elvaNex.filemanager.modules.LAY_GRID_6
import ru.elvaNex.filemanager.modules.LAY_LINEAR
import ru.elvaNex.filemanager.modules.LanguageTManager
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.PermissionsProvider
import ru.elvaNex.filemanager.modules.SORT_DATE
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.ThemeTManager
import ru.elvaNex.filemanager.modules.advManager
import ru.elvaNex.filemanager.modules.dialogInfo
import ru.elvaNex.filemanager.modules.dialogQuestion
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.getCopyListCustomFiles
import ru.elvaNex.filemanager.modules.getFileTime
import ru.elvaNex.filemanager.modules.getSortingListCustomFiles
import ru.elvaNex.filemanager.modules.initManagers
import ru.elvaNex.filemanager.modules.isDebuggable
import ru.elvaNex.filemanager.modules.makeItemAnimator
import ru.elvaNex.filemanager.modules.showMes
import ru.elvaNex.filemanager.modules.sett
import ru.elvaNex.filemanager.modules.filesManager.Disk
import ru.elvaNex.filemanager.modules.filesManager.bytesRecalc
import ru.elvaNex.filemanager.modules.filesManager.getDateFile
import ru.elvaNex.filemanager.modules.filesManager.getPathFile

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    private lateinit var adapterDisks: AdapterDisks
    private lateinit var adapterServices: AdapterServices
    internal lateinit var adapterFavourites: AdapterFavourites
    internal lateinit var adapterRecent: AdapterRecent

    /**
     * Set by MovementHelper.onMove after a drag. Read and cleared by favoritesSaving on pause, so
     * storage is written only when the favourites order actually changed.
     */
    private var favoritesChanged = false
    /**
     * Natural height of one favourite card and one disk card, measured once in onCreate. The
     * adapters multiply these by 1 or 2 to size their RecyclerViews to one or two rows.
     */
    private var heightHolderFavor = 0
    private var heightHolderDisks = 0

    /**
     * Snapshots taken in onCreate and compared in onResume. Any difference restarts the activity,
     * so returning from settings applies a new language, theme or getHavePrem value. -1 only until
     * onCreate fills them.
     */
    private var curTheme = -1
    private var curLang = -1
    private var curHavePrem = -1

    companion object {
        /**
         * Service ids serve both as the data items of AdapterServices and as the switch keys in
         * HolderService.bind and press.
         */
        const val SERVICE_GALLERY = 1
        const val SERVICE_TRASH = 2

        /**
         * Ids passed to showMenu to choose which panel it fills and shows.
         */
        const val MENU_MAIN = 1
        const val MENU_LAYOUT = 2

        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms. checkFolderFiles multiplies it by
         * sett.periodRecent, so a period of 7 gives 604,800,000 ms.
         */
        private const val ONE_DAY_DURATION = 24 * 60 * 60 * 1000L

        // The handler in place before the app's first one, kept once so a recreated screen does
        // not wrap its own handler again.
        private val systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    }


    // окружение
    override fun attachBaseContext(base: Context) {
        // The base context is wrapped before super, so every resource this activity loads comes
        // from the chosen locale.
        super.attachBaseContext(applySelectedAppLanguage(base))
    }

    /**
     * Reads the saved language choice. SYSTEM, or any value other than RU and EN, returns the
     * context unchanged so the device locale applies. For RU or EN it returns a configuration
     * context with that locale. Locale.setDefault also changes the process-wide default that later
     * Locale-dependent formatting uses.
     */
    private fun applySelectedAppLanguage(context: Context): Context {
        val languageArg = StorageTManager.prefsGetInt(context, LanguageTManager.PREFS_LANGUAGE, LanguageTManager.SYSTEM)

        val localeName = when(languageArg) {
            LanguageTManager.RU -> "ru"
            LanguageTManager.EN -> "en"
            else -> return context
        }

        val locale = Locale(localeName)
        // A copy is made so the base context's own Configuration object is left unchanged.
        val configuration = Configuration(context.resources.configuration)

        Locale.setDefault(locale)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }


    private fun threadExceptionCatch() {
        val activity = this

        // This wraps the process-wide handler for every thread. The error is logged at once on the
        // failing thread, a message is shown only in debuggable builds, and the system's handler
        // then runs as before.
        Thread.setDefaultUncaughtExceptionHandler { thread, excep ->
            LogTManager.writeErr(activity, "Global APP Exception ($excep)" )
            if (isDebuggable(activity)) {
                activity.runOnUiThread { showMes.showErr(activity) }
            }
            // The safe call means that when no handler existed before, the error is only logged
            // and nothing further runs.
            systemExceptionHandler?.uncaughtException(thread, excep)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        val activity = this
        // The theme is applied before super.onCreate and before inflation, so the inflated views
        // pick up its attributes.
        ThemeTManager.setTheme(activity, true)
        // super.onCreate runs before inflating, so the compat view factory is in place.
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Locked to portrait, so the heights measured below for the card templates stay valid for
        // the activity's life.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Called before the code below first reads sett and filesManager.
        initManagers(activity)
        threadExceptionCatch()
        PermissionsProvider.showDialogPermissions(activity, arrayListOf(PermissionsProvider.PERM_NOTIFICATIONS, PermissionsProvider.PERM_STORAGE, PermissionsProvider.PERM_ALL_FILES))

        // force hides the panels even though closeMenu's own check looks only at the back layer's
        // visibility.
        closeMenu(true)
        // The recent section stays hidden until the first scan delivers data. The progress bar
        // starting GONE also means "no scan running" to recentThreadOn.
        binding.progressRecentActMain.visibility = View.GONE
        binding.tvRecentEmptyActMain.visibility = View.GONE
        binding.rvRecentActMain.visibility = View.GONE

        // Both templates are measured at each RecyclerView's current width. The stored heights are
        // what the adapters' updHeight methods multiply later.
        calcHeightHolderFavor()
        calcHeightHolderDisks()

        curLang = LanguageTManager.getCurLanguage(activity)
        curTheme = ThemeTManager.getCurTheme(activity)
        curHavePrem = AdvTManager.getHavePrem(activity)

        adapterDisks = AdapterDisks()
        // Two columns. AdapterDisks.updHeight sizes this list to exactly one or two card rows.
        binding.rvDisksActMain.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        binding.rvDisksActMain.adapter = adapterDisks
        adapterServices = AdapterServices()
        // No layout manager is set here. AdapterServices.setLayout assigns a grid on its first upd
        // with sett.rowCountMain columns; favourites work the same way.
        binding.rvServicesActMain.addItemDecoration(ItemOffsetDecoration(0))
        binding.rvServicesActMain.itemAnimator = makeItemAnimator()
        binding.rvServicesActMain.adapter = adapterServices

        adapterFavourites = AdapterFavourites()
        binding.rvFavouritesActMain.addItemDecoration(ItemOffsetDecoration(0))
        binding.rvFavouritesActMain.itemAnimator = makeItemAnimator()
        binding.rvFavouritesActMain.adapter = adapterFavourites

        // Used only for drag reordering. MovementHelper enables long-press drag only while
        // favourites are in selection mode and disables swiping.
        ItemTouchHelper(MovementHelper()).attachToRecyclerView(binding.rvFavouritesActMain)

        adapterRecent = AdapterRecent()
        binding.rvRecentActMain.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvRecentActMain.itemAnimator = makeItemAnimator()
        binding.rvRecentActMain.adapter = adapterRecent



        // Every menu button below calls closeMenu before it acts, so the overlay is gone before
        // any dialog or new screen appears.
        binding.butMenuActMain.setOnClickListener {
            showMenu(MENU_MAIN)
        }

        binding.layBackMenuActMain.setOnClickListener {
            closeMenu()
        }

        binding.butMenuDeleteActMain.setOnClickListener {
            closeMenu()
            delete()
        }

        binding.butMenuRemoveActMain.setOnClickListener {
            closeMenu()
            adapterFavourites.remove()
        }

        binding.butMenuInfoActMain.setOnClickListener {
            closeMenu()
            info()
        }

        binding.butMenuOpenWithActMain.setOnClickListener {
            closeMenu()
            openWith()
        }

        binding.butMenuOpenToFolderActMain.setOnClickListener {
            closeMenu()
            openFolder()
        }

        binding.butMenuSendActMain.setOnClickListener {
            closeMenu()
            send()
        }

        // The main panel closes first, so the layout panel opens with nothing else visible.
        binding.butMenuLayoutActMain.setOnClickListener {
            closeMenu()
            showMenu(MENU_LAYOUT)
        }

        binding.butMenuSettingsActMain.setOnClickListener {
            closeMenu()
            goSettings()
        }

        binding.butMenuLayout3ActMain.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_3)
        }

        binding.butMenuLayout4ActMain.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_4)
        }

        binding.butMenuLayout5ActMain.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_5)
        }

        binding.butMenuLayout6ActMain.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_6)
        }

        // The pull spinner is stopped at once and the section's own progress bar shows the scan.
        // getRecent ignores the request while a scan runs, while recent is selecting, or when
        // recent is off.
        binding.layReloadRecentActMain.setOnRefreshListener {
            binding.layReloadRecentActMain.isRefreshing = false
            getRecent()
        }


        // Back is handled in this order: close an open menu, leave recent selection, leave
        // favourites selection, then ask advManager, and finish only last. Each step that changes
        // something consumes the press.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (closeMenu()) {
                    return
                }
                if (adapterRecent.setRegSelecting(false)) {
                    adapterRecent.upd()
                    return
                }
                if (adapterFavourites.setRegSelecting(false)) {
                    adapterFavourites.upd()
                    return
                }
                // When advManager.request returns true, the press is consumed and the activity
                // stays open.
                if (advManager.request(activity)) {
                    return
                }
                finish()
            }
        })

        // The only automatic scan. Later scans come from pull-to-refresh or from other callers of
        // getRecent.
        getRecent()
        advManager.settBanner(activity, binding.adBannerActMain, binding.adLoadingActMain, "YOUR_BANNER_AD_UNIT_ID")
    }


    override fun onDestroy() {
        super.onDestroy()
        // binding is still set after super.onDestroy, because it is assigned once in onCreate and
        // never cleared.
        advManager.destroyBanner(this, binding.adBannerActMain)
    }


    /**
     * The receiver is registered on every resume and unregistered on every pause, so disk changes
     * are followed only while the screen is visible. A registration failure is logged and the rest
     * of onResume still runs.
     */
    override fun onResume() {
        super.onResume()

        try {
            val intentFilter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED)
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT)
            intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL)
            // Media mount broadcasts carry a file: data URI, so the filter needs this scheme or
            // none of the actions would match.
            intentFilter.addDataScheme("file")

            // From API 33 the register call takes an export flag. Exported lets broadcasts from
            // outside the app, such as the system's media events, reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mountCardReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            }
            else {
                registerReceiver(mountCardReceiver, intentFilter)
            }
        }
        catch (e: Exception) {
            LogTManager.writeErr(this, "_MainActivity -> Receiver not registered (${e.message})")
        }

        // finish followed by startActivity with the same intent recreates the screen with the new
        // settings. The return skips updScreen, because this instance is going away.
        if (curLang != LanguageTManager.getCurLanguage(this) || curTheme != ThemeTManager.getCurTheme(this) || curHavePrem != AdvTManager.getHavePrem(this)) {
            finish()
            startActivity(intent)

            // From API 34 the per-activity transition override replaces the deprecated call; both
            // set zero animations so the restart is not visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
            }
            else {
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
            return
        }

        updScreen()
    }


    /**
     * Unregistering pairs with onResume. If the receiver was never registered, the exception is
     * caught and logged.
     */
    override fun onPause() {
        super.onPause()

        try {
            unregisterReceiver(mountCardReceiver)
        }
        catch (e: Exception) {
            LogTManager.writeErr(this, "_MainActivity -> Receiver not registered (${e.message})")
        }

        // Selection is dropped without refreshing the lists. onResume's updScreen runs upd on both
        // adapters, which rebinds the cleared state.
        adapterRecent.setRegSelecting(false)
        adapterFavourites.setRegSelecting(false)
        closeMenu()

        // Runs after selection ends, so a drag finished just before pausing is still written.
        adapterFavourites.favoritesSaving()
    }




    // методы
    private fun updScreen() {
        binding.layFavouritesActMain.visibility = if (sett.favoritesOn) View.VISIBLE else View.GONE
        binding.layRecentActMain.visibility = if (sett.recentOn) View.VISIBLE else View.GONE
        adapterDisks.upd()
        adapterFavourites.reload()
        adapterServices.upd()
        adapterRecent.delNotExisting()
    }




    // Недавнее
    private fun recentThreadOn(): Boolean {
        return binding.progressRecentActMain.visibility == View.VISIBLE
    }

    /**
     * The scan is skipped while recent is selecting, because replacing the data would throw away
     * the current selection. It is also skipped while another scan is still running, so two
     * threads never race on the adapter.
     */
    internal fun getRecent() {
        if (!sett.recentOn) {
            return
        }
        if (adapterRecent.regSelecting || recentThreadOn()) {
            return
        }

        // The progress bar's visibility doubles as the "scan running" flag read by recentThreadOn,
        // so it must be shown before the thread starts.
        binding.progressRecentActMain.visibility = View.VISIBLE

        // The file tree is walked on a plain background thread. The adapter and views are touched
        // only inside runOnUiThread below.
        thread {
            val curTime = System.currentTimeMillis()
            val listRecentFiles = mutableListOf<File>()
            // Paths that are not directories, missing ones included, are skipped without an error.
            val pathList = getPathsRecent(this)

            for (path in pathList) {
                val folderFile = File(path)
                if (folderFile.isDirectory) {
                    checkFolderFiles(folderFile, curTime, listRecentFiles)
                }
            }
            // The File list is turned into the sorted FileCustom list that adapterRecent.upd
            // takes, ordered by SORT_DATE.
            val customFilesSorted = getSortingListCustomFiles(listRecentFiles, SORT_DATE)

            // The progress bar is hidden last, after the adapter holds the new data, so
            // recentThreadOn stays true until the list is consistent.
            this.runOnUiThread {
                binding.rvRecentActMain.visibility = View.VISIBLE
                adapterRecent.upd(customFilesSorted)
                binding.progressRecentActMain.visibility = View.GONE
            }
        }
    }


    /**
     * A recursive depth-first walk. Hidden entries are skipped, which also skips everything inside
     * hidden folders. Unreadable folders, where listFiles is null, add nothing. A file is kept
     * when its age is strictly below the period. With periodRecent 3 the limit is 259,200,000 ms:
     * a file 2 days old (172,800,000 ms) is kept, and one exactly 3 days old is not.
     */
    private fun checkFolderFiles (curFile: File, curTime: Long, listRecentFiles: MutableList<File>) {
        if (curFile.isHidden) {
            return
        }
        if (!curFile.exists()) {
            return
        }
        if (!curFile.isDirectory) {
            if (curTime - getFileTime(curFile) < sett.periodRecent * ONE_DAY_DURATION) {
                listRecentFiles.add(curFile)
            }
        }
        else {
            curFile.listFiles()?.let {
                for (file in it) {
                    checkFolderFiles(file, curTime, listRecentFiles)
                }
            }
        }
    }




    // переходы
    private fun goGalery() {
        val intent = Intent(this, ActivityGalery::class.java)
        startActivity(intent)
    }


    /**
     * Opening the trash is refused with a wait hint while filesManager reports a trash clear in
     * progress.
     */
    private fun goTrash() {
        if (filesManager.trashClearingRun) {
            val hint = resources.getString(R.string.hint_wait)
            showMes.show(this, hint)
            return
        }

        ActivityTrash.launch(this)
    }


    /**
     * Nothing happens when the storage permission check fails. An extra is added only when its
     * argument is non-null, so the explorer gets either no extras, a directory, or a directory and
     * a file.
     */
    private fun goExplorer(dir: String? = null, file: String? = null) {
        if (!PermissionsProvider.checkPermsStorage(this)) {
            return
        }
        val intent = Intent(this, ActivityExplorer::class.java)
        if (dir != null) {
            intent.putExtra(ActivityExplorer.EXTRA_DIR, dir)
        }
        if (file != null) {
            intent.putExtra(ActivityExplorer.EXTRA_FILE, file)
        }
        startActivity(intent)
    }




    // меню и выбор
    private fun calcHeightHolderFavor() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val bind = CardviewFileBinding.inflate(inflater)
        bind.layMainLinCardFile.visibility = View.GONE

        val array = obtainStyledAttributes(intArrayOf(R.attr.text_lo_size))
        val cgSize = array.getDimensionPixelSize(0, 0)
        array.recycle()

        bind.tvNameGridCardFile.setTextSize(TypedValue.COMPLEX_UNIT_PX, cgSize.toFloat())
        bind.root.measure(
            View.MeasureSpec.makeMeasureSpec(binding.rvFavouritesActMain.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        heightHolderFavor = bind.root.measuredHeight
    }


    /**
     * Measures a throwaway disk card the same way, with its natural height at the disk list's
     * width.
     */
    private fun calcHeightHolderDisks() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val bind = CardviewDiskBinding.inflate(inflater)

        bind.root.measure(
            View.MeasureSpec.makeMeasureSpec(binding.rvDisksActMain.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        heightHolderDisks = bind.root.measuredHeight
    }


    /**
     * The back layer's visibility means "a menu is open". Returns true when panels were hidden (or
     * forced), which the back handler uses to consume the press; returns false when nothing was
     * open.
     */
    private fun closeMenu(force: Boolean = false): Boolean {
        if (binding.layBackMenuActMain.visibility == View.GONE && !force) {
            return false
        }
        binding.layMenuMainActMain.visibility = View.GONE
        binding.layBackMenuActMain.visibility = View.GONE
        binding.layMenuLayoutActMain.visibility = View.GONE
        return true
    }


    /**
     * MENU_MAIN fills the panel according to which adapter is selecting. When the selecting
     * adapter has nothing selected, its lookup shows a hint and returns null, and the early return
     * leaves the menu closed. MENU_LAYOUT marks the current column count.
     */
    private fun showMenu(id: Int) {
        if (id == MENU_MAIN) {
            if (adapterFavourites.regSelecting) {
                val selected = adapterFavourites.getFirstSelected() ?: return
                // Only the first selected file is checked for being a directory. It matters only
                // when countSelected is exactly 1.
                val file = selected.first()
                val countSelected = adapterFavourites.countSelected

                // Open with appears only for exactly one selected item that is not a directory.
                // Open in folder appears for exactly one selected item of any kind. Remove appears
                // only for favourites, because recent items are not a stored list.
                binding.butMenuOpenWithActMain.visibility = if (countSelected != 1) View.GONE else (if (file.isDirectory) View.GONE else View.VISIBLE)
                binding.butMenuOpenToFolderActMain.visibility = if (countSelected != 1) View.GONE else View.VISIBLE
                binding.butMenuRemoveActMain.visibility = View.VISIBLE
                binding.butMenuDeleteActMain.visibility = View.VISIBLE
                binding.butMenuInfoActMain.visibility = View.VISIBLE
                binding.butMenuSendActMain.visibility = View.VISIBLE
                binding.butMenuSettingsActMain.visibility = View.GONE
                binding.butMenuLayoutActMain.visibility = View.GONE
            }
            else if (adapterRecent.regSelecting) {
                val selected = adapterRecent.getSelected() ?: return

                // Here the count comes from the size of the selected list, because the recent
                // adapter keeps no counter.
                binding.butMenuOpenWithActMain.visibility = if (selected.size != 1) View.GONE else (if (selected.first().isDirectory) View.GONE else View.VISIBLE)
                binding.butMenuOpenToFolderActMain.visibility = if (selected.size != 1) View.GONE else View.VISIBLE
                binding.butMenuRemoveActMain.visibility = View.GONE
                binding.butMenuDeleteActMain.visibility = View.VISIBLE
                binding.butMenuInfoActMain.visibility = View.VISIBLE
                binding.butMenuSendActMain.visibility = View.VISIBLE
                binding.butMenuSettingsActMain.visibility = View.GONE
                binding.butMenuLayoutActMain.visibility = View.GONE
            }
            else {
                binding.butMenuOpenWithActMain.visibility = View.GONE
                binding.butMenuOpenToFolderActMain.visibility = View.GONE
                binding.butMenuRemoveActMain.visibility = View.GONE
                binding.butMenuDeleteActMain.visibility = View.GONE
                binding.butMenuInfoActMain.visibility = View.GONE
                binding.butMenuSendActMain.visibility = View.GONE
                binding.butMenuSettingsActMain.visibility = View.VISIBLE
                binding.butMenuLayoutActMain.visibility = View.VISIBLE
            }
            binding.layMenuMainActMain.visibility = View.VISIBLE
        }
        if (id == MENU_LAYOUT) {
            // INVISIBLE rather than GONE keeps the rows aligned while only the current column
            // count shows its mark.
            binding.ivMenuLayout3ActMain.visibility = if (sett.rowCountMain == LAY_GRID_3) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout4ActMain.visibility = if (sett.rowCountMain == LAY_GRID_4) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout5ActMain.visibility = if (sett.rowCountMain == LAY_GRID_5) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout6ActMain.visibility = if (sett.rowCountMain == LAY_GRID_6) View.VISIBLE else View.INVISIBLE
            binding.layMenuLayoutActMain.visibility = View.VISIBLE
        }
        // The back layer is shown last, so it becomes visible only when a panel was actually
        // filled. The early returns above leave the whole menu closed.
        binding.layBackMenuActMain.visibility = View.VISIBLE
    }




    // методы выбора
    private fun delete() {
        if (adapterFavourites.regSelecting) {
            adapterFavourites.delete()
        }
        else if (adapterRecent.regSelecting) {
            adapterRecent.delete()
        }
    }


    private fun info() {
        if (adapterFavourites.regSelecting) {
            adapterFavourites.info()
        }
        else if (adapterRecent.regSelecting) {
            adapterRecent.info()
        }
    }


    private fun openWith() {
        if (adapterFavourites.regSelecting) {
            adapterFavourites.openWith()
        }
        else if (adapterRecent.regSelecting) {
            adapterRecent.openWith()
        }
    }


    private fun openFolder() {
        if (adapterFavourites.regSelecting) {
            adapterFavourites.openFolder()
        }
        else if (adapterRecent.regSelecting) {
            adapterRecent.openFolder()
        }
    }


    private fun send() {
        if (adapterFavourites.regSelecting) {
            adapterFavourites.send()
        }
        else if (adapterRecent.regSelecting) {
            adapterRecent.send()
        }
    }




    // доп методы
    private fun setLayout(lay: Int) {
        if (sett.rowCountMain == lay) {
            return
        }
        sett.rowCountMain = lay
        StorageTManager.prefsSetInt(this, "layout_main", sett.rowCountMain)
        adapterServices.upd()
        adapterFavourites.upd()
    }


    /**
     * Leaves any selection before opening settings. On return, onResume restarts this screen if
     * language or theme changed there.
     */
    private fun goSettings() {
        if (adapterRecent.setRegSelecting(false)) {
            adapterRecent.upd()
        }
        if (adapterFavourites.setRegSelecting(false)) {
            adapterFavourites.upd()
        }
        ActivitySettings.launch(this)
    }




    // приёмник событий
    private val mountCardReceiver by lazy {
        object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action.equals(Intent.ACTION_MEDIA_MOUNTED) ||
                    intent?.action.equals(Intent.ACTION_MEDIA_REMOVED) ||
                    intent?.action.equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
                    intent?.action.equals(Intent.ACTION_MEDIA_EJECT) ||
                    intent?.action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {

                    adapterDisks.upd()
                }
            }
        }
    }




    // адаптеры и холдеры
    inner class HolderDisk(private val bindingDisks: CardviewDiskBinding): RecyclerView.ViewHolder(bindingDisks.root) {
        private lateinit var dataHolder: Disk

        init {
            bindingDisks.imCardDisk.setOnClickListener { press() }
            bindingDisks.tvCardDisk.setOnClickListener { press() }
            bindingDisks.imCardDisk.setOnLongClickListener { pressLong() }
            bindingDisks.tvCardDisk.setOnLongClickListener { pressLong() }
        }


        fun bind(data: Disk) {
            dataHolder = data
            bindingDisks.imCardDisk.setImageResource(dataHolder.image)

            // Total and free space are read with StatFs on every bind, so each rebind from upd
            // shows current figures.
            val info = resources.getString(R.string.memory_space, totalMemory(), freeMemory())
            bindingDisks.tvCardDisk.text = info
        }


        //методы нажатия
        private fun press() {
            goExplorer(dataHolder.path)
        }


        private fun pressLong(): Boolean {
            val res = resources

            val message = buildString {
                // The first entry in listStorages is labelled internal storage; every other path
                // is labelled as a card.
                append(if (dataHolder.path == filesManager.listStorages.first().path) res.getString(R.string.internal_storage) else res.getString(R.string.card))
                append("\n\n")
                append(res.getString(R.string.free))
                append("\n")
                append(freeMemory())
                append("\n\n")
                append(res.getString(R.string.total))
                append("\n")
                append(totalMemory())
            }


            dialogInfo(
                this@MainActivity,
                null,
                message,
                null,
                res.getString(R.string.close),
                DiskPressLongCallback
            )
            // Returning true consumes the long click, so no ordinary click follows it.
            return true
        }

        /**
         * A new StatFs is built on each call, and bytesRecalc turns the byte count into display
         * text.
         */
        private fun totalMemory(): String {
            val statFs = StatFs(dataHolder.path)
            return bytesRecalc(this@MainActivity, statFs.totalBytes)
        }


        private fun freeMemory(): String {
            val statFs = StatFs(dataHolder.path)
            return bytesRecalc(this@MainActivity, statFs.freeBytes)
        }
    }


    /**
     * Reuses the file card layout and hides its linear row, check marks, counter and info icons
     * once in init, so only the grid icon and name remain.
     */
    inner class HolderService(private val bindingService: CardviewFileBinding): RecyclerView.ViewHolder(bindingService.root) {
        private var type = 0

        init {
            bindingService.layMainLinCardFile.visibility = View.GONE
            bindingService.imCheckGridCardFile.visibility = View.GONE
            bindingService.imCheckLinCardFile.visibility = View.GONE
            bindingService.tvCountGridCardFile.visibility = View.GONE
            bindingService.imInfoCardFile.visibility = View.GONE
            bindingService.imGridInfoTopCardFile.visibility = View.GONE
            bindingService.imLinInfoTopCardFile.visibility = View.GONE
            bindingService.layTouchCardFile.setOnClickListener { press() }
        }


        /**
         * An id other than the two services leaves the views as they were last bound.
         */
        fun bind(data: Int) {
            type = data

            when (data) {
                SERVICE_GALLERY -> {
                    bindingService.imGridCardFile.setImageResource(R.drawable.filetype_image)
                    bindingService.tvNameGridCardFile.text = resources.getString(R.string.gallery)
                }
                SERVICE_TRASH -> {
                    bindingService.imGridCardFile.setImageResource(R.drawable.trash)
                    bindingService.tvNameGridCardFile.text = resources.getString(R.string.trash)
                }
            }
        }


        /**
         * Uses the id saved by bind, so a recycled holder always acts on its current tile.
         */
        private fun press() {
            when (type) {
                SERVICE_GALLERY -> {
                    goGalery()
                }
                SERVICE_TRASH -> {
                    goTrash()
                }
            }
        }
    }

    /**
     * Hides the counters, info icon and menu button, because favourites show only icon and name.
     * Layout follows the main screen's column count through bindMaster.
     */
    inner class HolderFavourite(bindingFavourite: CardviewFileBinding): HolderMaster(bindingFavourite) {
        init {
            tvCountFile[0].visibility = View.GONE
            tvCountFile[1].visibility = View.GONE
            imInfo.visibility = View.GONE
            butMenu.visibility = View.GONE
        }


        fun bind(data: FileCustom) {
            bindMaster(data, sett.rowCountMain)
        }


        override fun getCustomImage(): Int? { return null }

        /**
         * A favourite whose file is gone shows a hint instead of opening. Directories open in the
         * explorer. Files open through openFile with a one-item list holding just that file.
         */
        override fun pressCustom() {
            if (!dataHolder.file.exists()) {
                val hint = resources.getString(R.string.err_no_file)
                showMes.show(this@MainActivity, hint)
                return
            }
            if (dataHolder.file.isDirectory) {
                goExplorer(dataHolder.file.absolutePath)
            } else {
                filesManager.openFile(this@MainActivity, dataHolder.file, arrayListOf(dataHolder.file), false, FavouritePressCustomCallback)
            }
        }

        /**
         * setRegSelecting returns false when selection is already on, so a long press during
         * selection does not reset the selection.
         */
        override fun pressLongCustom() {
            if (!adapterFavourites.setRegSelecting(true, dataHolder.file.absolutePath)) {
                return
            }
            adapterFavourites.upd()
        }

        /**
         * Adds 1 to countSelected when dataHolder.selected is now true and subtracts 1 when false,
         * keeping the count that showMenu reads in step with the taps.
         */
        override fun selectingOn() {
            adapterFavourites.countSelected += if (dataHolder.selected) 1 else -1
            adapterFavourites.upd()
        }
    }


    /**
     * Always bound as a linear row. The second layout is hidden, and the info lines show the
     * file's path and date.
     */
    inner class HolderRecent(bindingRecent: CardviewFileBinding): HolderMaster(bindingRecent) {
        init {
            layouts[1].visibility = View.GONE
            tvCountFile[0].visibility = View.GONE
            imInfo.visibility = View.GONE
            butMenu.visibility = View.GONE
        }


        fun bind(data: FileCustom) {
            bindMaster(data, LAY_LINEAR)
            tvInfo.text = getPathFile(dataHolder.file)
            tvInfo2.text = getDateFile(this@MainActivity, dataHolder.file, true)
        }


        override fun getCustomImage(): Int? { return null }

        /**
         * Hands openFile the whole recent list as the companion list, in current display order.
         */
        override fun pressCustom() {
            val files = arrayListOf<File>()
            for (file in adapterRecent.dataAdapter) {
                files.add(file.file)
            }

            filesManager.openFile(this@MainActivity, dataHolder.file, files, true, RecentPressCustomCallback(this@MainActivity))
        }

        override fun pressLongCustom() {
            if (!adapterRecent.setRegSelecting(true, dataHolder.file.absolutePath)) {
                return
            }
            adapterRecent.upd()
        }

        /**
         * Only rebinds; the recent adapter keeps no selection counter.
         */
        override fun selectingOn() { adapterRecent.upd() }
    }


    /**
     * The data lives in filesManager.listStorages rather than in the adapter. attachedKoef caches
     * the row count last applied, so the layout params change only when the count changes.
     */
    inner class AdapterDisks: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var attachedKoef = -1


        override fun getItemCount(): Int { return filesManager.listStorages.size }


        override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardviewDiskBinding.inflate(inflater, parent, false)
            return HolderDisk(binding)
        }


        /**
         * Binds by the holder's adapter position and reads straight from listStorages.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HolderDisk).bind(filesManager.listStorages[holder.bindingAdapterPosition])
        }


        /**
         * Reloads the disk paths first, so both the height and the item count below use the fresh
         * list.
         */
        fun upd() {
            filesManager.loadDisksPaths(this@MainActivity)
            updHeight()
            notifyDataSetChanged()
        }


        private fun updHeight() {
            // The grid has two columns: 1 or 2 storages need one row, and 3 need two rows (koef
            // 2).
            val newKoef = if (filesManager.listStorages.size > 2) 2 else 1
            if (attachedKoef == newKoef) {
                return
            }
            attachedKoef = newKoef

            val olp = binding.rvDisksActMain.layoutParams
            olp.height = heightHolderDisks * newKoef
            binding.rvDisksActMain.layoutParams = olp
        }
    }

    /**
     * dataAdapter is rebuilt on each upd. oldData keeps the previous contents as the baseline for
     * DiffUtil.
     */
    inner class AdapterServices: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var dataAdapter: MutableList<Int> = mutableListOf()
        private var oldData: MutableList<Int> = mutableListOf()

        private var attachedLay = -1



        override fun getItemCount(): Int { return dataAdapter.size }


        override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardviewFileBinding.inflate(inflater, parent, false)
            return HolderService(binding)
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as HolderService
            val curData = dataAdapter[holder.absoluteAdapterPosition]
            holder.bind(curData)
        }


        /**
         * The order is gallery then trash, each only when its setting is on. With both off, the
         * whole section is hidden and the method returns before touching the layout or notifying.
         */
        fun upd() {
            dataAdapter = mutableListOf()
            if (sett.galleryOn) {
                dataAdapter.add(SERVICE_GALLERY)
            }
            if (sett.trash) {
                dataAdapter.add(SERVICE_TRASH)
            }

            if (dataAdapter.isEmpty()) {
                binding.layServicesActMain.visibility = View.GONE
                return
            }
            binding.layServicesActMain.visibility = View.VISIBLE

            setLayout()

            // The first fill, with oldData empty, uses a full refresh; later fills dispatch a diff
            // so added or removed tiles animate.
            if (dataAdapter.isEmpty() || oldData.isEmpty()) {
                notifyDataSetChanged()
            }
            else {
                DiffUtil.calculateDiff(ServicesDiffUtilCallback(oldData, dataAdapter)).dispatchUpdatesTo(this)
            }

            // dataAdapter is a new list on each upd, so copying into oldData with clear and addAll
            // never aliases the two lists.
            oldData.clear()
            oldData.addAll(dataAdapter)
        }


        /**
         * A new GridLayoutManager is created only when the column count differs from the one last
         * applied. Replacing it on every upd would reset scrolling.
         */
        private fun setLayout() {
            if (attachedLay == sett.rowCountMain) {
                return
            }
            attachedLay = sett.rowCountMain
            binding.rvServicesActMain.layoutManager = GridLayoutManager(this@MainActivity, sett.rowCountMain, GridLayoutManager.VERTICAL, false)
        }
    }


    /**
     * dataAdapter is replaced by reload and reordered in place by MovementHelper. countSelected is
     * set in setRegSelecting and adjusted by HolderFavourite.selectingOn; showMenu reads it.
     */
    inner class AdapterFavourites: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataAdapter: List<FileCustom> = mutableListOf()
        private var oldData: List<FileCustom> = mutableListOf()
        private var attachedLay = -1
        private var attachedKoef = -1

        var regSelecting = false
        var countSelected = 0


        override fun getItemCount(): Int { return dataAdapter.size }


        override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardviewFileBinding.inflate(inflater, parent, false)
            return HolderFavourite(binding)
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as HolderFavourite
            val curData = dataAdapter[holder.absoluteAdapterPosition]
            holder.bind(curData)
        }


        /**
         * Does nothing while favourites are disabled. Height and layout are checked first, then
         * the list is refreshed with its scroll state saved before the notify and restored after
         * it, so rebinding does not jump the grid.
         */
        fun upd() {
            if (!sett.favoritesOn) {
                return
            }

            updHeight()
            setLayout()

            val state = binding.rvFavouritesActMain.layoutManager?.onSaveInstanceState()

            // A full refresh is used when either list is empty; otherwise a diff against oldData
            // animates moves and changes.
            if (dataAdapter.isEmpty() || oldData.isEmpty()) {
                notifyDataSetChanged()
            }
            else {
                DiffUtil.calculateDiff(CustomFileDiffUtilCallback(oldData, dataAdapter)).dispatchUpdatesTo(this)
            }

            // oldData is rebuilt from the current list after dispatch and becomes the baseline for
            // the next diff.
            oldData = getCopyListCustomFiles(dataAdapter)
            binding.rvFavouritesActMain.layoutManager?.onRestoreInstanceState(state)
        }


        /**
         * Replaces the data with the list from getFavorites and refreshes. updScreen calls it on
         * every resume.
         */
        fun reload() {
            dataAdapter = getFavorites(this@MainActivity)
            upd()
        }


        private fun setLayout() {
            if (attachedLay == sett.rowCountMain) {
                return
            }
            attachedLay = sett.rowCountMain
            binding.rvFavouritesActMain.layoutManager = GridLayoutManager(this@MainActivity, sett.rowCountMain, GridLayoutManager.VERTICAL, false)
        }


        /**
         * Left unchanged while selecting. One row of height when the items fit in one row, two
         * rows otherwise. With 4 columns, 4 favourites give 1 row and 5 give 2; more than two
         * rows' worth scroll inside that height.
         */
        private fun updHeight() {
            if (regSelecting) {
                return
            }
            val newKoef = if (dataAdapter.size <= sett.rowCountMain) 1 else 2
            if (attachedKoef == newKoef) {
                return
            }
            attachedKoef = newKoef

            val olp = binding.rvFavouritesActMain.layoutParams
            olp.height = heightHolderFavor * newKoef
            binding.rvFavouritesActMain.layoutParams = olp
        }


        /**
         * Returns false when the mode is already reg. Otherwise it first switches recent selection
         * off (refreshing it), then resets every item and marks only the item whose path equals
         * fileSelected. countSelected ends at 1 when that path is present and 0 when fileSelected
         * is null. Callers must call upd to show the result.
         */
        fun setRegSelecting(reg: Boolean, fileSelected: String? = null): Boolean {
            if (regSelecting == reg) {
                return false
            }
            if (adapterRecent.setRegSelecting(false)) {
                adapterRecent.upd()
            }

            regSelecting = reg
            countSelected = 0

            for (file in dataAdapter) {
                file.regSelecting = reg
                file.selected = (file.file.absolutePath == fileSelected)

                if (file.selected) {
                    countSelected ++
                }
            }
            return true
        }


        /**
         * Returns the selected files in display order. When none are selected it shows a hint and
         * returns null, and every caller then stops.
         */
        private fun getSelected(): MutableList<File>? {
            val selected = mutableListOf<File>()

            for (file in dataAdapter) {
                if (file.selected) {
                    selected.add(file.file)
                }
            }

            if (selected.isEmpty()) {
                val hint = resources.getString(R.string.hint_no_file)
                showMes.show(this@MainActivity, hint)
                return null
            }

            return selected
        }


        /**
         * Returns only the first selected file, in a one-item list. showMenu uses it together with
         * countSelected rather than the full selection.
         */
        fun getFirstSelected(): MutableList<File>? {
            for (file in dataAdapter) {
                if (file.selected) {
                    return mutableListOf(file.file)
                }
            }

            val hint = resources.getString(R.string.hint_no_file)
            showMes.show(this@MainActivity, hint)
            return null
        }


        /**
         * Selection mode is kept here; the confirmation flow gets this adapter and the activity
         * through FavouritesDeleteCallback.
         */
        fun delete() {
            val selected = getSelected() ?: return
            filesManager.deletingQwestion(this@MainActivity, selected, false, callBack = FavouritesDeleteCallback(this, this@MainActivity))
        }


        /**
         * Asks for confirmation. FavouritesRemoveCallback receives the selected files, the
         * activity and this adapter.
         */
        fun remove() {
            val selected = getSelected() ?: return

            dialogQuestion(
                this@MainActivity,
                resources.getString(R.string.qw_delete_favor),
                FavouritesRemoveCallback(selected, this@MainActivity, this)
            )
        }


        fun info() {
            val selected = getSelected() ?: return
            filesManager.showFilesInfo(this@MainActivity, selected)
        }


        /**
         * Selection ends and the grid refreshes before the chooser opens. Only the first file is
         * used, which the menu offers only when exactly one non-directory is selected.
         */
        fun openWith() {
            val selected = getSelected() ?: return
            setRegSelecting(false)
            upd()
            filesManager.openWith(this@MainActivity, selected.first())
        }


        /**
         * Opens the explorer at the parent folder with the file passed along. A path with no
         * parent, such as the root, shows an error instead.
         */
        fun openFolder() {
            val selected = getSelected() ?: return
            setRegSelecting(false)
            upd()
            val dirToOpen = selected.first().parentFile?.absolutePath
            val fileToOpen = selected.first().absolutePath

            if (dirToOpen != null) {
                goExplorer(dirToOpen, fileToOpen)
            }
            else {
                showMes.showErr(this@MainActivity)
            }
        }


        /**
         * Selection is left only when sendFiles returns true; on false the selection stays for
         * another try.
         */
        fun send() {
            val selected = getSelected() ?: return
            if (filesManager.sendFiles(this@MainActivity, selected)) {
                setRegSelecting(false)
                upd()
            }
        }


        /**
         * Rebuilds sett.favorites by inserting each path at index 0, so the stored order is the
         * reverse of the display order: shown A, B, C is stored as C, B, A. Then it persists with
         * saveFavorites.
         */
        fun favoritesSaving() {
            if (favoritesChanged) {
                favoritesChanged = false

                sett.favorites.clear()
                for (file in adapterFavourites.dataAdapter) {
                    sett.favorites.add(0, file.file.absolutePath)
                }
                saveFavorites(this@MainActivity)
            }
        }
    }


    /**
     * Drag moves in all four directions because favourites are a grid; swiping is off, so onSwiped
     * stays empty.
     */
    inner class MovementHelper : ItemTouchHelper.Callback() {
        /**
         * Long-press drag works only in selection mode, so outside it a long press goes to the
         * holder and starts selection.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return adapterFavourites.regSelecting
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or
                    ItemTouchHelper.RIGHT

            return makeMovementFlags(dragFlags, 0)
        }


        /**
         * Moves the item by adjacent swaps so the others shift by one. From 1 to 4 it swaps (1,2),
         * (2,3), (3,4); from 4 to 1 it swaps (4,3), (3,2), (2,1). upd then diffs against oldData,
         * dispatching the move, and the new order is marked for saving on pause.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val sourcePosition = source.bindingAdapterPosition
            val targetPosition = target.bindingAdapterPosition

            if (sourcePosition < targetPosition) {
                for (i in sourcePosition until targetPosition) {
                    Collections.swap(adapterFavourites.dataAdapter, i, i+1)
                }
            }
            else {
                for (i in sourcePosition downTo targetPosition + 1) {
                    Collections.swap(adapterFavourites.dataAdapter, i, i-1)
                }
            }

            favoritesChanged = true
            adapterFavourites.upd()
            return true
        }


        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}


        // fixed auto-scroll speed while dragging past the list edge
        override fun interpolateOutOfBoundsScroll(
            recyclerView: RecyclerView,
            viewSize: Int,
            viewSizeOutOfBounds: Int,
            totalSize: Int,
            msSinceStartScroll: Long
        ): Int {
            // sign gives -1, 0 or 1, so the list scrolls 5 px per call toward the overflow and not
            // at all when nothing is out of bounds.
            return sign(viewSizeOutOfBounds.toDouble()).toInt() * 5
        }
    }


    /**
     * dataAdapter is replaced by each scan result and pruned in place by delNotExisting. Selection
     * state lives only on the FileCustom items.
     */
    inner class AdapterRecent: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataAdapter: MutableList<FileCustom> = mutableListOf()
        private var oldData: List<FileCustom> = mutableListOf()

        var regSelecting = false


        override fun getItemCount(): Int { return dataAdapter.size }


        override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CardviewFileBinding.inflate(inflater, parent, false)
            return HolderRecent(binding)
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as HolderRecent
            val curData = dataAdapter[holder.absoluteAdapterPosition]
            holder.bind(curData)
        }


        /**
         * Does nothing while recent is disabled, and any data passed in is then dropped. With data
         * the list is replaced and scrolled to the top; with null the current list is diffed again
         * to show selection changes. An empty list swaps in the empty-state text.
         */
        fun upd(data: List<FileCustom>? = null) {
            if (!sett.recentOn) {
                return
            }

            if (data != null) {
                dataAdapter = data.toMutableList()
            }

            if (dataAdapter.isEmpty() || oldData.isEmpty()) {
                notifyDataSetChanged()
            }
            else {
                DiffUtil.calculateDiff(CustomFileDiffUtilCallback(oldData, dataAdapter)).dispatchUpdatesTo(this)
            }

            oldData = getCopyListCustomFiles(dataAdapter)

            if (dataAdapter.isEmpty()) {
                binding.tvRecentEmptyActMain.visibility = View.VISIBLE
                binding.rvRecentActMain.visibility = View.GONE
            }
            else {
                binding.tvRecentEmptyActMain.visibility = View.GONE
                binding.rvRecentActMain.visibility = View.VISIBLE
            }

            if (data != null) {
                binding.rvRecentActMain.scrollToPosition(0)
            }
        }


        /**
         * Refused while a scan runs, returning false, so the back handler moves on to its next
         * step. Otherwise it works like the favourites version and first switches favourites
         * selection off, but keeps no count.
         */
        fun setRegSelecting(reg: Boolean, fileSelected: String? = null): Boolean {
            if (recentThreadOn()) {
                return false
            }
            if (regSelecting == reg) {
                return false
            }
            if (adapterFavourites.setRegSelecting(false)) {
                adapterFavourites.upd()
            }

            regSelecting = reg
            for (file in dataAdapter) {
                file.regSelecting = reg
                file.selected = (file.file.absolutePath == fileSelected)
            }
            return true
        }


        /**
         * Selected files in display order, or a hint and null when none are selected.
         */
        fun getSelected(): MutableList<File>? {
            val selected = mutableListOf<File>()

            for (file in dataAdapter) {
                if (file.selected) {
                    selected.add(file.file)
                }
            }

            if (selected.isEmpty()) {
                val hint = resources.getString(R.string.hint_no_file)
                showMes.show(this@MainActivity, hint)
                return null
            }

            return selected
        }


        /**
         * Collects the selected files directly in list order and passes them, with a callback
         * holding this adapter and the activity, to deletingQwestion.
         */
        fun delete() {
            val selected = mutableListOf<File>()
            for (file in adapterRecent.dataAdapter) {
                if (file.selected) {
                    selected.add(file.file)
                }
            }
            filesManager.deletingQwestion(this@MainActivity, selected, false, callBack = RecentDeleteCallback(this, this@MainActivity))
        }


        /**
         * Skipped while a scan runs, because the scan replaces the list anyway. During selection
         * nothing is pruned, so selected items stay, but the list is still refreshed.
         */
        fun delNotExisting() {
            if (recentThreadOn()) {
                return
            }
            if (!adapterRecent.regSelecting) {
                // The walk runs backwards so removeAt never shifts an index that has not been
                // checked yet. With 5 items, removing index 3 and then index 1 both hit the right
                // entries.
                for (i in adapterRecent.dataAdapter.size - 1 downTo 0) {
                    if (!adapterRecent.dataAdapter[i].file.exists()) {
                        adapterRecent.dataAdapter.removeAt(i)
                    }
                }
            }
            adapterRecent.upd()
        }


        fun info() {
            val selected = getSelected() ?: return
            filesManager.showFilesInfo(this@MainActivity, selected)
        }


        /**
         * Same flow as in favourites: selection ends and the list refreshes before the chooser
         * opens, using only the first selected file.
         */
        fun openWith() {
            val selected = getSelected() ?: return
            setRegSelecting(false)
            upd()
            filesManager.openWith(this@MainActivity, selected.first())
        }


        /**
         * Opens the explorer at the parent folder with the file passed along. A path with no
         * parent shows an error.
         */
        fun openFolder() {
            val selected = getSelected() ?: return
            setRegSelecting(false)
            upd()
            val dirToOpen = selected.first().parentFile?.absolutePath
            val fileToOpen = selected.first().absolutePath

            if (dirToOpen != null) {
                goExplorer(dirToOpen, fileToOpen)
            }
            else {
                showMes.showErr(this@MainActivity)
            }
        }


        /**
         * Selection is left only when sendFiles returns true.
         */
        fun send() {
            val selected = getSelected() ?: return
            if (filesManager.sendFiles(this@MainActivity, selected)) {
                setRegSelecting(false)
                adapterRecent.upd()
            }
        }
    }

}
