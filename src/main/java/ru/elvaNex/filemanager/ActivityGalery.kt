/*
 * Shows the photos and videos under the public DCIM directory in four views: all media grouped by
 * day, a grid of albums, the contents of one album, and favourites, plus an album-picker mode used
 * to move files. regimGallery holds the current view. When updScreen sees that the view has
 * changed, it hides every list and starts that view's background loader, which hands its result
 * back on the UI thread to the matching adapter's upd. Each upd then either redraws everything or
 * diffs against a copy of the data it last showed. Selection mode (regSelecting) is switched
 * through setRegSelecting, which flags the current adapter's items and keeps countSelected. Share,
 * delete, favourite removal, rename, open-with and album moves all read the chosen files through
 * getSelected.
 */
package ru.elvaNex.filemanager

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import ru.elvaNex.filemanager.databinding.ActivityGaleryBinding
import ru.elvaNex.filemanager.databinding.CardviewAlbumBinding
import ru.elvaNex.filemanager.databinding.CardviewDayFotoBinding
import ru.elvaNex.filemanager.databinding.CardviewFileBinding
import ru.elvaNex.filemanager.modules.CustomFileDiffUtilCallback
import ru.elvaNex.filemanager.modules.FileCustom
import ru.elvaNex.filemanager.modules.HolderMaster
import ru.elvaNex.filemanager.modules.ItemOffsetDecoration
import ru.elvaNex.filemanager.modules.LAY_GRID_2
import ru.elvaNex.filemanager.modules.LAY_GRID_3
import ru.elvaNex.filemanager.modules.LAY_GRID_4
import ru.elvaNex.filemanager.modules.LAY_GRID_5
import ru.elvaNex.filemanager.modules.LAY_GRID_6
import ru.elvaNex.filemanager.modules.LanguageTManager
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.ThemeTManager
import ru.elvaNex.filemanager.modules.advManager
import ru.elvaNex.filemanager.modules.dialogQuestion
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.filesManager.FilesTManager
import ru.elvaNex.filemanager.modules.getCopyListCustomFiles
import ru.elvaNex.filemanager.modules.getSortedTimeHelper
import ru.elvaNex.filemanager.modules.makeItemAnimator
import ru.elvaNex.filemanager.modules.showMes
import ru.elvaNex.filemanager.modules.sett
import ru.elvaNex.filemanager.modules.viewerFavoriteOn
import ru.elvaNex.filemanager.modules.viewerLastFileShowing
import ru.elvaNex.filemanager.modules.filesManager.getDateFile
import ru.elvaNex.filemanager.modules.filesManager.isImage
import ru.elvaNex.filemanager.modules.filesManager.isVideo

class ActivityGalery : AppCompatActivity() {

    companion object{
        /**
         * One date heading. id is the dd.MM.yyyy string from getDate, and DaysDiffUtilCallback
         * uses it as the row identity. regChoice copies the selection mode when the Day is built.
         * photos holds that date's files in the order getSortedTimeHelper returned them.
         */
        data class Day(val id: String, var regChoice: Boolean, val photos: MutableList<FileCustom>)
        /**
         * One album folder card. countFiles is counted only when sett.countInAlbums is on and
         * stays 0 otherwise. regSelected copies the selection mode, and selected is this card's
         * own checkbox state.
         */
        data class Album(val album: File, var countFiles: Int, var regSelected: Boolean, var selected: Boolean)

        /**
         * View codes stored in regimGallery and attachedRegim, and passed to AdapterDays as its
         * type. REG_NO is only the starting value of attachedRegim, so the first updScreen call
         * sees a change and loads the base view.
         */
        const val REG_NO = 0
        const val REG_BASE = 1
        const val REG_ALBUMS = 2
        const val REG_ALBUM = 3
        const val REG_SELECT_ALBUM = 4
        const val REG_FAVORS = 5

        /**
         * Folder names matched exactly in getAlbums. Camera and Screenshots are looked for
         * directly inside DCIM. User albums are the subfolders of DCIM/MyAlbums, which is also
         * where newAlbum creates folders.
         */
        const val SCREENSHOTS_FOLDER = "Screenshots"
        const val CAMERA_FOLDER = "Camera"
        const val ALBUMS_FOLDER = "MyAlbums"

        /**
         * Arguments for showMenu. Any other value makes it return without showing a panel.
         */
        const val MENU_MAIN = 1
        const val MENU_LAYOUT = 2
    }

    // binding
    private lateinit var binding: ActivityGaleryBinding

    /**
     * Each view has a pair of flags. The *On flag marks that its loader thread is running. The
     * restart flag, set by a request that arrives during a run, makes that same thread scan again
     * instead of starting a second one. Both the worker and the UI thread write these plain
     * fields.
     */
    private var restartThreadloadData = false
    private var threadloadDataOn = false
    private var restartThreadLoadAlbums = false
    private var threadloadAlbumsOn = false
    private var restartThreadLoadAlbum = false
    private var threadloadAlbumOn = false
    private var restartThreadLoadFavors = false
    private var threadloadFavorsOn = false

    /**
     * The four adapters live as long as the activity, so their data survives view switches. The
     * type given to AdapterDays decides which RecyclerView and empty-text view its upd toggles.
     */
    private val adapterMain = AdapterDays(REG_BASE)
    private val adapterAlbums = AdapterAlbums()
    private val adapterAlbum = AdapterDays(REG_ALBUM)
    private val adapterFavors = AdapterDays(REG_FAVORS)

    private var regSelecting = false
    private var regimGallery = REG_BASE

    /**
     * countSelected is kept up to date step by step by the holders and reset to 0 in
     * setRegSelecting. curAlbum is set when an album card is tapped, and the REG_ALBUM title
     * dereferences it. attachedRegim is the view whose list is currently laid out; when it differs
     * from regimGallery, updScreen reloads.
     */
    private var countSelected = 0
    private var curAlbum: File? = null
    private var attachedRegim = REG_NO

    /**
     * Files picked by changeAlbum. They wait here while the album picker is shown, until a tap on
     * a card passes them to addToAlbum.
     */
    private val filesToAlbum = mutableListOf<File>()

    /**
     * Wraps the base context before the activity reads any resources, so strings resolve in the
     * language stored in preferences.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(this.applySelectedAppLanguage(base))
    }

    /**
     * Maps the stored language setting to a locale tag. Any other stored value, such as no choice
     * at all, returns the context unchanged and the system locale applies. Locale.setDefault also
     * changes the JVM default, which getDate's SimpleDateFormat then uses.
     */
    private fun applySelectedAppLanguage(context: Context): Context {
        val language = when(StorageTManager.prefsGetInt(context, LanguageTManager.PREFS_LANGUAGE)) {
            LanguageTManager.RU -> "ru"
            LanguageTManager.EN -> "en"
            else -> return context
        }
        val locale = Locale(language)
        val newConfig = Configuration(context.resources.configuration)
        Locale.setDefault(locale)
        newConfig.setLocale(locale)
        return context.createConfigurationContext(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before the layout is inflated, so the inflated views take its
        // attributes.
        ThemeTManager.setTheme(this, false)
        // super.onCreate runs before inflating, so the compat view factory is in place.
        super.onCreate(savedInstanceState)
        binding = ActivityGaleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // All refresh containers start hidden. Each loader makes its own container visible when it
        // starts. closeMenu(true) hides the menu panels without checking the background layer.
        // Clearing viewerLastFileShowing stops updScreen from scrolling to a file left over from
        // an earlier screen.
        binding.layRvMainActGalery.visibility = View.GONE
        binding.layRvAlbumsActGalery.visibility = View.GONE
        binding.layRvAlbumActGalery.visibility = View.GONE
        closeMenu(true)
        viewerLastFileShowing = null

        // Pull-to-refresh for each view. In selection mode the pull is undone by clearing
        // isRefreshing and nothing is reloaded. Otherwise the view's loader runs a full rescan,
        // because checkExists is false.
        binding.layRvMainActGalery.setOnRefreshListener {
            if(regSelecting) {
                binding.layRvMainActGalery.isRefreshing = false
                return@setOnRefreshListener
            }
            loadGallery()
        }

        binding.layRvAlbumsActGalery.setOnRefreshListener {
            if(regSelecting) {
                binding.layRvAlbumsActGalery.isRefreshing = false
                return@setOnRefreshListener
            }
            loadAlbums()
        }

        binding.layRvAlbumActGalery.setOnRefreshListener {
            if(regSelecting) {
                binding.layRvAlbumActGalery.isRefreshing = false
                return@setOnRefreshListener
            }
            loadAlbum()
        }

        binding.layRvFavorsActGalery.setOnRefreshListener {
            if(regSelecting) {
                binding.layRvFavorsActGalery.isRefreshing = false
                return@setOnRefreshListener
            }
            loadFavors()
        }

        // MAIN
        binding.rvMainActGalery.layoutManager = LinearLayoutManager(this)
        // A vertical list of day cards. Each card holds its own photo grid (see HolderDay).
        binding.rvMainActGalery.itemAnimator = makeItemAnimator()
        binding.rvMainActGalery.adapter = adapterMain

        // ALBUMS
        binding.rvAlbumsActGalery.addItemDecoration(ItemOffsetDecoration(10))
        // The column count comes from sett.rowCountGallery. AdapterAlbums.setLayout replaces this
        // manager when the count changes.
        binding.rvAlbumsActGalery.layoutManager =
            GridLayoutManager(this, sett.rowCountGallery, GridLayoutManager.VERTICAL, false)
        binding.rvAlbumsActGalery.itemAnimator = makeItemAnimator()
        binding.rvAlbumsActGalery.adapter = adapterAlbums

        // ALBUM
        binding.rvAlbumActGalery.layoutManager = LinearLayoutManager(this)
        binding.rvAlbumActGalery.itemAnimator = makeItemAnimator()
        binding.rvAlbumActGalery.adapter = adapterAlbum

        // FAVORS
        binding.rvFavorsActGalery.layoutManager = LinearLayoutManager(this)
        binding.rvFavorsActGalery.itemAnimator = makeItemAnimator()
        binding.rvFavorsActGalery.adapter = adapterFavors

        // Bottom action buttons. updScreen decides which of them are visible for the current view
        // and selection state.
        binding.butFavorsActGalery.setOnClickListener {
            goRegFavors()
        }

        binding.butAlbumsActGalery.setOnClickListener {
            goRegAlbums()
        }

        binding.butShareActGalery.setOnClickListener {
            send()
        }

        binding.butDelActGalery.setOnClickListener {
            delete()
        }

        binding.butNewAlbumActGalery.setOnClickListener {
            newAlbum()
        }

        // Opens the main panel. A tap on the background layer closes it again.
        binding.butMenuActGallery.setOnClickListener {
            showMenu(MENU_MAIN)
        }

        binding.layMenuBackActGallery.setOnClickListener {
            closeMenu()
        }

        // Every panel action first closes the panel, so the back handler does not treat the menu
        // as still open.
        binding.butMenuRemoveFavorActGallery.setOnClickListener {
            closeMenu()
            removeFromFavor()
        }

        binding.butMenuInfoActGallery.setOnClickListener {
            closeMenu()
            showInfo()
        }

        binding.butMenuRenameActGallery.setOnClickListener {
            closeMenu()
            rename()
        }

        binding.butMenuOpenWithActGallery.setOnClickListener {
            closeMenu()
            openWith()
        }

        binding.butMenuChangeAlbumActGallery.setOnClickListener {
            closeMenu()
            changeAlbum()
        }



        binding.butMenuTypeLayActGallery.setOnClickListener {
            closeMenu()
            showMenu(MENU_LAYOUT)
        }

        // The chosen LAY_GRID_* value becomes sett.rowCountGallery and is used directly as the
        // grid's column count. setLayout does nothing if the value is unchanged.
        binding.butMenuLayout2ActGallery.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_2)
        }

        binding.butMenuLayout3ActGallery.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_3)
        }

        binding.butMenuLayout4ActGallery.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_4)
        }

        binding.butMenuLayout5ActGallery.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_5)
        }

        binding.butMenuLayout6ActGallery.setOnClickListener {
            closeMenu()
            setLayout(LAY_GRID_6)
        }

        // Обрабатываем кнопку назад
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            // Every back press goes to pressCustomCallback, which finishes the activity only from
            // the base view.
            override fun handleOnBackPressed() {
                pressCustomCallback()
            }
        })

        // Attaches the banner to its container and loading view. onDestroy releases it.
        advManager.settBanner(this, binding.adBannerActGalery, binding.adLoadingActGalery, "YANDEX_AD_UNIT_ID")
    }

    /**
     * Back steps are taken in this order. An open menu is closed first. Then selection mode is
     * left, if setRegSelecting accepts. Then the view is stepped out: the album picker and a
     * single album return to the albums grid, while the grid and favourites return to the base
     * view. Every path returns true.
     */
    private fun pressCustomCallback(): Boolean {
        if(closeMenu()) return true
        if(setRegSelecting(false)) {
            updScreen()
            return true
        }
        when(regimGallery) {
            REG_SELECT_ALBUM -> {
                goRegAlbums()
                return true
            }
            REG_ALBUM -> {
                goRegAlbums()
                return true
            }
            REG_FAVORS -> {
                goRegBase()
                return true
            }
            REG_ALBUMS -> {
                goRegBase()
                return true
            }
        }
        // Reached from REG_BASE and from any code not listed above.
        finish()

        return true
    }

    /**
     * viewerFavoriteOn is cleared here and set again in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        advManager.destroyBanner(this, binding.adBannerActGalery)
        viewerFavoriteOn = false
    }

    /**
     * reloadFavors first drops favourites rows whose paths are no longer in sett.galleryFavorites.
     * Then updScreen(true) runs. On the first resume attachedRegim is REG_NO, so the current view
     * loads in full. On later resumes the view's loader only checks that the listed files still
     * exist.
     */
    override fun onResume() {
        super.onResume()
        reloadFavors()
        updScreen(true)
        viewerFavoriteOn = true
    }

    /**
     * The central redraw. It sets button visibility, scrolls back to the file last opened in the
     * viewer, sets the title, and then either loads the new view or refreshes the current adapter.
     */
    private fun updScreen(checkExists: Boolean = false) {
        // Share is hidden in the albums grid because only files are sent there. Delete shows in
        // any view while selecting. New album shows only in the albums grid outside selection.
        // Example: selecting in REG_ALBUMS leaves only delete visible.
        binding.butShareActGalery.visibility = if(regSelecting && regimGallery != REG_ALBUMS) View.VISIBLE else View.GONE
        binding.butDelActGalery.visibility = if(regSelecting) View.VISIBLE else View.GONE
        binding.butNewAlbumActGalery.visibility = if(!regSelecting && regimGallery == REG_ALBUMS) View.VISIBLE else View.GONE
        binding.butAlbumsActGalery.visibility = if(!regSelecting && regimGallery == REG_BASE) View.VISIBLE else View.GONE
        binding.butFavorsActGalery.visibility = if(!regSelecting && regimGallery == REG_BASE) View.VISIBLE else View.GONE

        // прокрутить к последнему просмотренному фото
        try {
            // Searches the current view's day rows for the path of viewerLastFileShowing and
            // scrolls to the day row holding it, not to the photo itself. The value is cleared
            // after one try, whether or not it was found. In the album-grid modes nothing is
            // searched, but the value is still cleared.
            if (viewerLastFileShowing != null) {
                if(regimGallery == REG_BASE) {
                    days@ for (indAd in 0 until adapterMain.dataAdapter.size) {
                        for (ind in 0 until adapterMain.dataAdapter[indAd].photos.size) {
                            if (adapterMain.dataAdapter[indAd].photos[ind].file.absolutePath == viewerLastFileShowing!!.absolutePath) {
                                binding.rvMainActGalery.scrollToPosition(indAd)
                                break@days
                            }
                        }
                    }
                } else if(regimGallery == REG_ALBUM) {
                    days@ for (indAd in 0 until adapterAlbum.dataAdapter.size) {
                        for (ind in 0 until adapterAlbum.dataAdapter[indAd].photos.size) {
                            if (adapterAlbum.dataAdapter[indAd].photos[ind].file.absolutePath == viewerLastFileShowing!!.absolutePath) {
                                binding.rvAlbumActGalery.scrollToPosition(indAd)
                                break@days
                            }
                        }
                    }
                } else if(regimGallery == REG_FAVORS) {
                    days@ for (indAd in 0 until adapterFavors.dataAdapter.size) {
                        for (ind in 0 until adapterFavors.dataAdapter[indAd].photos.size) {
                            if (adapterFavors.dataAdapter[indAd].photos[ind].file.absolutePath == viewerLastFileShowing!!.absolutePath) {
                                binding.rvFavorsActGalery.scrollToPosition(indAd)
                                break@days
                            }
                        }
                    }
                }
                viewerLastFileShowing = null
            }
        } catch(e: Exception) {
            // A failure here is only logged; the title and list updates below still run.
            LogTManager.writeErr(this, "_ActivityGallery -> _updScreen -> _scrollToPosition (${e.message})")
        }

        // название
        binding.tvMainActGalery.text =
            when(regimGallery) {
                // While selecting, an adapter's upd replaces this title with the selected count,
                // because updCount runs after it. REG_ALBUM relies on curAlbum having been set by
                // HolderAlbum.press before the switch.
                REG_BASE -> resources.getString(R.string.gallery)
                REG_ALBUMS -> resources.getString(R.string.albums)
                REG_ALBUM -> curAlbum!!.name
                REG_SELECT_ALBUM -> resources.getString(R.string.album_select)
                REG_FAVORS -> resources.getString(R.string.favourites)
                else -> ""
            }

        // Сброс
        if(attachedRegim != regimGallery) {
            // On a view change, every list, empty text and refresh container is hidden first. The
            // loader then shows its own container, and its adapter's upd shows either the list or
            // the empty text.
            attachedRegim = regimGallery
            binding.rvMainActGalery.visibility = View.GONE
            binding.rvAlbumsActGalery.visibility = View.GONE
            binding.rvAlbumActGalery.visibility = View.GONE
            binding.rvFavorsActGalery.visibility = View.GONE
            binding.tvMainEmptyActMain.visibility = View.GONE
            binding.tvAlbumsEmptyActMain.visibility = View.GONE
            binding.tvAlbumEmptyActMain.visibility = View.GONE
            binding.tvFavorsEmptyActMain.visibility = View.GONE
            binding.layRvMainActGalery.visibility = View.GONE
            binding.layRvAlbumsActGalery.visibility = View.GONE
            binding.layRvAlbumActGalery.visibility = View.GONE
            binding.layRvFavorsActGalery.visibility = View.GONE

            when(regimGallery) {
                REG_BASE -> loadGallery()
                // The album picker shares the albums adapter and loader. Moving between REG_ALBUMS
                // and REG_SELECT_ALBUM still counts as a view change, so the grid reloads.
                REG_ALBUMS, REG_SELECT_ALBUM -> loadAlbums()
                REG_ALBUM -> loadAlbum()
                REG_FAVORS -> loadFavors()
            }
        } else {
            // обновляю адаптер
            when(regimGallery) {
                // In the same view, checkExists (only passed from onResume) runs the loader in its
                // existence-check mode, which filters the current rows. Otherwise the adapter
                // redraws the data it already holds, for example after a selection toggle. The
                // albums grid is only redrawn here, never re-checked.
                REG_BASE -> if(checkExists) loadGallery(true) else adapterMain.upd()
                REG_ALBUMS, REG_SELECT_ALBUM -> adapterAlbums.upd()
                REG_ALBUM -> if(checkExists) loadAlbum(true) else adapterAlbum.upd()
                REG_FAVORS -> if(checkExists) loadFavors(true) else adapterFavors.upd()
            }
        }
    }

    /**
     * The spinner is shown at once. A second request during a run only sets the restart flag, and
     * the do-while then scans again, so the list delivered reflects the latest request. The
     * checkExists value used is the one from the call that started the thread. Unlike the other
     * loaders, threadloadDataOn is cleared on the UI thread after the adapter has the list, so
     * setRegSelecting keeps refusing until the data is in place.
     */
    private fun loadGallery(checkExists: Boolean = false) {
        binding.layRvMainActGalery.visibility = View.VISIBLE
        binding.layRvMainActGalery.isRefreshing = true
        if(threadloadDataOn) {
            restartThreadloadData = true
            return
        }
        threadloadDataOn = true
        Thread {
            var photos: List<Day>
            try {
                do {
                    restartThreadloadData = false
                    if(checkExists) photos = adapterMain.checkExists()
                    else {
                        photos = getPhotosInFolder(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        )
                    }
                } while (restartThreadloadData)

                runOnUiThread {
                    binding.layRvMainActGalery.isRefreshing = false
                    // The result is applied only if the base view is still current. Otherwise it
                    // is dropped and only the spinner stops.
                    if(regimGallery == REG_BASE) adapterMain.upd(photos.toMutableList())
                    threadloadDataOn = false
                }
            } catch(e: Exception) {
                // On failure the flag and spinner are reset and the adapter keeps its previous
                // rows.
                LogTManager.writeErr(this, "_ActivityGallery -> _loadGallery (${e.message})")
                threadloadDataOn = false
                runOnUiThread { binding.layRvMainActGalery.isRefreshing = false }
            }
        }.start()
    }

    /**
     * The container becomes visible even without an album, but with a null curAlbum no spinner
     * starts and nothing loads. The full scan walks curAlbum recursively through
     * getPhotosInFolder. The running flag is cleared on the worker before posting the result.
     */
    private fun loadAlbum(checkExists: Boolean = false) {
        binding.layRvAlbumActGalery.visibility = View.VISIBLE
        if(curAlbum == null) return
        binding.layRvAlbumActGalery.isRefreshing = true
        if(threadloadAlbumOn) {
            restartThreadLoadAlbum = true
            return
        }
        threadloadAlbumOn = true
        Thread {
            var photos: List<Day>
            try {
                do {
                    restartThreadLoadAlbum = false
                    if(checkExists) photos = adapterAlbum.checkExists()
                    else photos = getPhotosInFolder(curAlbum!!)
                } while (restartThreadLoadAlbum)

                threadloadAlbumOn = false
                runOnUiThread {
                    binding.layRvAlbumActGalery.isRefreshing = false
                    if(regimGallery == REG_ALBUM) adapterAlbum.upd(photos.toMutableList())
                }
            } catch(e: Exception) {
                LogTManager.writeErr(this, "_ActivityGallery -> _loadAlbum (${e.message})")
                threadloadAlbumOn = false
                runOnUiThread { binding.layRvAlbumActGalery.isRefreshing = false }
            }
        }.start()
    }

    /**
     * This loop differs from the others. After each scan it checks the restart flag, and it posts
     * the result only if no new request came in meanwhile; otherwise it scans again. The result is
     * applied in both the albums grid and the album picker.
     */
    private fun loadAlbums() {
        binding.layRvAlbumsActGalery.visibility = View.VISIBLE
        binding.layRvAlbumsActGalery.isRefreshing = true
        if(threadloadAlbumsOn) {
            restartThreadLoadAlbums = true
            return
        }
        threadloadAlbumsOn = true
        Thread {
            try {
                do {
                    restartThreadLoadAlbums = false
                    val albums = getAlbums()
                    if(!restartThreadLoadAlbums) {
                        threadloadAlbumsOn = false
                        runOnUiThread {
                            binding.layRvAlbumsActGalery.isRefreshing = false
                            if(regimGallery == REG_ALBUMS ||
                                regimGallery == REG_SELECT_ALBUM) {
                                adapterAlbums.upd(albums)
                            }
                        }
                        break
                    }
                } while (true)
            } catch(e: Exception) {
                LogTManager.writeErr(this, "_ActivityGallery -> _loadAlbums (${e.message})")
                threadloadAlbumsOn = false
                runOnUiThread { binding.layRvAlbumsActGalery.isRefreshing = false }
            }
        }.start()

    }

    /**
     * Same pattern as loadAlbum. In full mode, getFavors also prunes the stored favourites set and
     * writes it to preferences from this worker thread.
     */
    private fun loadFavors(checkExists: Boolean = false) {
        binding.layRvFavorsActGalery.visibility = View.VISIBLE
        binding.layRvFavorsActGalery.isRefreshing = true
        if(threadloadFavorsOn) {
            restartThreadLoadFavors = true
            return
        }
        threadloadFavorsOn = true
        Thread {
            var photos: List<Day>
            try {
                do {
                    restartThreadLoadFavors = false
                    if(checkExists) photos = adapterFavors.checkExists()
                    else photos = getFavors()
                } while (restartThreadLoadFavors)

                threadloadFavorsOn = false
                runOnUiThread {
                    binding.layRvFavorsActGalery.isRefreshing = false
                    if(regimGallery == REG_FAVORS) adapterFavors.upd(photos.toMutableList())
                }
            } catch(e: Exception) {
                LogTManager.writeErr(this, "_ActivityGallery -> _loadFavors (${e.message})")
                threadloadFavorsOn = false
                runOnUiThread { binding.layRvFavorsActGalery.isRefreshing = false }
            }
        }.start()

    }

    /**
     * The stored favourite paths are walked by index from the end. Paths whose file no longer
     * exists are removed from sett.galleryFavorites, and the pruned set is saved under
     * "gallery_favorites". The files that remain are sorted by getSortedTimeHelper and grouped
     * into Days.
     */
    private fun getFavors(): MutableList<Day> {
        val photos = mutableListOf<Day>()
        val existingFiles = mutableListOf<File>()
        for(i in sett.galleryFavorites.size-1 downTo 0) {
            val str = sett.galleryFavorites.elementAt(i)
            val file = File(str)
            if(!file.exists()) sett.galleryFavorites.remove(file.absolutePath)
            else existingFiles.add(file)
        }
        StorageTManager.prefsSetStruct(this, "gallery_favorites", sett.galleryFavorites)
        val files = getSortedTimeHelper(existingFiles)
        for(file in files) {
            // Only the last Day is compared, so grouping depends on the sort putting same-date
            // files next to each other. Example: dates 03.05, 03.05, 01.05 in that order give two
            // Days. If 03.05 reappeared later, it would start a third Day with a duplicate id.
            if(photos.isNotEmpty() && photos.last().id == getDate(file.time)) {
                photos.last().photos.add(FileCustom(file.fileHelper, false, false))
                continue
            }
            photos.add(
                Day(
                    getDate(file.time),
                    regSelecting,
                    arrayListOf(
                        FileCustom(
                            file.fileHelper, false, false))))
        }
        return photos
    }

    /**
     * Walks folder recursively, keeping files that are not hidden and pass isImgVid. The walk
     * still descends into hidden directories, so the loop below drops any file with a hidden
     * ancestor below folder. Example: DCIM/.thumbs/a.jpg is itself visible but is skipped because
     * .thumbs is hidden. The hidden state of folder itself is not checked.
     */
    private fun getPhotosInFolder(folder: File): MutableList<Day> {
        val photos = mutableListOf<Day>()
        val files = getSortedTimeHelper(
            folder.walk().filter { !it.isDirectory && !it.isHidden && isImgVid(it) }.toMutableList()
        )
        files@ for(file in files) {
            var parent: File? = file.fileHelper.parentFile
            // Climbs until folder is reached, comparing absolute paths, or until the root is
            // passed and parentFile is null.
            while(parent != null && parent.absolutePath != folder.absolutePath) {
                if(parent.isHidden) continue@files
                parent =  parent.parentFile
            }
            // Groups consecutive files with the same date string into one Day, exactly as in
            // getFavors.
            if(photos.isNotEmpty() && photos.last().id == getDate(file.time)) {
                photos.last().photos.add(FileCustom(file.fileHelper, false, false))
                continue
            }
            photos.add(
                Day(
                    getDate(file.time),
                    regSelecting,
                    arrayListOf(
                        FileCustom(
                            file.fileHelper, false, false))))
        }
        return photos
    }

    /**
     * Formats epoch milliseconds as dd.MM.yyyy in the default locale. A new formatter is built on
     * each call, so the loader threads never share a SimpleDateFormat instance.
     */
    private fun getDate(time: Long): String {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(time)
    }

    private fun isImgVid(file: File): Boolean {
        return file.isVideo() || file.isImage()
    }

    /**
     * Only visible, direct subfolders of DCIM are considered, and any not matching the three names
     * are left out. MyAlbums' subfolders are appended in listing order. Camera is inserted at 0,
     * and Screenshots at firstInd, which is 1 only once Camera has been seen. Example: listing
     * [MyAlbums(A,B), Screenshots, Camera] gives [A,B], then [S,A,B], then [C,S,A,B]. Listing
     * [Camera, MyAlbums, Screenshots] also ends as [C,S,A,B].
     */
    private fun getAlbums(): MutableList<Album> {
        val newDataAdapter = mutableListOf<Album>()

        val storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        var firstInd = 0
        for(f in storage.listFiles()?.filter { it.isDirectory && !it.isHidden } ?: listOf() ) {
            if(f.name == ALBUMS_FOLDER) {
                for(albumFolder in f.listFiles()?.filter { it.isDirectory && !it.isHidden } ?: listOf() ) {
                    var count = 0
                    // Counts only the direct children of the album (listFiles), while loadAlbum
                    // shows files from all nested levels. A null listing counts as 0.
                    if(sett.countInAlbums) count = albumFolder.listFiles()?.count { !it.isDirectory && !it.isHidden && isImgVid(it) } ?: 0
                    newDataAdapter.add(Album(albumFolder, count, regSelecting, false))
                }
                continue
            }
            if(f.name == CAMERA_FOLDER) {
                var count = 0
                if(sett.countInAlbums) count = f.listFiles()?.count { !it.isDirectory && !it.isHidden && isImgVid(it) } ?: 0
                newDataAdapter.add(0, Album(f, count, regSelecting, false))
                firstInd = 1
            }
            if(f.name == SCREENSHOTS_FOLDER) {
                var count = 0
                if(sett.countInAlbums) count = f.listFiles()?.count { !it.isDirectory && !it.isHidden && isImgVid(it) } ?: 0
                newDataAdapter.add(firstInd, Album(f, count, regSelecting, false))
            }
        }

        return newDataAdapter
    }

    /**
     * Each mode switch sets regimGallery and lets updScreen notice the change and start that
     * view's loader.
     */
    private fun goRegBase() {
        regimGallery = REG_BASE
        updScreen()
    }

    private fun goRegAlbums() {
        regimGallery = REG_ALBUMS
        updScreen()
    }

    private fun goRegFavors() {
        regimGallery = REG_FAVORS
        updScreen()
    }

    /**
     * Creates a folder inside DCIM/MyAlbums through filesManager.createFolder, offering the
     * new_album string as the default name. The callback reloads the albums grid.
     */
    private fun newAlbum() {
        val mainFile = File(
            "${
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                ).absolutePath}/$ALBUMS_FOLDER")
        filesManager.createFolder(this, mainFile, resources.getString(R.string.new_album)) {
            loadAlbums()
        }
    }

    /**
     * Files already inside the target folder are removed from filesToAlbum, walking from the end
     * so indices stay valid. The rest are moved with REGIM_CUT. Example: target .../MyAlbums/Trip
     * with [.../Camera/a.jpg, .../MyAlbums/Trip/b.jpg] moves only a.jpg. When the move completes,
     * the view returns to the albums grid.
     */
    private fun addToAlbum(parent: File) {
        val parentStr = parent.absolutePath
        for( i in filesToAlbum.size-1 downTo 0) {
            val parentPath = filesToAlbum[i].parentFile?.absolutePath
            if((parentPath?.isNotEmpty() == true) && parentPath == parentStr) {
                filesToAlbum.removeAt(i)
            }
        }
        filesManager.goInsert(this, filesToAlbum, FilesTManager.REGIM_CUT, parentStr) {
            regimGallery = REG_ALBUMS
            updScreen()
        }
    }

    /**
     * Collects the flagged items of the current view: photo files in the day-based views, album
     * folders in REG_ALBUMS. The album picker yields an empty list.
     */
    private fun getSelected(): MutableList<File> {
        val files = mutableListOf<File>()
        when(regimGallery) {
            REG_BASE -> {
                adapterMain.dataAdapter.forEach { ad ->
                    ad.photos.forEach { file ->
                        if(file.selected) files.add(file.file)
                    }
                }
            }

            REG_ALBUMS -> {
                adapterAlbums.dataAdapter.forEach { ad ->
                    if(ad.selected) files.add(ad.album)
                }
            }
            REG_ALBUM -> {
                adapterAlbum.dataAdapter.forEach { ad ->
                    ad.photos.forEach { file ->
                        if(file.selected) files.add(file.file)
                    }
                }
            }
            REG_FAVORS -> {
                adapterFavors.dataAdapter.forEach { ad ->
                    ad.photos.forEach { file ->
                        if(file.selected) files.add(file.file)
                    }
                }
            }
        }
        return files
    }

    /**
     * Returns false and changes nothing if the mode already matches or any loader is running.
     * Otherwise it switches the mode and resets the count. It then sets the flags on every item of
     * the current view, marking as selected only the item whose path equals start, so
     * countSelected ends at 1 or 0. Example: a long press on x.jpg leaves x.jpg selected and a
     * count of 1. Leaving the mode redraws the adapter here; entering relies on the caller's
     * updScreen.
     */
    private fun setRegSelecting(reg: Boolean, start: String? = null): Boolean {
        if(regSelecting == reg) return false
        // Selection is refused while a load thread runs, because the loader would replace
        // dataAdapter and drop the selection flags.
        if(threadloadDataOn || threadloadAlbumsOn || threadloadAlbumOn || threadloadFavorsOn) return false
        this.regSelecting = reg
        countSelected = 0

        when(regimGallery) {
            REG_BASE -> {
                adapterMain.dataAdapter.forEach { ad ->
                    ad.regChoice = this.regSelecting
                    ad.photos.forEach { file ->
                        file.regSelecting = this.regSelecting
                        file.selected = start == file.file.absolutePath // выделяю новый
                        if(file.selected) countSelected ++
                    }
                }
                if(!regSelecting) adapterMain.upd()
            }
            REG_ALBUMS -> {
                adapterAlbums.dataAdapter.forEach { ad ->
                    ad.regSelected = this.regSelecting
                    ad.selected = start == ad.album.absolutePath
                    if(ad.selected) countSelected ++
                }
                if (!regSelecting) adapterAlbums.upd()
            }
            REG_ALBUM -> {
                adapterAlbum.dataAdapter.forEach { ad ->
                    ad.regChoice = this.regSelecting
                    ad.photos.forEach { file ->
                        file.regSelecting = this.regSelecting
                        file.selected = start == file.file.absolutePath // выделяю новый
                        if(file.selected) countSelected ++
                    }
                }
                if (!regSelecting) adapterAlbum.upd()
            }
            REG_FAVORS -> {
                adapterFavors.dataAdapter.forEach { ad ->
                    ad.regChoice = this.regSelecting
                    ad.photos.forEach { file ->
                        file.regSelecting = this.regSelecting
                        file.selected = start == file.file.absolutePath // выделяю новый
                        if(file.selected) countSelected ++
                    }
                }
                if(!regSelecting) adapterFavors.upd()
            }
        }
        return true
    }

    /**
     * One row per Day. dataAdapter is replaced by upd or edited in place by delete and the
     * favourites code. oldData is the copy last shown, used as the diff baseline; it is needed
     * because Day and FileCustom flags are changed in place. curLay stores the column count drawn
     * last. lastAlbum stores the album path drawn last, and is used only for REG_ALBUM.
     */
    inner class AdapterDays(val type: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataAdapter = mutableListOf<Day>()
        private var oldData = mutableListOf<Day>()
        private var curLay = -1
        private var lastAlbum = ""
        override fun getItemCount(): Int { return dataAdapter.size }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val bindingDay = CardviewDayFotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HolderDay(bindingDay)
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holderDay = holder as HolderDay
            // Binds by absoluteAdapterPosition rather than the position argument.
            holderDay.bind(dataAdapter[holderDay.absoluteAdapterPosition])
        }

        /**
         * With data the list is replaced; without it the current list is redrawn. A full redraw
         * happens when the column count changed, either list is empty, or the album adapter now
         * shows a different album. Example: opening album B after album A forces
         * notifyDataSetChanged, so rows sharing a date id are not matched across albums. Otherwise
         * DiffUtil compares oldData with dataAdapter.
         */
        fun upd(data: MutableList<Day>? = null) {
            if(data != null) dataAdapter = data
            val fullRedraw = curLay != sett.rowCountGallery || oldData.isEmpty() || dataAdapter.isEmpty() ||
                (type == REG_ALBUM && lastAlbum != curAlbum?.absolutePath)
            if(type == REG_ALBUM) lastAlbum = curAlbum?.absolutePath ?: ""

            when(type) {
                REG_BASE -> {
                    if(dataAdapter.isEmpty()) {
                        binding.rvMainActGalery.visibility = View.GONE
                        binding.tvMainEmptyActMain.visibility = View.VISIBLE
                    } else {
                        binding.rvMainActGalery.visibility = View.VISIBLE
                        binding.tvMainEmptyActMain.visibility = View.GONE
                    }
                }
                REG_ALBUM -> {
                    if(dataAdapter.isEmpty()) {
                        binding.rvAlbumActGalery.visibility = View.GONE
                        binding.tvAlbumEmptyActMain.visibility = View.VISIBLE
                    } else {
                        binding.rvAlbumActGalery.visibility = View.VISIBLE
                        binding.tvAlbumEmptyActMain.visibility = View.GONE
                    }
                }
                REG_FAVORS -> {
                    if(dataAdapter.isEmpty()) {
                        binding.rvFavorsActGalery.visibility = View.GONE
                        binding.tvFavorsEmptyActMain.visibility = View.VISIBLE
                    } else {
                        binding.rvFavorsActGalery.visibility = View.VISIBLE
                        binding.tvFavorsEmptyActMain.visibility = View.GONE
                    }
                }
            }
            if(fullRedraw) notifyDataSetChanged()
            else {
                val diffUtil = DaysDiffUtilCallback(oldData, dataAdapter)
                val diffResult = DiffUtil.calculateDiff(diffUtil)
                diffResult.dispatchUpdatesTo(this)
            }
            // The baseline and column count are saved after dispatching, so the next upd diffs
            // against what is shown now. In selection mode the title is then replaced by the
            // count.
            oldData = getCopyListDays(dataAdapter)
            curLay = sett.rowCountGallery
            if(regSelecting) updCount()
        }

        /**
         * Works on a copy, so the live dataAdapter is not edited while this runs on a loader
         * thread. Missing files are removed, then emptied days, both walking backwards so removals
         * do not shift unvisited indices.
         */
        fun checkExists(): MutableList<Day> {
            val newDays = getCopyListDays(dataAdapter)
            for(i in newDays.size-1 downTo 0) {
                for(j in newDays[i].photos.size-1 downTo 0) {
                    if(!newDays[i].photos[j].file.exists()) newDays[i].photos.removeAt(j)
                }
                if(newDays[i].photos.isEmpty()) newDays.removeAt(i)
            }
            return newDays
        }

        /**
         * Shows countSelected in the title through the count_checked format string.
         */
        private fun updCount() {
            binding.tvMainActGalery.text = resources.getString(R.string.count_checked, countSelected.toString())
        }
    }

    /**
     * Rows are matched by their date id. Contents differ when the photo lists are not equal
     * element by element (FileCustom equality) or when regChoice differs, so entering or leaving
     * selection rebinds every row.
     */
    inner class DaysDiffUtilCallback(private val listOld: List<Day>,
                                        private val listNew: List<Day>): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return listOld.size
        }

        override fun getNewListSize(): Int {
            return listNew.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return listOld[oldItemPosition].id == listNew[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if(listOld[oldItemPosition].photos != listNew[newItemPosition].photos) return false
            return listOld[oldItemPosition].regChoice == listNew[newItemPosition].regChoice
        }
    }

    /**
     * One date card with a header, a select-all checkbox and its own inner photo grid backed by a
     * private AdapterPhoto. attachedLay is the column count of the inner grid's current layout
     * manager.
     */
    inner class HolderDay(private val bindingDay: CardviewDayFotoBinding): RecyclerView.ViewHolder(bindingDay.root) {
        private lateinit var dataHolder: Day
        private val adapterPhoto = AdapterPhoto()
        private var attachedLay = -1
        init {
            bindingDay.rvCardDayPhoto.addItemDecoration(ItemOffsetDecoration(10))
            bindingDay.rvCardDayPhoto.itemAnimator = makeItemAnimator()
            bindingDay.rvCardDayPhoto.adapter = adapterPhoto

            // For each photo of the day, the count is decreased if it was selected, the flag is
            // set to the checkbox state, and the count is increased if it is now selected. This
            // keeps the count right whatever the earlier mix. Example: 1 of 3 selected, then
            // checked: -1 then +3, a net +2.
            bindingDay.chBoxCardDayPhoto.setOnClickListener {
                dataHolder.photos.forEach { file ->
                    if(file.selected) countSelected -- // remove
                    file.selected = bindingDay.chBoxCardDayPhoto.isChecked
                    if(file.selected) countSelected ++
                }
                updScreen()
            }
        }

        fun bind(data: Day) {
            dataHolder = data

            // The inner grid's manager is replaced only when the column count differs from the one
            // it was built with.
            if(attachedLay != sett.rowCountGallery) {
                bindingDay.rvCardDayPhoto.layoutManager =
                    GridLayoutManager(this@ActivityGalery, sett.rowCountGallery, GridLayoutManager.VERTICAL, false)
                attachedLay = sett.rowCountGallery
            }

            // first() needs a non-empty day. The loaders and checkExists build no empty Days, and
            // delete removes emptied ones.
            bindingDay.tvNameCardDayPhoto.text = getDateFile(this@ActivityGalery, dataHolder.photos.first().file, false)

            // The box is checked only when every photo of the day is selected. Example: 2 of 3
            // selected leaves it unchecked.
            if(regSelecting) {
                var allSelected = true
                for(file in dataHolder.photos) if(!file.selected) { allSelected = false; break }
                bindingDay.chBoxCardDayPhoto.isChecked = allSelected
                bindingDay.chBoxCardDayPhoto.visibility = View.VISIBLE
            } else {
                bindingDay.chBoxCardDayPhoto.visibility = View.GONE
            }
            // Passes the Day's own list object, so flag changes made by photo holders are visible
            // through dataAdapter.
            adapterPhoto.upd(dataHolder.photos)
        }
    }

    /**
     * Album grid adapter. Its upd first lets setLayout swap the grid manager if the column count
     * changed, then toggles the list and empty text. It redraws fully when either list is empty or
     * when, outside selection, the old and new sizes match; otherwise it diffs. Each run then
     * saves a copy for the next comparison.
     */
    inner class AdapterAlbums: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataAdapter = mutableListOf<Album>()
        private var oldData = mutableListOf<Album>()
        private var attachedLay = -1
        override fun getItemCount(): Int { return dataAdapter.size }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val bindingAlbum = CardviewAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HolderAlbum(bindingAlbum)
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holderAlbum = holder as HolderAlbum
            holderAlbum.bind(dataAdapter[holderAlbum.absoluteAdapterPosition])
        }

        fun upd(data: MutableList<Album>? = null) {
            if(data != null) dataAdapter = data
            setLayout()

            if(dataAdapter.isEmpty()) {
                binding.rvAlbumsActGalery.visibility = View.GONE
                binding.tvAlbumsEmptyActMain.visibility = View.VISIBLE
            } else {
                binding.rvAlbumsActGalery.visibility = View.VISIBLE
                binding.tvAlbumsEmptyActMain.visibility = View.GONE
            }
            if(attachedLay != sett.rowCountGallery || oldData.isEmpty() || dataAdapter.isEmpty() ||
                (!regSelecting && oldData.size == dataAdapter.size)) {
                notifyDataSetChanged()
            } else {
                val diffUtil = AlbumsDiffUtilCallback(oldData, dataAdapter)
                val diffResult = DiffUtil.calculateDiff(diffUtil)
                diffResult.dispatchUpdatesTo(this)
            }
            oldData = getCopyListAlbums(dataAdapter)
            attachedLay = sett.rowCountGallery
            if(regSelecting) updCount()
        }

        /**
         * Builds a new GridLayoutManager only when sett.rowCountGallery differs from the count
         * recorded in attachedLay.
         */
        private fun setLayout() {
            if(attachedLay == sett.rowCountGallery) return
            binding.rvAlbumsActGalery.layoutManager =
                GridLayoutManager(this@ActivityGalery, sett.rowCountGallery, GridLayoutManager.VERTICAL, false)
            attachedLay = sett.rowCountGallery
        }

        private fun updCount() {
            binding.tvMainActGalery.text = resources.getString(R.string.count_checked, countSelected.toString())
        }
    }

    /**
     * Albums are matched by absolute path. Contents differ when selected, countFiles or
     * regSelected change, so toggling a checkbox rebinds just that card.
     */
    inner class AlbumsDiffUtilCallback(private val listOld: List<Album>,
                                        private val listNew: List<Album>): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return listOld.size
        }

        override fun getNewListSize(): Int {
            return listNew.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return listOld[oldItemPosition].album.absolutePath == listNew[newItemPosition].album.absolutePath
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if(listOld[oldItemPosition].selected != listNew[newItemPosition].selected) return false
            if(listOld[oldItemPosition].countFiles != listNew[newItemPosition].countFiles) return false
            return listOld[oldItemPosition].regSelected == listNew[newItemPosition].regSelected
        }
    }

    /**
     * Album card. A tap opens the album, toggles its selection or takes the pending move,
     * depending on mode. A long press starts selection.
     */
    inner class HolderAlbum(private val bindingAlbum: CardviewAlbumBinding): RecyclerView.ViewHolder(bindingAlbum.root) {
        private lateinit var dataHolder: Album
        /**
         * Camera and Screenshots are marked undeletable; they cannot be selected, so they can never
         * be deleted or renamed from this view.
         */
        private var undeletable = true
        private var curLay = -1
        init {
            bindingAlbum.layMatchCardAlbum.setOnClickListener {
                press()
            }

            bindingAlbum.layMatchCardAlbum.setOnLongClickListener {
                longPress()
            }
        }

        /**
         * In the album picker, a tap moves filesToAlbum into this album. While selecting, Camera
         * and Screenshots ignore taps, and other cards toggle and adjust the count by one.
         * Otherwise curAlbum is set before updScreen, because the title and loadAlbum both read
         * it.
         */
        private fun press() {
            if(regimGallery == REG_SELECT_ALBUM) {
                addToAlbum(dataHolder.album)
                return
            }
            if(regSelecting) { // выделение файла
                if(undeletable) return
                dataHolder.selected = !dataHolder.selected // unChecked
                if(dataHolder.selected) countSelected ++ // add
                else countSelected -- // remove
                updScreen()
                return
            }
            // открытие
            regimGallery = REG_ALBUM
            curAlbum = dataHolder.album
            updScreen()
        }

        /**
         * Makes the thumbnail and empty placeholder square, with a side of screen width divided by
         * columns. Example: 1080 px with 3 columns gives 360x360. The work is skipped while the
         * column count is unchanged.
         */
        private fun setSize() {
            if(curLay == sett.rowCountGallery) return
            curLay = sett.rowCountGallery

            bindingAlbum.imCardAlbum.layoutParams.height =
                resources.displayMetrics.widthPixels / sett.rowCountGallery

            bindingAlbum.imCardAlbum.layoutParams.width =
                resources.displayMetrics.widthPixels / sett.rowCountGallery

            bindingAlbum.layEmptyCardAlbum.layoutParams.height =
                resources.displayMetrics.widthPixels / sett.rowCountGallery

            bindingAlbum.layEmptyCardAlbum.layoutParams.width =
                resources.displayMetrics.widthPixels / sett.rowCountGallery
        }

        /**
         * Always consumes the long press. It does nothing in the picker or on Camera/Screenshots.
         * Otherwise it starts selection with this album preselected, and redraws only if
         * setRegSelecting accepted.
         */
        private fun longPress(): Boolean {
            if(regimGallery == REG_SELECT_ALBUM) return true
            if(undeletable) return true
            if(!setRegSelecting(true, dataHolder.album.absolutePath)) return true
            updScreen()
            return true
        }

        fun bind(data: Album) {
            dataHolder = data
            setSize()

            // Recomputed on every bind, because recycled holders move between cards.
            undeletable = dataHolder.album.name == CAMERA_FOLDER || dataHolder.album.name == SCREENSHOTS_FOLDER
            // The cover is the last visible entry from listFiles, which may be a subfolder or a
            // non-media file, and java.io.File gives no ordering guarantee for that listing. The
            // previous Glide request is cleared first so a recycled card does not keep another
            // album's image. Any loading exception is swallowed.
            val visibleFiles = data.album.listFiles()?.filter { !it.isHidden }
            if(!visibleFiles.isNullOrEmpty()) {
                bindingAlbum.imCardAlbum.visibility = View.VISIBLE
                bindingAlbum.layEmptyCardAlbum.visibility = View.GONE
                try {
                    Glide
                        .with(this@ActivityGalery)
                        .clear(bindingAlbum.imCardAlbum)
                    Glide
                        .with(this@ActivityGalery)
                        .load(visibleFiles.last().absolutePath)
                        .centerCrop()
                        .into(bindingAlbum.imCardAlbum)
                } catch(_: Exception) { }

            } else { // папка пустая
                bindingAlbum.imCardAlbum.visibility = View.GONE
                bindingAlbum.layEmptyCardAlbum.visibility = View.VISIBLE
            }

            bindingAlbum.tvNameCardAlbum.text = dataHolder.album.name
            if(regSelecting) {
                bindingAlbum.chBoxCardAlbum.isChecked = dataHolder.selected
                bindingAlbum.chBoxCardAlbum.visibility = if(undeletable) View.GONE else View.VISIBLE
                bindingAlbum.tvCountCardAlbum.visibility = View.GONE
            } else {
                bindingAlbum.chBoxCardAlbum.visibility = View.GONE
                bindingAlbum.tvCountCardAlbum.visibility = View.VISIBLE
            }

            if(sett.countInAlbums) {
                var text = ""
                // Counts below 10000 are shown as they are. Larger counts are shown in thousands,
                // capped at 99, with "K+". Examples: 9999 gives "9999", 23456 gives "23K+", 150000
                // gives "99K+".
                if(dataHolder.countFiles < 10000) text = dataHolder.countFiles.toString()
                else {
                    var count = dataHolder.countFiles / 1000
                    if(count > 99) count = 99
                    text = "${count}K+"
                }
                bindingAlbum.tvCountCardAlbum.text = text
                bindingAlbum.tvCountCardAlbum.visibility = View.VISIBLE
            } else bindingAlbum.tvCountCardAlbum.visibility = View.GONE
        }
    }

    // PHOTO
    inner class AdapterPhoto: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * lateinit: upd must give it a list before the grid asks for getItemCount. oldData is the
         * copy last shown, kept for the diff.
         */
        private lateinit var dataAdapter: MutableList<FileCustom>
        private var oldData = mutableListOf<FileCustom>()
        override fun getItemCount(): Int { return dataAdapter.size }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val bindingFile = CardviewFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HolderPhoto(bindingFile)
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holderPhoto = holder as HolderPhoto
            holderPhoto.bind(dataAdapter[holderPhoto.absoluteAdapterPosition])
        }

        /**
         * Takes the Day's live list object. An empty old or new list forces a full redraw.
         * Otherwise CustomFileDiffUtilCallback compares against the copy, even when this recycled
         * grid last showed a different day.
         */
        fun upd(data: MutableList<FileCustom>) {
            dataAdapter = data
            if(oldData.isEmpty() || dataAdapter.isEmpty()) notifyDataSetChanged()
            else {
                val diffUtil = CustomFileDiffUtilCallback(oldData, dataAdapter)
                val diffResult = DiffUtil.calculateDiff(diffUtil)
                diffResult.dispatchUpdatesTo(this)
            }
            oldData = getCopyListCustomFiles(dataAdapter)
        }
    }

    /**
     * Photo tile built on the shared HolderMaster card, which supplies dataHolder and the views
     * used here. A tap opens the file with the whole current view's list from getAllPhotos.
     */
    inner class HolderPhoto(bindingHolderPhoto: CardviewFileBinding):
        HolderMaster(bindingHolderPhoto) {
        private var curLay = -1
        override fun pressCustom() {
            filesManager.openFile(this@ActivityGalery, dataHolder.file, getAllPhotos(), false) { }
        }

        /**
         * Starts selection with this photo preselected, and redraws only if setRegSelecting
         * accepted.
         */
        override fun pressLongCustom() {
            if(!setRegSelecting(true, dataHolder.file.absolutePath)) return
            updScreen()
        }

        /**
         * Adds one when dataHolder is now selected and subtracts one otherwise, so it must run
         * exactly once per toggle to keep countSelected correct.
         */
        override fun selectingOn() {
            if(dataHolder.selected) countSelected ++
            else countSelected --
            updScreen()
        }

        /**
         * Square tile with a side of screen width divided by columns, recomputed only when the
         * column count changes.
         */
        private fun setSize() {
            if(curLay == sett.rowCountGallery) return
            curLay = sett.rowCountGallery

            imFile[1].layoutParams.height =
                resources.displayMetrics.widthPixels / sett.rowCountGallery

            imFile[1].layoutParams.width =
                resources.displayMetrics.widthPixels / sett.rowCountGallery
        }

        /**
         * Hides the parts of the shared card that a tile does not use. imInfo gets a play icon,
         * which bind shows only for videos.
         */
        init {
            layouts[0].visibility = View.GONE
            tvNameFile[1].visibility = View.GONE
            tvCountFile[1].visibility = View.GONE
            butMenu.visibility = View.GONE
            imInfo.setImageResource(R.drawable.ic_baseline_play_circle_outline_24)
        }

        fun bind(data: FileCustom) {
            setSize()
            bindMaster(data, sett.rowCountGallery)

            imInfo.visibility = if(dataHolder.file.isVideo()) View.VISIBLE else View.GONE
        }

        override fun getCustomImage(): Int? = null
    }
    /**
     * Flattens the current view's days in display order. The album-grid modes yield an empty list.
     */
    private fun getAllPhotos(): MutableList<File> {
        val allPhotos = mutableListOf<File>()
        when(regimGallery) {
            REG_BASE -> {
                adapterMain.dataAdapter.forEach { ad ->
                    ad.photos.forEach { file ->
                        allPhotos.add(file.file)
                    }
                }
            }
            REG_ALBUM ->  {
                adapterAlbum.dataAdapter.forEach { ad ->
                    ad.photos.forEach { file ->
                        allPhotos.add(file.file)
                    }
                }
            }
            REG_FAVORS -> {
                adapterFavors.dataAdapter.forEach { ad ->
                    ad.photos.forEach { file ->
                        allPhotos.add(file.file)
                    }
                }
            }
        }
        return allPhotos
    }

    /**
     * Leaves selection only if sendFiles reports success; otherwise the selection stays for
     * another try.
     */
    private fun send() {
        if(!filesManager.sendFiles(this, getSelected())) return
        setRegSelecting(false)
        updScreen()
    }

    /**
     * An empty selection only shows the hint. In the albums grid, a confirmation text for one or
     * several albums is passed; other views pass null. After confirmation, rows are not reloaded:
     * entries whose files no longer exist are removed in place, so items that failed to delete
     * stay listed, and emptied days are dropped.
     */
    private fun delete() {
        if(countSelected == 0) { mesEmpty(); return }
        var message: String? = null
        if(regimGallery == REG_ALBUMS) {
            message = if(countSelected == 1) resources.getString(R.string.qw_delete_album) else resources.getString(R.string.qw_delete_albums)
        }
        filesManager.deletingQwestion(this@ActivityGalery, getSelected(), false, message) {
            when(regimGallery) {
                REG_BASE -> {
                    for(indAd in adapterMain.dataAdapter.size-1 downTo 0) {
                        for(ind in adapterMain.dataAdapter[indAd].photos.size-1 downTo 0) {
                            if(!adapterMain.dataAdapter[indAd].photos[ind].file.exists()) adapterMain.dataAdapter[indAd].photos.removeAt(ind)
                        }
                        if(adapterMain.dataAdapter[indAd].photos.isEmpty()) adapterMain.dataAdapter.removeAt(indAd)
                    }
                }
                REG_ALBUMS -> {
                    for(ind in adapterAlbums.dataAdapter.size-1 downTo 0) {
                        if(!adapterAlbums.dataAdapter[ind].album.exists()) adapterAlbums.dataAdapter.removeAt(ind)
                    }
                    // countSelected still holds the count from before deletion here, because
                    // setRegSelecting resets it only afterwards.
                    if(countSelected == 1) showMes.show(this, resources.getString(R.string.album_deleted))
                    else showMes.show(this, resources.getString(R.string.albums_deleted))
                }
                REG_ALBUM -> {
                    for(indAd in adapterAlbum.dataAdapter.size-1 downTo 0) {
                        for(ind in adapterAlbum.dataAdapter[indAd].photos.size-1 downTo 0) {
                            if(!adapterAlbum.dataAdapter[indAd].photos[ind].file.exists()) adapterAlbum.dataAdapter[indAd].photos.removeAt(ind)
                        }
                        if(adapterAlbum.dataAdapter[indAd].photos.isEmpty()) adapterAlbum.dataAdapter.removeAt(indAd)
                    }
                }
                // Favourites also drop each vanished path from sett.galleryFavorites, and the set
                // is saved once after the loop.
                REG_FAVORS -> {
                    for(indAd in adapterFavors.dataAdapter.size-1 downTo 0) {
                        for(ind in adapterFavors.dataAdapter[indAd].photos.size-1 downTo 0) {
                            if(!adapterFavors.dataAdapter[indAd].photos[ind].file.exists()) {
                                sett.galleryFavorites.remove(adapterFavors.dataAdapter[indAd].photos[ind].file.absolutePath)
                                adapterFavors.dataAdapter[indAd].photos.removeAt(ind)
                            }
                        }
                        if(adapterFavors.dataAdapter[indAd].photos.isEmpty()) adapterFavors.dataAdapter.removeAt(indAd)
                    }
                    StorageTManager.prefsSetStruct(this, "gallery_favorites", sett.galleryFavorites)
                }
            }
            setRegSelecting(false)
            updScreen()
        }
    }

    /**
     * After a yes answer, selected photos are removed from the favourites set and from the rows;
     * the files themselves are not touched. Emptied days are dropped, the set is saved, and
     * selection ends.
     */
    private fun removeFromFavor() {
        if(countSelected == 0) { mesEmpty(); return }
        dialogQuestion(this, resources.getString(R.string.qw_delete_favor)) {
            if(it) {
                for (indAd in adapterFavors.dataAdapter.size - 1 downTo 0) {
                    for (ind in adapterFavors.dataAdapter[indAd].photos.size - 1 downTo 0) {
                        if (adapterFavors.dataAdapter[indAd].photos[ind].selected) {
                            sett.galleryFavorites.remove(adapterFavors.dataAdapter[indAd].photos[ind].file.absolutePath)
                            adapterFavors.dataAdapter[indAd].photos.removeAt(ind)
                        }
                    }
                    if(adapterFavors.dataAdapter[indAd].photos.isEmpty()) adapterFavors.dataAdapter.removeAt(indAd)
                }
                StorageTManager.prefsSetStruct(this, "gallery_favorites", sett.galleryFavorites)
                setRegSelecting(false)
                updScreen()
            }
        }
    }

    private fun showInfo() {
        filesManager.showFilesInfo(this, getSelected())
    }

    private fun rename() {
        // first() throws if nothing is selected; showMenu only offers rename when exactly one
        // album is selected.
        filesManager.renameFile(this, getSelected().first()) {
            setRegSelecting(false)
            updScreen()
            loadAlbums()
        }
    }

    /**
     * Uses the single selected file; showMenu offers this action only when exactly one item is
     * selected in a photo view. Selection ends only on success.
     */
    private fun openWith() {
        if(!filesManager.openWith(this, getSelected().first())) return
        setRegSelecting(false)
        updScreen()
    }

    /**
     * The selected files are copied before setRegSelecting(false) clears their flags. That order
     * matters: reversing it would leave nothing to move. Switching to REG_SELECT_ALBUM then makes
     * updScreen load the album grid as the picker.
     */
    private fun changeAlbum() {
        val files = getSelected()
        filesToAlbum.clear()
        filesToAlbum.addAll(files)
        if(filesToAlbum.isEmpty()) { mesEmpty(); return }
        setRegSelecting(false)
        if(regimGallery == REG_BASE) adapterMain.upd()
        regimGallery = REG_SELECT_ALBUM
        updScreen()
    }

    /**
     * Saves the column count to sett and to the "layout_gallery" preference, then redraws the
     * current adapter. The changed count makes upd redraw fully and the holders rebuild their
     * grids and sizes.
     */
    private fun setLayout(lay: Int) {
        if(sett.rowCountGallery == lay) { return }
        sett.rowCountGallery = lay
        StorageTManager.prefsSetInt(this@ActivityGalery, "layout_gallery", sett.rowCountGallery)
        when(regimGallery) {
            REG_BASE -> adapterMain.upd()
            REG_ALBUMS -> adapterAlbums.upd()
            REG_ALBUM -> adapterAlbum.upd()
            REG_FAVORS -> adapterFavors.upd()
        }
    }

    /**
     * While selecting, with at least one item, only the actions valid for the view are offered.
     * Rename appears for one album in the grid, open-with for one photo in the photo views, move
     * for the base and album views, and remove-favourite in favourites. Outside selection only the
     * layout entry is shown. The background layer shown at the end is what closeMenu checks.
     */
    private fun showMenu(type: Int) {
        if(type == MENU_MAIN) {
            if(regSelecting) {
                // With nothing selected the hint is shown and the function returns early, before
                // the main menu panel is shown.
                if(countSelected == 0) { mesEmpty(); return }
                binding.butMenuTypeLayActGallery.visibility = View.GONE

                binding.butMenuInfoActGallery.visibility = View.VISIBLE
                binding.butMenuRenameActGallery.visibility = if(regimGallery == REG_ALBUMS && countSelected == 1) View.VISIBLE else View.GONE
                binding.butMenuOpenWithActGallery.visibility =
                    if (regimGallery == REG_BASE || regimGallery == REG_ALBUM || regimGallery == REG_FAVORS) {
                        if (countSelected == 1) View.VISIBLE
                        else View.GONE
                    } else View.GONE
                binding.butMenuChangeAlbumActGallery.visibility =
                    if (regimGallery == REG_BASE || regimGallery == REG_ALBUM) View.VISIBLE
                    else View.GONE

                binding.butMenuRemoveFavorActGallery.visibility =
                    if (regimGallery == REG_FAVORS) View.VISIBLE
                    else View.GONE
            } else { // Показываем меню выбора вида
                binding.butMenuTypeLayActGallery.visibility = View.VISIBLE

                binding.butMenuInfoActGallery.visibility = View.GONE
                binding.butMenuRenameActGallery.visibility = View.GONE
                binding.butMenuOpenWithActGallery.visibility = View.GONE
                binding.butMenuChangeAlbumActGallery.visibility = View.GONE
                binding.butMenuRemoveFavorActGallery.visibility = View.GONE
            }
            binding.layMenuMainActGallery.visibility = View.VISIBLE
        } else if(type == MENU_LAYOUT) {
            // The check mark marks the current column count. INVISIBLE keeps the space of the
            // unmarked rows.
            binding.ivMenuLayout2ActGallery.visibility = if(sett.rowCountGallery == LAY_GRID_2) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout3ActGallery.visibility = if(sett.rowCountGallery == LAY_GRID_3) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout4ActGallery.visibility = if(sett.rowCountGallery == LAY_GRID_4) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout5ActGallery.visibility = if(sett.rowCountGallery == LAY_GRID_5) View.VISIBLE else View.INVISIBLE
            binding.ivMenuLayout6ActGallery.visibility = if(sett.rowCountGallery == LAY_GRID_6) View.VISIBLE else View.INVISIBLE
            binding.layMenuLayoutActGallery.visibility = View.VISIBLE
        } else return

        binding.layMenuBackActGallery.visibility = View.VISIBLE
    }

    /**
     * The background layer's visibility serves as the "menu open" state. Returns whether anything
     * was closed, which the back handler uses. force hides the panels whatever that state is.
     */
    private fun closeMenu(force: Boolean = false): Boolean {
        if(binding.layMenuBackActGallery.visibility == View.GONE && !force) return false
        binding.layMenuMainActGallery.visibility = View.GONE
        binding.layMenuLayoutActGallery.visibility = View.GONE
        binding.layMenuBackActGallery.visibility = View.GONE
        return true
    }

    /**
     * Acts only in the favourites view. It drops rows whose paths are no longer in
     * sett.galleryFavorites and removes emptied days, without redrawing; onResume's updScreen does
     * that next.
     */
    private fun reloadFavors() {
        if(regimGallery != REG_FAVORS) return
        for(indAd in adapterFavors.dataAdapter.size-1 downTo 0) {
            for(ind in adapterFavors.dataAdapter[indAd].photos.size-1 downTo 0) {
                val fileStr = adapterFavors.dataAdapter[indAd].photos[ind].file.absolutePath
                if(!sett.galleryFavorites.contains(fileStr)) {
                    sett.galleryFavorites.remove(fileStr)
                    adapterFavors.dataAdapter[indAd].photos.removeAt(ind)
                }
            }
            if(adapterFavors.dataAdapter[indAd].photos.isEmpty()) adapterFavors.dataAdapter.removeAt(indAd)
        }
    }
    
    /**
     * Hint shown when an action needs at least one selected item.
     */
    private fun mesEmpty() {
        showMes.show(this, resources.getString(R.string.hint_no_file))
    }

    /**
     * Each Day is rebuilt with its id and regChoice, and its photos go through
     * getCopyListCustomFiles. Later changes to regChoice on dataAdapter therefore leave the diff
     * baseline unchanged.
     */
    private fun getCopyListDays(from: MutableList<Day>): MutableList<Day> {
        val newList = mutableListOf<Day>()
        from.forEach { day ->
            newList.add(Day(day.id, day.regChoice, getCopyListCustomFiles(day.photos)))
        }
        return newList
    }

    /**
     * New Album objects that share the same File. Toggling selected on dataAdapter leaves the
     * baseline as it was. Example: selecting X makes old X.selected false and new X.selected true,
     * so AlbumsDiffUtilCallback rebinds X.
     */
    private fun getCopyListAlbums(from: MutableList<Album>): MutableList<Album> {
        val newList = mutableListOf<Album>()
        from.forEach { album ->
            newList.add(Album(album.album, album.countFiles, album.regSelected, album.selected))
        }
        return newList
    }
}
