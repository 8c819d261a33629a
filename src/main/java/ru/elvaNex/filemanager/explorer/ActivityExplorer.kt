/*
 * Runs a file browser with one or two panes. Each pane's state lives in `explorer` and its widgets
 * in `views`; both are indexed by the pane constant EXP1 or EXP2. Nearly every action changes that
 * state and then calls reload(), which refreshes toolbars, headers and pane visibility. reload()
 * then either re-binds the current list or starts loadFiles, which lists the folder on a
 * background thread and hands the result to AdapterExp.upd on the UI thread. Copy and cut fill
 * `bufferOperation`, a top-level property that every instance in the process shares and that
 * doInsert later consumes. `views` must be filled before the adapters are built, because
 * AdapterExp's init sets the RecyclerView layout manager through views[index].
 */
package ru.elvaNex.filemanager.explorer

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread
import ru.elvaNex.filemanager.DataExplorer
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.ViewsChecked
import ru.elvaNex.filemanager.databinding.ActivityExplorerBinding
import ru.elvaNex.filemanager.databinding.CardviewFileBinding
import ru.elvaNex.filemanager.databinding.CardviewWayBinding
import ru.elvaNex.filemanager.modules.ItemOffsetDecoration
import ru.elvaNex.filemanager.modules.FileCustom
import ru.elvaNex.filemanager.modules.HolderMaster
import ru.elvaNex.filemanager.modules.LAY_GRID_3
import ru.elvaNex.filemanager.modules.LAY_GRID_4
import ru.elvaNex.filemanager.modules.LAY_GRID_5
import ru.elvaNex.filemanager.modules.LAY_GRID_6
import ru.elvaNex.filemanager.modules.LAY_LINEAR
import ru.elvaNex.filemanager.modules.LanguageTManager
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.SORT_DATE
import ru.elvaNex.filemanager.modules.SORT_NAME
import ru.elvaNex.filemanager.modules.SORT_SIZE
import ru.elvaNex.filemanager.modules.SORT_TYPE
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.ThemeTManager
import ru.elvaNex.filemanager.modules.advManager
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.makeItemAnimator
import ru.elvaNex.filemanager.modules.popupMenu
import ru.elvaNex.filemanager.modules.showKeyboard
import ru.elvaNex.filemanager.modules.showMes
import ru.elvaNex.filemanager.modules.sett
import ru.elvaNex.filemanager.modules.getSortedTime
import ru.elvaNex.filemanager.modules.filesManager.bytesRecalc
import ru.elvaNex.filemanager.modules.filesManager.FileDiffUtilCallback
import ru.elvaNex.filemanager.modules.filesManager.getPathFile
import ru.elvaNex.filemanager.setIsFavorite
import ru.elvaNex.filemanager.modules.filesManager.FilesTManager

/** Буфер файловых операций. */
private var bufferOperation = FilesTManager.createBuffer()

class ActivityExplorer: AppCompatActivity() {

    // attachBaseContext runs before onCreate, so every string and resource read later already uses
    // the language chosen here.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(applySelectedAppLanguage(base))
    }

    // Only the RU and EN preference values map to a locale; any other stored value returns the
    // context unchanged and keeps the system language. For EN the code builds a copy of the
    // current configuration with locale "en" and returns a context made from it. Locale.setDefault
    // also changes the process-wide default, so locale-aware formatting follows the chosen
    // language.
    private fun applySelectedAppLanguage(context: Context): Context {
        val language = StorageTManager.prefsGetInt(context, LanguageTManager.PREFS_LANGUAGE)
        val languageCode = when (language) {
            LanguageTManager.RU -> "ru"
            LanguageTManager.EN -> "en"
            else -> return context
        }
        val locale = Locale(languageCode)
        val config = Configuration(context.resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    // ItemExplorer pairs a file with preformatted size and child-count strings, which stay empty
    // when not computed. EXP1 and EXP2 are 0 and 1 and double as list indices, so every `EXP1 ..
    // EXP2` loop covers both panes. MENU_* values select a branch of showMenu. EXTRA_* are the
    // intent keys that getBeginWay reads.
    companion object {
        data class ItemExplorer(var fileCustom: FileCustom, var size: String, var count: String)
        const val MENU_MAIN = 1
        const val MENU_SORT = 2
        const val MENU_LAYOUT = 3
        const val EXP1 = 0
        const val EXP2 = 1
        const val EXTRA_FILE = "extra.filetoopen"
        const val EXTRA_DIR = "extra.dirtoopen"
    }

    private lateinit var binding: ActivityExplorerBinding
    // One entry per pane, added in onCreate in EXP1, EXP2 order, so explorer[EXP2] is the second
    // pane.
    private var explorer = mutableListOf<DataExplorer>()
    // While false, the second pane is hidden, and loadFiles, AdapterExp.upd and AdapterWay.upd all
    // return early for EXP2.
    private var separated = false
    // The pane that toolbar buttons, menu items and the back key act on.
    private var activeWindow = EXP1
    private val views = mutableListOf<ViewsChecked>()
    // Keys are the pane index followed by the absolute path, e.g. pane 0 at "/sdcard/Download"
    // gives "0/sdcard/Download". The same folder therefore keeps separate scroll states in the two
    // panes.
    private val bundleState = Bundle() // состояния LayoutManager для всех окон и страниц
    // It is set from the intent in getBeginWay or by openFolderOfFile. AdapterExp.updView of the
    // first pane scrolls to it and then clears it, so it applies to one update only.
    private var fileToOpen = "" // файл, на котором была нажата кнопка ПРОВОДНИК

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before the layout is inflated so the inflated views pick it up.
        ThemeTManager.setTheme(this, false)
        binding = ActivityExplorerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // инициализирую данные для проводников
        val way1 = getBeginWay(EXP1)
        // Only getBeginWay(EXP1) reads the intent extras, so the second pane always starts at the
        // first storage.
        val way2 = getBeginWay(EXP2)
        // заполняю объекты управления вьюшками (для того, чтобы было проще обращаться к вью с циклами
        views.add(ViewsChecked(binding.ivWay1ActExp, binding.layRefresh1ActExp, binding.layProtect1ActExp,
            binding.layEmpty1ActExp, binding.progress1ActExp, binding.rv1ActExp, binding.etSearch1ActExp,
            binding.layHidden1ActExp, binding.layWay1ActExp, binding.laySearch1ActExp, binding.layCount1ActExp,
            binding.checkCount1ActExp, binding.tvCount1ActExp))
        views.add(ViewsChecked(binding.ivWay2ActExp, binding.layRefresh2ActExp, binding.layProtect2ActExp,
            binding.layEmpty2ActExp, binding.progress2ActExp, binding.rv2ActExp, binding.etSearch2ActExp,
            binding.layHidden2ActExp, binding.layWay2ActExp, binding.laySearch2ActExp, binding.layCount2ActExp,
            binding.checkCount2ActExp, binding.tvCount2ActExp))
        // заполняю объекты адаптеров и начальные данные
        val listExp1 = mutableListOf<ItemExplorer>()
        // The adapters are created only after both ViewsChecked entries exist. AdapterExp's init
        // calls setLayouts, which writes views[index].rv.layoutManager and would fail on an empty
        // `views` list.
        val adapterWay1 = AdapterWay(EXP1); val adapterExp1 = AdapterExp(EXP1)
        // The start folder is passed twice, so the first reload sees no path change and does not
        // hide the pane a second time.
        explorer.add(DataExplorer(EXP1, false, false, false,
            false, way1, way1, listExp1, adapterWay1,
            adapterExp1))
        val listExp2 = mutableListOf<ItemExplorer>()
        val adapterWay2 = AdapterWay(EXP2); val adapterExp2 = AdapterExp(EXP2)
        explorer.add(DataExplorer(EXP2, false, false, false,
            false, way2, way2, listExp2, adapterWay2,
            adapterExp2))
        // элементы меню, которые всегда зависят от размещения, установлю в стартовые позиции
        closeMenu(true)
        // ставлю стартовый вид на все элементы окна разметки , которые будут отображаться и прятаться во время работы
        for (ind in EXP1 .. EXP2) {
            // The list, the empty hint and the no-access hint stay hidden until the first result
            // arrives; updHint then shows exactly one of them.
            views[ind].layProtect.visibility = View.GONE
            views[ind].layEmpty.visibility = View.GONE
            views[ind].rv.visibility = View.GONE
        }
        // привожу в соотвествие данные на всех recycler view
        binding.rv1ActExp.itemAnimator = makeItemAnimator()
        // The layout managers were already set in AdapterExp's init, so only the animator and the
        // adapter are attached here.
        binding.rv1ActExp.adapter = explorer[EXP1].adapterFiles
        binding.rv2ActExp.itemAnimator = makeItemAnimator()
        binding.rv2ActExp.adapter = explorer[EXP2].adapterFiles
        // для layouts обновления
        for (ind in EXP1 .. EXP2) {
            // The swipe spinner is stopped at once because loadFiles shows its own progress bar.
            // In selection mode the gesture is ignored, so a fresh listing cannot replace the
            // items that carry the selection flags.
            views[ind].layRefresh.setOnRefreshListener {
                views[ind].layRefresh.isRefreshing = false
                if (explorer[ind].regChoice) return@setOnRefreshListener // чтобы не обновлялось случайно
                loadFiles(ind)
            }
        }
        // инициализация recyclerview путей
        binding.rvWay1ActExp.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvWay1ActExp.adapter = explorer[EXP1].adapterWay
        binding.rvWay2ActExp.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvWay2ActExp.adapter = explorer[EXP2].adapterWay
        // на переключение хранилищ в путях
        binding.ivWay1ActExp.setOnClickListener { pressSource(EXP1) }
        binding.ivWay2ActExp.setOnClickListener { pressSource(EXP2) }
        // при разделении окна
        binding.butSplitActExp.setOnClickListener { split(false) }
        // split(true) always returns true, which consumes the long click. It opens the split with
        // the second pane on the first pane's folder instead of toggling it.
        binding.butSplitActExp.setOnLongClickListener { split(true) }
        // при нажатии на поиск
        binding.butSearchActExp.setOnClickListener { setRegSearch(true, activeWindow); reload() }
        // вставка из буфера и очистка буфера
        binding.butInsertActExp.setOnLongClickListener { clearBuffer(); true }
        binding.butInsertActExp.setOnClickListener { doInsert() }
        // меню MAIN
        binding.butDeleteActExp.setOnClickListener { deleteFiles() }
        binding.butSendActExp.setOnClickListener { send() }
        binding.butCopyActExp.setOnClickListener { copyFilesOper(FilesTManager.REGIM_COPY) }
        binding.butCutActExp.setOnClickListener { copyFilesOper(FilesTManager.REGIM_CUT) }
        binding.butMenuActExp.setOnClickListener { showMenu(MENU_MAIN) }
        binding.layMenuBackActExp.setOnClickListener { closeMenu() }
        // Each menu item closes the menu first, so the action's own reload runs with the menu
        // already hidden.
        binding.butMenuNewFolderActExp.setOnClickListener { closeMenu(); newFolder() }
        binding.butMenuHiddenNoShowActExp.setOnClickListener { closeMenu(); showingHidden() }
        binding.butMenuHiddenShowActExp.setOnClickListener { closeMenu(); showingHidden() }
        binding.butMenuMoreInfoHideActExp.setOnClickListener { closeMenu(); showingMoreInfo() }
        binding.butMenuMoreInfoShowActExp.setOnClickListener { closeMenu(); showingMoreInfo() }
        binding.butMenuSearchActExp.setOnClickListener { closeMenu(); setRegSearch(true, activeWindow); reload() }
        binding.butMenuSortingActExp.setOnClickListener { closeMenu(); showMenu(MENU_SORT) }
        binding.butMenuInfoActExp.setOnClickListener { closeMenu(); showInfo() }
        binding.butMenuZippingActExp.setOnClickListener { closeMenu(); zipping() }
        binding.butMenuAddToFavorActExp.setOnClickListener { closeMenu(); addFavorite() }
        binding.butMenuRenameActExp.setOnClickListener { closeMenu(); rename() }
        binding.butMenuOpenWithActExp.setOnClickListener { closeMenu(); openWith() }
        binding.butMenuUnzipActExp.setOnClickListener { closeMenu(); unzipping() }
        binding.butMenuShowToFolderActExp.setOnClickListener { closeMenu(); openFolderOfFile() }
        binding.butMenuChangeLayActExp.setOnClickListener { closeMenu(); showMenu(MENU_LAYOUT) }
        binding.butMenuSplitActExp.setOnClickListener { closeMenu(); split(false) }
        // меню всех радио
        binding.butMenuSortNameActExp.setOnClickListener { closeMenu(); setSorting(SORT_NAME) }
        binding.butMenuSortDateActExp.setOnClickListener { closeMenu(); setSorting(SORT_DATE) }
        binding.butMenuSortTypeActExp.setOnClickListener { closeMenu(); setSorting(SORT_TYPE) }
        binding.butMenuSortSizeActExp.setOnClickListener { closeMenu(); setSorting(SORT_SIZE) }
        binding.butMenuLayout1ActExp.setOnClickListener { closeMenu(); setLayout(LAY_LINEAR) }
        binding.butMenuLayout3ActExp.setOnClickListener { closeMenu(); setLayout(LAY_GRID_3) }
        binding.butMenuLayout4ActExp.setOnClickListener { closeMenu(); setLayout(LAY_GRID_4) }
        binding.butMenuLayout5ActExp.setOnClickListener { closeMenu(); setLayout(LAY_GRID_5) }
        binding.butMenuLayout6ActExp.setOnClickListener { closeMenu(); setLayout(LAY_GRID_6) }
        // ставлю на поля ввода слушатели
        for (ind in EXP1 .. EXP2) views[ind].et.addTextChangedListener(object: TextWatcher {
            // создаю переменный для того, чтобы лишние события не вызывали перезагрузку
            private var waiting = false
            // It holds the text seen when the current 500 ms wait began; while `waiting` is true,
            // further edits only change the field.
            private var textWaiting = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Edits that arrive while a wait is pending are dropped here; the pending check picks
            // up the latest text anyway.
            override fun afterTextChanged(s: Editable?) {
                if (waiting) return
                wait(s)
            }

            // This debounces the search. Typing "a" stores "a" and schedules a check 500 ms later,
            // and typing "b" in the meantime is ignored. At the check, "ab" differs from "a", so
            // `wait` stores "ab" and waits again; when the text is unchanged, reload runs once.
            // `s` is the live Editable, so the recursive call reads the newest text. Empty text
            // reloads at once, which clears the results.
            private fun wait(s: Editable?) {
                waiting = true
                textWaiting = s.toString()
                if (textWaiting.isEmpty()) {
                    reload()
                    waiting = false
                    return
                }
                // The check runs on the main looper, so reload and the view access happen on the
                // UI thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (textWaiting == views[ind].et.text.toString()) {
                        reload()
                        waiting = false
                    } else wait(s)
                }, 500)
            }
        })
        // при нажатии на "Скрытый" (страница не активна), смена активного окна
        binding.layHidden1ActExp.setOnClickListener { activeWindow = EXP1; reload() }
        binding.layHidden2ActExp.setOnClickListener { activeWindow = EXP2; reload() }
        // задаю слушателей на чекбоксы
        for (ind in EXP1 .. EXP2) {
            // на сами чекбоксы
            views[ind].box.setOnClickListener { checkedChange(views[ind].box.isChecked, ind) }
            // на текст рядом
            views[ind].tv.setOnClickListener {
                views[ind].box.isChecked = !views[ind].box.isChecked
                checkedChange(views[ind].box.isChecked, ind)
            }
        }
        // если нажать назад
        binding.butBackActExp.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.butBackActExp.setOnLongClickListener { finish(); true }
        // Each back press undoes one layer, in this order: open menu, selection mode, search,
        // folder level, split view, and finally the activity itself.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (closeMenu()) return // сначала закрыть меню, если оно открыто
                if (explorer[activeWindow].regChoice) { // затем выйти из режима выделения
                    setRegSelecting(false, activeWindow)
                    reload()
                    return
                }
                // No reload is called here: setRegSearch clears the field, and the TextWatcher
                // reloads at once on empty text unless a wait is still pending.
                if (explorer[activeWindow].regSearch) {
                    setRegSearch(false, activeWindow)
                    return
                }
                if (goToBackPage()) return
                if (separated) { // если раздеелен, то выйти на 1-е окно
                    separated = false
                    activeWindow = EXP1
                    reload()
                    return
                }
                finish()
            }
        })
        // loading banner
        advManager.settBanner(this, binding.adBannerActExp, binding.adLoadingActExp, "YOUR_AD_UNIT_ID")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        advManager.destroyBanner(this, binding.adBannerActExp)
    }

    override fun onResume() {
        super.onResume()
        // reload begins with checkExistsPages, so a folder deleted while the activity was away is
        // replaced by the first storage.
        reload() // чтобы вернув на экран и если папка удалена, то не было вылетов и лишних апдейтов
    }

    // Brings the whole screen in line with the state. It must check paths first, so that later
    // steps and the loaders work on existing folders. Then it hides a pane's content when its path
    // changed, so the old listing never shows under the new path. Then it sets toolbar buttons,
    // per-pane headers and split visibility. Last, it refreshes the data: a pane in selection mode
    // only re-binds its current list, and any other pane is listed again from disk.
    fun reload() {
        checkExistsPages()
        // проверяю смену страниц
        for (ind in EXP1 .. EXP2) {
            // если путь сменился, скрываю содержимое до загрузки
            if (explorer[ind].lastPath != explorer[ind].path) {
                views[ind].layProtect.visibility = View.GONE
                views[ind].layEmpty.visibility = View.GONE
                views[ind].rv.visibility = View.GONE
            }
            explorer[ind].lastPath = explorer[ind].path
        }
        // задам картинки на пути
        for (disk in filesManager.listStorages) {
            // Every storage whose path is a prefix of the pane's path sets the icon, so among
            // several matches the last one in listStorages stays.
            if (explorer[EXP1].path.absolutePath.startsWith(disk.path)) {
                binding.ivWay1ActExp.setImageResource(disk.image)
            }
            if (explorer[EXP2].path.absolutePath.startsWith(disk.path)) {
                binding.ivWay2ActExp.setImageResource(disk.image)
            }
        }
        // проверяю, показывать ли "Поиск"
        if (!explorer[activeWindow].regSearch && !explorer[activeWindow].regChoice && sett.butForSearch) {
            binding.butSearchActExp.visibility = View.VISIBLE
        } else { binding.butSearchActExp.visibility = View.GONE }
        // кнопки режима выделения
        if (explorer[activeWindow].regChoice) {
            binding.butSendActExp.visibility = View.VISIBLE
            binding.butDeleteActExp.visibility = View.VISIBLE
            binding.butCopyActExp.visibility = View.VISIBLE
            binding.butCutActExp.visibility = View.VISIBLE
            binding.butBackActExp.visibility = View.GONE
            binding.butSplitActExp.visibility = View.GONE
        } else {
            binding.butSendActExp.visibility = View.GONE
            binding.butDeleteActExp.visibility = View.GONE
            binding.butCopyActExp.visibility = View.GONE
            binding.butCutActExp.visibility = View.GONE
            binding.butBackActExp.visibility = View.VISIBLE
            // The split button replaces the back button position only outside selection mode and
            // only when sett.butForSplit is on.
            binding.butSplitActExp.visibility = if (sett.butForSplit) View.VISIBLE else View.GONE
        }
        // Paste is hidden while selecting or searching, and also when the buffer's regim is
        // REGIM_NO, which copyFilesOper replaces and doInsert and clearBuffer restore.
        if (explorer[activeWindow].regChoice || explorer[activeWindow].regSearch || bufferOperation.regim == FilesTManager.REGIM_NO) {
            binding.butInsertActExp.visibility = View.GONE
        } else { binding.butInsertActExp.visibility = View.VISIBLE }
        // Each pane shows exactly one header: search wins over selection, and selection wins over
        // the breadcrumb path.
        for (ind in EXP1 .. EXP2) {
            if (explorer[ind].regSearch) {
                views[ind].layWay.visibility = View.GONE; views[ind].layCheck.visibility = View.GONE
                views[ind].laySearch.visibility = View.VISIBLE
            } else if (explorer[ind].regChoice) {
                views[ind].layWay.visibility = View.GONE; views[ind].layCheck.visibility = View.VISIBLE
                views[ind].laySearch.visibility = View.GONE
            } else {
                views[ind].layWay.visibility = View.VISIBLE; views[ind].layCheck.visibility = View.GONE
                views[ind].laySearch.visibility = View.GONE
            }
        }
        // In single view, the second window and the first pane's overlay are hidden. In split
        // view, only the inactive pane gets the overlay that activates it on tap.
        if (!separated) {
            binding.layWindow2ActExp.visibility = View.GONE
            binding.layHidden1ActExp.visibility = View.GONE
        } else {
            binding.layWindow2ActExp.visibility = View.VISIBLE
            views[activeWindow].layHidden.visibility = View.GONE
            views[noActiveWindow()].layHidden.visibility = View.VISIBLE
        }

        // установка адаптеров и их загрузка
        if (explorer[EXP1].regChoice) explorer[EXP1].adapterFiles.upd(null) // нужно, чтобы сбросить на всех элементах выделение
        else loadFiles(EXP1)
        // For both panes, selection mode calls upd(null), which re-binds the existing items with
        // their changed flags; reloading from disk would build fresh items and lose the selection.
        if (explorer[EXP2].regChoice) explorer[EXP2].adapterFiles.upd(null)
        else loadFiles(EXP2)
        explorer[EXP1].adapterWay.upd()
        explorer[EXP2].adapterWay.upd()
    }

    // Keeps at most one loader thread per pane. A call made while a load runs only sets
    // restartLoading, and the running thread then repeats with the newest path and query. The
    // result is applied only if the pane is not selecting and still shows the folder that was
    // loaded.
    private fun loadFiles(index: Int) {
        // зашита от загрузки 2-го окна, когда нет 2-го окна
        if (index == EXP2 && !separated) return
        if (explorer[index].loadingFilesOn) { // если происходит загрузка, чтобы остановить её и загрузить снова
            explorer[index].restartLoading = true
            return
        }
        // The progress bar is hidden again on the UI thread once a result is posted.
        views[index].progress.visibility = View.VISIBLE
        thread {
            try {
                var pathLoading = explorer[index].path
                var searchText = views[index].et.text.toString()
                explorer[index].loadingFilesOn = true
                var dataUpd = listOf<ItemExplorer>()
                // restartLoading is cleared at the start of each pass. If loadFiles sets it during
                // the pass, that result is discarded and the path and query are read again. Search
                // walks explorer[index].path directly, while listing uses pathLoading.
                while (true) {
                    explorer[index].restartLoading = false // если происходит повторная загрузка
                    if (explorer[index].regSearch) {
                        dataUpd = fillListSearch(explorer[index].path, searchText)
                    } else {
                        // listFiles returns null for an unreadable folder; that becomes an empty
                        // list, and updHint then shows the no-access layout because canRead is
                        // false.
                        val files = pathLoading.listFiles()?.filter { element -> sett.showHidden || ! element.isHidden }?.toMutableList() ?: mutableListOf()
                        dataUpd = getSortingListItemsExplorer(files, sett.sortType)
                    }
                    if (!explorer[index].restartLoading) break
                    pathLoading = explorer[index].path
                    searchText = views[index].et.text.toString()
                }
                explorer[index].loadingFilesOn = false
                runOnUiThread {
                    views[index].progress.visibility = View.GONE
                    // проверяю, сеть ли разрешение на загрузку (возможно путь изменился с последнего запроса)
                    if (!explorer[index].regChoice && pathLoading == explorer[index].path) {
                        explorer[index].adapterFiles.upd(dataUpd)
                    }
                }
            } catch (e: Exception) {
                // The flag is reset so that the next loadFiles call can start a new thread instead
                // of only setting restartLoading.
                LogTManager.writeErr(this@ActivityExplorer, "_ActivityExplorer -> _loadFiles (${e.message})")
                explorer[index].loadingFilesOn = false
            }
        }
    }

    // Searches the whole tree below `path`. walkTopDown yields the start folder too, so the start
    // folder is listed if its own name matches. onEnter keeps the walk out of hidden folders
    // unless showHidden is on, but it always enters the start folder. The match is a
    // case-sensitive substring: "log" matches "catalog.txt" but not "Log.txt". An empty query
    // gives an empty list, and found items carry empty size and count strings.
    private fun fillListSearch(path: File, str: String): List<ItemExplorer> {
        if (str.isEmpty()) return mutableListOf()
        val nameFilter = NameContainsFilter(str)
        return path.walkTopDown().onEnter { it == path || sett.showHidden || ! it.isHidden }.filter { file -> (sett.showHidden || ! file.isHidden) && nameFilter(file) }.toList().map { file -> ItemExplorer(FileCustom(file, false, false), "", ""  ) }
    }

    // Only EXP1 reads the intent. As a side effect it stores the file to scroll to in fileToOpen.
    // A folder extra is used only if it exists; otherwise the first entry of listStorages is used,
    // and first() throws if that list is empty.
    private fun getBeginWay(index: Int): File {
        // функция вернет путь - с которого надо начинать для разных окну проводника
        // учитывает, что пути еще нет
        var beginWay: File? = null
        if (index == EXP1) {
            // файл для открытия
            fileToOpen = (intent.getCharSequenceExtra(EXTRA_FILE) ?: "").toString()
            // может быть передана папка, которую нужно открыть
            val dirToOpen = (intent.getCharSequenceExtra(EXTRA_DIR) ?: "").toString()
            if (dirToOpen.isNotEmpty()) {
                val dir = File(dirToOpen)
                if (dir.exists()) beginWay = dir
            }
        }
        // если путь все еще не указан
        return beginWay ?: File(filesManager.listStorages.first().path)
    }

    // Moves the active pane one level up and returns true, or returns false at a storage root or
    // at a path with no parent, which lets the back handler go on to the next step. The new path
    // is a prefix of the old one, so AdapterExp.updView restores the scroll position that
    // saveRvState kept for this folder.
    private fun goToBackPage(): Boolean {
        // возвращает true, если есть куда идти
        // проверяю, есть ли предыдущая страница
        if (filesManager.checkIsDisk(explorer[activeWindow].path)) return false
        explorer[activeWindow].path = explorer[activeWindow].path.parentFile ?: return false
        setRegSelecting(false, activeWindow)
        setRegSearch(false, activeWindow)
        reload()
        return true
    }

    // Flips selection mode for one pane and marks the item whose absolute path equals `file`; with
    // file null, nothing is marked. The flags are set in place on the live items. It returns false
    // when the mode is already `reg`, and pressLongCustom uses that to skip a reload. Only leaving
    // the mode re-binds the list here; entering relies on the caller's reload.
    private fun setRegSelecting(reg: Boolean, index: Int, file: String? = null): Boolean {
        // возвращает false, если не нужно было переключать
        // переключу на списке
        if (explorer[index].regChoice == reg) return false
        explorer[index].regChoice = reg
        for (element in explorer[index].files) {
            element.fileCustom.regSelecting = reg
            element.fileCustom.selected = element.fileCustom.file.absolutePath == file
        }
        if (!reg) {
            explorer[index].adapterFiles.upd(null)
        }
        return true
    }

    // Returns false when nothing changes. Otherwise it clears the query and shows or hides the
    // keyboard. Callers reload themselves, or rely on the TextWatcher that the cleared text fires.
    private fun setRegSearch(reg: Boolean, index: Int): Boolean {
        // если ничего не нужно делать и ничего не поменяется
        if (explorer[index].regSearch == reg) { return false }
        explorer[index].regSearch = reg
        views[index].et.setText("")
        showKeyboard(this@ActivityExplorer, reg, views[index].et)
        return true
    }

    // `reg` is REGIM_COPY or REGIM_CUT. The buffer is replaced, not appended to, so a second copy
    // drops the first set. It works only in selection mode; with nothing selected it shows a hint
    // and keeps the old buffer.
    private fun copyFilesOper(reg: Int) {
        // копирование или вставка из буфера исходя из регима - 1 копи, 2 не копи, значит перенос
        // предпологается, что в активном экране выделение
        if (!explorer[activeWindow].regChoice) return
        val files: MutableList<File> = mutableListOf()
        files.addAll(getSelected(activeWindow))
        if (files.isEmpty()) {
            showMes.show(this, getString(R.string.hint_no_file))
            return
        }
        bufferOperation.files.clear()
        bufferOperation.files.addAll(files)
        bufferOperation.regim = reg
        // вышэл из режима выбора
        setRegSelecting(false, activeWindow)
        reload()
    }

    private fun showInfo() {
        // запросит функцию показать инфо о файле(ах)
        filesManager.showFilesInfo(this@ActivityExplorer, getSelected(activeWindow))
    }

    private fun zipping() {
        // запросит функцию запаковать файлы
        filesManager.goZip(this@ActivityExplorer, getSelected(activeWindow)) {
            setRegSelecting(false, activeWindow)
            reload()
        }
    }

    // first() relies on showMenu offering unzip only when exactly one selected file has the "zip"
    // extension.
    private fun unzipping() {
        // запросит функцию распаковать файл
        filesManager.goUnZip(this@ActivityExplorer, getSelected(activeWindow).first()) {
            setRegSelecting(false, activeWindow)
            reload()
        }
    }

    // The files are returned in the pane's displayed order, and files no longer on disk are
    // included; updCount counts only existing ones.
    private fun getSelected(ind: Int): MutableList<File> {
        // вернет массив файлов выбранных
        val files = mutableListOf<File>()
        for (element in explorer[ind].files) {
            if (element.fileCustom.selected) files.add(element.fileCustom.file)
        }
        return files
    }

    // Only in selection mode. Selection mode is left and the pane reloaded only from the callback
    // that deletingQwestion receives.
    private fun deleteFiles() {
        // запросит функцию на удаление файлов
        if (!explorer[activeWindow].regChoice) return
        filesManager.deletingQwestion(this@ActivityExplorer, getSelected(activeWindow), false) {
            setRegSelecting(false, activeWindow)
            reload()
        }
    }

    // Pastes into the active pane's current folder. The buffer is emptied and set to REGIM_NO only
    // in the completion callback, and the reload then hides the paste button.
    private fun doInsert() {
        // выполняет вставку из буфера на страницу
        val files = bufferOperation.files
        val regim = bufferOperation.regim
        val where = explorer[activeWindow].path.absolutePath
        filesManager.goInsert(this, files, regim, where) {
            bufferOperation.files.clear()
            bufferOperation.regim = FilesTManager.REGIM_NO
            reload()
        }
    }

    // The popup has one entry, with id 1; picking it empties the buffer, and the reload hides the
    // paste button.
    private fun clearBuffer() {
        // очищаю буфер (очистку с диалогом)
        popupMenu.addTitle(getString(R.string.clear), 1)
        popupMenu.show(this, binding.butInsertActExp) {
            bufferOperation.files.clear()
            bufferOperation.regim = FilesTManager.REGIM_NO
            reload()
        }
    }

    private fun newFolder() {
        // создаст новую папку в текущем пути
        filesManager.createFolder(this@ActivityExplorer,
            explorer[activeWindow].path) { reload() }
    }

    // Persisted under "show_hidden". The reload then relists both panes, and AdapterExp.updView
    // scrolls to the top because lastShowHidden differs.
    private fun showingHidden() {
        // переключит для показа скрытых файлов
        sett.showHidden = !sett.showHidden
        StorageTManager.prefsSetBool(this@ActivityExplorer, "show_hidden", sett.showHidden)
        reload()
    }

    private fun showingMoreInfo() {
        // переключит для показа дополнительной информации
        sett.moreInfo = !sett.moreInfo
        StorageTManager.prefsSetBool(this@ActivityExplorer, "more_information", sett.moreInfo)
        reload()
    }

    // The absolute paths of all selected files are marked as favorites in one call, and then the
    // pane leaves selection mode.
    private fun addFavorite() {
        // добавит файлы в избранное
        val files = getSelected(activeWindow)
        val paths: MutableList<String> = mutableListOf()
        for (element in files) paths.add(element.absolutePath)
        setIsFavorite(this@ActivityExplorer, paths, true)
        setRegSelecting(false, activeWindow)
        reload()
    }

    // first() relies on showMenu showing rename only when exactly one file is selected.
    private fun rename() {
        // откроет окно для переименования одного файла
        filesManager.renameFile(this, getSelected(activeWindow).first()) {
            setRegSelecting(false, activeWindow)
            reload()
        }
    }

    // showMenu offers this only for a single selected file that is not a folder. Selection is left
    // right after the call, without waiting for the chooser.
    private fun openWith() {
        // откроет один файл для открытия с помощью
        filesManager.openWith(this@ActivityExplorer, getSelected(activeWindow).first())
        setRegSelecting(false, activeWindow)
        reload()
    }

    private fun send() {
        // откроет окно для передачи файлов
        filesManager.sendFiles(this@ActivityExplorer, getSelected(activeWindow))
        setRegSelecting(false, activeWindow)
        reload()
    }

    // closeMenu has usually run already in the click handler, so here it just returns false. An
    // unchanged sort type returns without a reload.
    private fun setSorting(newType: Int) {
        // поставит сортировку
        closeMenu()
        if (sett.sortType == newType) return
        sett.sortType = newType
        StorageTManager.prefsSetInt(this@ActivityExplorer, "sorting_type", sett.sortType)
        reload()
    }

    // repeat=true always ends in split view, with the second pane active on the first pane's
    // folder. repeat=false toggles: opening activates the second pane and hides the keyboard for
    // the first pane's search field; closing makes the first pane active and takes the second pane
    // out of selection and search. It always returns true so that it can serve as the long-click
    // result.
    private fun split(repeat: Boolean): Boolean {
        // сделает разделение вкладок (или наоборот, если уже есть
        if (repeat) {
            // если нужно принудительно открыть сплит и не закрывать
            explorer[EXP2].path = explorer[EXP1].path
            separated = true
            activeWindow = EXP2
        } else {
            separated = !separated
            if (separated) {
                activeWindow = EXP2
                // при переходе на 2-е окно - клавиатуру скрою
                showKeyboard(this, false, views[EXP1].et)
            } else {
                activeWindow = EXP1
                // из второго окна нужно выйти из всех режимов
                setRegSelecting(false, EXP2)
                setRegSearch(false, EXP2)
            }
        }
        reload()
        return true
    }

    // A pane whose folder no longer exists leaves selection and search and falls back to the first
    // storage; reload calls this before anything reads the paths.
    private fun checkExistsPages() {
        // проверяет, что все пути существуют - иначе ставит корень
        for (ind in EXP1..EXP2) if (!explorer[ind].path.exists()) {
            setRegSelecting(false, ind)
            setRegSearch(false, ind)
            explorer[ind].path = File(filesManager.listStorages.first().path)
        }
    }
    // With more than one storage and the pane already at a storage root, it offers a popup of all
    // storages. Otherwise it climbs from the parent until a folder passes checkIsDisk. Starting
    // from a storage root with only one storage, the climb checks the root's ancestors, and if
    // none is a storage it falls back to the first storage.
    private fun pressSource(index: Int) {
        // переключает нажатие на иконку диска на пути
        // проверяем - нужно ли открыть диалог или просто вернуть на диск
        if (filesManager.listStorages.size > 1) { // если есть от чего отзаться
            if (filesManager.checkIsDisk(explorer[index].path)) { // если нужно открыть диалог с другими дисками
                for (elementInd in filesManager.listStorages.indices) {
                    popupMenu.addTitle(filesManager.listStorages[elementInd].name, elementInd)
                }
                // The popup titles were added with their list index as id, so `selected` indexes
                // listStorages directly.
                popupMenu.show(this, views[index].imWay) { selected ->
                    explorer[index].path = File(filesManager.listStorages[selected].path)
                    reload()
                }
                return
            }
        }
        // перехожу на текущий диск, в котором находимся
        var parent = explorer[index].path.parentFile
        while (parent != null) {
            if (filesManager.checkIsDisk(parent)) {
                explorer[index].path = parent // как только нашли диск
                reload()
                return
            }
            parent = parent.parentFile
        }
        // может быть произошла ошибка и диского не нашли? это уже и так обшибка, попадем на 1-й диск
        explorer[index].path = File(filesManager.listStorages.first().path)
        reload()
    }

    // Runs only in selection mode and counts selected items that still exist. Exactly one gives
    // that file's name, e.g. "notes.txt"; any other count, including 0, gives the number. The box
    // is checked when the count equals the list size, so 3 of 3 checks it, and an empty list (0 ==
    // 0) checks it too.
    private fun updCount(index: Int) {
        // обновит счетчик выделеныых и переключит крыжик
        if (explorer[index].regChoice) {
            var count = 0
            var file = ""
            for (element in explorer[index].files) {
                if (element.fileCustom.selected && element.fileCustom.file.exists()) {
                    count++
                    if (count == 1) file = element.fileCustom.file.name
                }
            }
            views[index].tv.text = getString(R.string.count_checked, if (count != 1) count.toString() else file)
            views[index].box.isChecked = count == explorer[index].files.size
        }
    }

    // After the flags change, reload calls upd(null) for a selecting pane, which re-binds the rows
    // and updates the counter.
    private fun checkedChange(check: Boolean, index: Int) {
        // выставить всем элементам текущее значение, предназначена для крыжика
        for (element in explorer[index].files) {
            element.fileCustom.selected = check
        }
        reload()
    }

    private fun noActiveWindow(): Int {
        // вернет не активное окно
        return if (activeWindow == EXP1) EXP2
        else EXP1
    }

    // Persisted under "layout_explorer". On reload, AdapterExp.upd sees layLast differ, rebinds
    // every row and installs a new layout manager in updView.
    private fun setLayout(lay: Int) {
        // поставит раскладку
        if (sett.rowCountExplorer == lay) return
        sett.rowCountExplorer = lay
        StorageTManager.prefsSetInt(this, "layout_explorer", sett.rowCountExplorer)
        reload()
    }

    // showMenu offers this only in search with exactly one file selected. Leaving search first
    // clears the query, and fileToOpen makes the first pane's next update scroll to the file.
    private fun openFolderOfFile() {
        // в папку, где лежит файл
        // возможно только по 1 файлу
        val file = getSelected(activeWindow).first()
        // выход из поиска
        setRegSearch(false, activeWindow)
        setRegSelecting(false, activeWindow)
        // переключаю папку активного окна (где открыт будет файл)
        val folder = file.parentFile
        if (folder != null) {
            explorer[activeWindow].path = folder
            fileToOpen = file.absolutePath // после обновления список прокрутится к этому файлу
            reload()
        } else showMes.showErr(this)
    }

    // функции сохранения и восстановления на заданных позициях
    private fun saveRvState(index: Int) {
        // Called from pressCustom before the path changes, so the state is stored under the folder
        // being left. loadRvState reads it back when the user comes back up to that folder.
        val state = views[index].rv.layoutManager?.onSaveInstanceState()
        bundleState.putParcelable("$index${explorer[index].path.absolutePath}",
            state) // массив хранения каждой страницы
    }

    // The saved state is removed once read, so a later visit to the same folder starts fresh
    // unless it is saved again. From TIRAMISU on, the typed getParcelable overload is used; older
    // versions use the untyped one. Any failure is only logged.
    private fun loadRvState(index: Int) {
        try {
            val name = "$index${explorer[index].path.absolutePath}" // ключ, массив хранения каждой страницы
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // выполняью развилоку
                val savedRecyclerLayoutState: Parcelable? = bundleState.getParcelable(name, Parcelable::class.java)
                bundleState.remove(name) // что бы не закзали 2-й раз
                if (savedRecyclerLayoutState != null) {
                    views[index].rv.layoutManager?.onRestoreInstanceState(savedRecyclerLayoutState)
                }
            } else { // аналог для версий ниже TIRAMISU
                val savedRecyclerLayoutState: Parcelable? = bundleState.getParcelable(name)
                bundleState.remove(name) // что бы не закзали 2-й раз
                if (savedRecyclerLayoutState != null) {
                    views[index].rv.layoutManager?.onRestoreInstanceState(savedRecyclerLayoutState)
                }
            }
        } catch (e: Exception) {
            LogTManager.writeErr(this, "_ActivityExplorer -> _loadRvState (${e.message})")
        }
    }

    // layMenuBackActExp is visible whenever any of the three menus is open, so its visibility
    // decides whether there is something to close. The method returns true when it hid the menus
    // or when force is set; the back handler stops there in that case.
    private fun closeMenu(force: Boolean = false): Boolean {
        // если меню закрыто
        if (binding.layMenuBackActExp.visibility == View.GONE && ! force) return false
        binding.layMenuMainActExp.visibility = View.GONE
        binding.layMenuLayoutActExp.visibility = View.GONE
        binding.layMenuSortActExp.visibility = View.GONE
        binding.layMenuBackActExp.visibility = View.GONE
        return true
    }

    // MENU_MAIN picks its items from the pane's mode. With a selection it shows file actions, and
    // with an empty selection it shows a hint and no menu. Without a selection it shows folder
    // actions. MENU_SORT and MENU_LAYOUT mark the current choice, and INVISIBLE keeps the unmarked
    // rows aligned. An unknown type returns before the back layer is shown.
    private fun showMenu(type: Int) {
        // расставит необходимые элементы
        // всего 3 вида меню - главное, сортировки, размерность
        if (type == MENU_MAIN) {

            val way = explorer[activeWindow]
            if (way.regChoice) { // если выбрали файл(ы)
                val files = getSelected(activeWindow)
                if (files.isEmpty()) {
                    showMes.show(this, getString(R.string.hint_no_file))
                    return
                }
                binding.butMenuNewFolderActExp.visibility = View.GONE
                binding.butMenuHiddenNoShowActExp.visibility = View.GONE
                binding.butMenuHiddenShowActExp.visibility = View.GONE
                binding.butMenuMoreInfoHideActExp.visibility = View.GONE
                binding.butMenuMoreInfoShowActExp.visibility = View.GONE
                binding.butMenuSearchActExp.visibility = View.GONE
                binding.butMenuSortingActExp.visibility = View.GONE

                binding.butMenuInfoActExp.visibility = View.VISIBLE
                binding.butMenuChangeLayActExp.visibility = View.VISIBLE

                binding.butMenuZippingActExp.visibility = if (way.regSearch) { View.GONE } else { View.VISIBLE }
                // The favorites item depends on sett.favoritesOn, independent of how many files
                // are selected.
                binding.butMenuAddToFavorActExp.visibility = if (sett.favoritesOn) View.VISIBLE else View.GONE
                // Rename, open-with, unzip and show-in-folder need exactly one selected file,
                // which is what the first() calls in their handlers rely on.
                binding.butMenuRenameActExp.visibility = if (files.size == 1) {View.VISIBLE} else {View.GONE}
                binding.butMenuOpenWithActExp.visibility = if (files.size == 1 && ! files.first().isDirectory) {View.VISIBLE} else {View.GONE}
                binding.butMenuUnzipActExp.visibility = if (files.size == 1 && files.first().extension == "zip") {View.VISIBLE} else {View.GONE}

                binding.butMenuShowToFolderActExp.visibility = if (way.regSearch && files.size == 1) {View.VISIBLE} else {View.GONE}
                binding.butMenuSplitActExp.visibility = View.GONE
            } else { // это обычное открытое окно
                binding.butMenuInfoActExp.visibility = View.GONE
                binding.butMenuZippingActExp.visibility = View.GONE
                binding.butMenuAddToFavorActExp.visibility = View.GONE
                binding.butMenuRenameActExp.visibility = View.GONE
                binding.butMenuOpenWithActExp.visibility = View.GONE
                binding.butMenuUnzipActExp.visibility = View.GONE
                binding.butMenuShowToFolderActExp.visibility = View.GONE
                binding.butMenuChangeLayActExp.visibility = View.VISIBLE

                binding.butMenuNewFolderActExp.visibility = if (way.regSearch) { View.GONE } else { View.VISIBLE }
                binding.butMenuHiddenNoShowActExp.visibility = if (sett.showHidden) {View.VISIBLE} else {View.GONE}
                binding.butMenuHiddenShowActExp.visibility = if (sett.showHidden) {View.GONE} else {View.VISIBLE}
                // The more-info toggles appear only in the linear layout; the pair shows whichever
                // one flips the current sett.moreInfo.
                binding.butMenuMoreInfoHideActExp.visibility = if (sett.moreInfo && sett.rowCountExplorer == LAY_LINEAR) {View.VISIBLE} else {View.GONE}
                binding.butMenuMoreInfoShowActExp.visibility = if (! sett.moreInfo && sett.rowCountExplorer == LAY_LINEAR) {View.VISIBLE} else {View.GONE}
                // The menu offers search only while the toolbar search button is off; likewise the
                // split item below appears only while the toolbar split button is off.
                binding.butMenuSearchActExp.visibility = if (way.regSearch || sett.butForSearch) {View.GONE} else {View.VISIBLE}
                binding.butMenuSortingActExp.visibility = if (way.regSearch) {View.GONE} else {View.VISIBLE}
                binding.butMenuSplitActExp.visibility = if (! sett.butForSplit) {View.VISIBLE} else {View.GONE}
            }
            binding.layMenuMainActExp.visibility = View.VISIBLE
        } else if (type == MENU_SORT) {
            binding.ivMenuSortNameActExp.visibility = if (sett.sortType == SORT_NAME) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuSortDateActExp.visibility = if (sett.sortType == SORT_DATE) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuSortTypeActExp.visibility = if (sett.sortType == SORT_TYPE) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuSortSizeActExp.visibility = if (sett.sortType == SORT_SIZE) {View.VISIBLE} else {View.INVISIBLE}
            binding.layMenuSortActExp.visibility = View.VISIBLE
        } else if (type == MENU_LAYOUT) {
            binding.ivMenuLayout1ActExp.visibility = if (sett.rowCountExplorer == LAY_LINEAR) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuLayout3ActExp.visibility = if (sett.rowCountExplorer == LAY_GRID_3) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuLayout4ActExp.visibility = if (sett.rowCountExplorer == LAY_GRID_4) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuLayout5ActExp.visibility = if (sett.rowCountExplorer == LAY_GRID_5) {View.VISIBLE} else {View.INVISIBLE}
            binding.ivMenuLayout6ActExp.visibility = if (sett.rowCountExplorer == LAY_GRID_6) {View.VISIBLE} else {View.INVISIBLE}
            binding.layMenuLayoutActExp.visibility = View.VISIBLE
        } else return
        binding.layMenuBackActExp.visibility = View.VISIBLE
    }

    // compareBy orders by the first key and breaks ties with the next ones. NotDirectoryKey is
    // false for folders, and false sorts before true, so folders always come first. Size sort then
    // puts hidden entries before visible ones and orders by negated size: 30 bytes gives -30 and
    // 10 bytes gives -10, so the larger file comes first. Name keys compare case-sensitively, so
    // "B" sorts before "a". The method also fills the count and size strings, and it runs on the
    // loader thread.
    private fun getSortingListItemsExplorer(files: MutableList<File>, typeSort: Int): List<ItemExplorer> {
        // вернет готовый список для проводника
        val sortedFiles = when (typeSort) {
            SORT_DATE -> getSortedTime(files)
            SORT_TYPE -> files.sortedWith(compareBy(NotDirectoryKey, ExtensionKey, NameKey)).toMutableList()
            SORT_SIZE -> files.sortedWith(compareBy(NotDirectoryKey, NotHiddenKey, SizeDescKey, ExtensionKey, NameKey)).toMutableList()
            else -> files.sortedWith(compareBy(NotDirectoryKey, NameKey, ExtensionKey)).toMutableList()
        }
        val ret = mutableListOf<ItemExplorer>()
        for (element in sortedFiles) {
            var count = ""
            var size = ""
            // Only folders get a child count, and only with sett.showCount. Hidden children are
            // removed backwards so that removal does not shift the indices still to be visited.
            if (element.isDirectory && sett.showCount) {
                try {
                    val items = element.listFiles()?.toMutableList() ?: mutableListOf()
                    if (! sett.showHidden) {
                        for (fileInd in items.size - 1 downTo 0) {
                            if (items[fileInd].isHidden) {
                                items.removeAt(fileInd)
                            }
                        }
                    }
                    val itemsCount = items.size
                    // Counts below 10000 are shown exactly. 12345 gives 12345 / 1000 = 12, so
                    // "12K+"; 150000 gives 150, which is capped to "99K+". Any exception leaves
                    // the count empty.
                    count = if (itemsCount < 10000) itemsCount.toString() else {
                        val thousands = itemsCount / 1000
                        "${if (thousands > 99) 99 else thousands}K+"
                    }
                } catch (e: Exception) { }
            }
            // Applies only with sett.moreInfo on, and to folders only when sett.notSizeDir is off.
            // walk() yields the file itself and, for a folder, every nested entry, so a folder's
            // size is the sum of all lengths below it. Errors leave the size empty.
            if (sett.moreInfo && (!element.isDirectory || (element.isDirectory && ! sett.notSizeDir))) {
                // нужно, если это не папка или если показываем размеры папок
                try {
                    var sizeBytes = 0L; element.walk().forEach { file -> sizeBytes += file.length() }
                    size = bytesRecalc(this@ActivityExplorer, sizeBytes)
                } catch (e: Exception) { }
            }
            ret.add(ItemExplorer(FileCustom(element, false, false), size, count))
        }
        return ret
    }

    // areContentsTheSame compares selected and regSelecting, which setRegSelecting and
    // checkedChange change in place on the live items. The snapshot held in oldData therefore must
    // not share FileCustom objects with the live list, or those changes would compare as equal.
    fun getCopyListItemsExplorer(list: List<ItemExplorer>): List<ItemExplorer> {
        // вернет глубокую копию списка (вместе с копиями FileCustom)
        val ret = mutableListOf<ItemExplorer>()
        for (element in list) {
            ret.add(element.copy(fileCustom = element.fileCustom.copy()))
        }
        return ret
    }

    // Hides the info icon and menu button on each card. Click, long click and binding are routed
    // to this pane's state through `index`.
    inner class HolderExp(bindingFile: CardviewFileBinding, private val index: Int): HolderMaster(bindingFile) {

        init {
            imInfo.visibility = View.GONE
            butMenu.visibility = View.GONE
        }

        /**
         * A folder click leaves search (no scroll state saved) or saves the current scroll state.
         * It then opens the folder only if it still exists, and reloads. A file click passes every
         * file of the pane along with it. Any exception shows a generic error.
         */
        override fun pressCustom() {
            try {
                if (dataHolder.file.isDirectory) {
                    if (explorer[index].regSearch) setRegSearch(false, index)
                    else saveRvState(index)
                    if (dataHolder.file.exists()) explorer[index].path = dataHolder.file
                    reload()
                } else {
                    val files: MutableList<File> = mutableListOf()
                    for (element in explorer[index].files) {
                        files.add(element.fileCustom.file)
                    }
                    filesManager.openFile(this@ActivityExplorer, dataHolder.file, files
                        , true, PressCustomReload(this@ActivityExplorer))
                }
            } catch (e: Exception) {
                showMes.show(this@ActivityExplorer, resources.getString(R.string.error))
            }
        }
        /**
         * Enters selection with this file already marked; in selection mode setRegSelecting
         * returns false and nothing reloads.
         */
        override fun pressLongCustom() {
            if (!setRegSelecting(true, index, dataHolder.file.absolutePath)) return
            reload()
        }

        override fun getCustomImage(): Int? {
            return null
        }

        /**
         * The reload re-binds the selecting pane and refreshes its counter and checkbox.
         */
        override fun selectingOn() {
            reload()
        }

        /**
         * Only when indLay is 0 is tvInfo's visibility set here. In search, tvInfo shows the
         * file's location from getPathFile. Otherwise the size string is appended to the text that
         * bindMaster set.
         */
        fun bind(data: ItemExplorer) {
            bindMaster(data.fileCustom, sett.rowCountExplorer)
            // покажу или скрою инфо
            if (indLay == 0) tvInfo.visibility = if ((sett.moreInfo || explorer[index].regSearch)) View.VISIBLE else View.GONE
            // добавляем данные
            if (tvInfo.visibility == View.VISIBLE) {
                if (explorer[index].regSearch) tvInfo.text = getPathFile(data.fileCustom.file)
                else tvInfo.text = "${tvInfo.text}     ${data.size}"
            }
            tvCountFile[indLay].text = data.count
        }
    }

    // Tapping a crumb opens that folder. dataHolder is assigned in bind before the card is shown,
    // so it is set by the time the view can be tapped.
    inner class HolderWay(private val bindingCardWay: CardviewWayBinding, private val index: Int): RecyclerView.ViewHolder(bindingCardWay.root) {
        init {
            bindingCardWay.tvCardWay.setOnClickListener {
                explorer[index].path = dataHolder
                reload()
            }
        }
        private lateinit var dataHolder: File
        fun bind(data: File){
            dataHolder = data
            bindingCardWay.tvCardWay.text = resources.getString(R.string.folder_name, dataHolder.name)
        }
    }

    inner class AdapterWay(private val index: Int): RecyclerView.Adapter<HolderWay>() {
        // адаптер для пути - on familiar DiffUtil

        private var dataAdapter = mutableListOf<File>() // это запоминаем список на случай переиспользования, и при апдейтах еще чтобы тоже удалять не подходящие
        private var oldData = mutableListOf<File>() // это старый список, с которым будим сравнивать

        override fun getItemCount(): Int {
            return dataAdapter.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderWay {
            val bindingWay = CardviewWayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HolderWay(bindingWay, index)
        }

        override fun onBindViewHolder(holder: HolderWay, position: Int) {
            holder.bind(dataAdapter[holder.absoluteAdapterPosition])
        }

        /**
         * Builds the crumbs from the current folder upward, stopping at a storage root, which
         * itself is left out. For /S/A/B with /S a storage, the list is [/S/A, /S/A/B]; at /S it
         * is empty. Inserting at index 0 keeps the root-side crumb first. oldData is a separate
         * list, so clearing dataAdapter leaves the previous snapshot intact for DiffUtil.
         */
        fun upd() {
            // обновиться
            // проверяем - нужно ли заполнять
            if (index == EXP2 && ! separated) return
            // заполняем список of directories
            dataAdapter.clear()
            var folder = explorer[index].path
            while (! filesManager.checkIsDisk(folder)) { // поднимаюсь до диска или до корня
                dataAdapter.add(0, folder); folder = folder.parentFile ?: break
            } // добавляем в начало, так как все будут сдвигаться
            val diffUtilCallback = FileDiffUtilCallback(oldData, dataAdapter)
            val diffRes = DiffUtil.calculateDiff(diffUtilCallback)
            diffRes.dispatchUpdatesTo(this@AdapterWay)
            // в конце сохраняем весь список для последующих сравнений
            oldData.clear()
            oldData.addAll(dataAdapter)
        }
    }

    // Rows come straight from explorer[index].files, so getItemCount changes as soon as upd
    // assigns a new list. The *Last fields hold the settings and modes from the previous upd, and
    // upd uses them to choose between a full rebind and a DiffUtil update.
    inner class AdapterExp(private val index: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // основной адаптер на explorer

        private var pathLast = ""
        private var moreInfoLast = false
        private var layLast = 0
        private var sortLast = 0
        private var lastShowHidden = false // можно сюда прихранить показ скрытого
        private var lastRegIsChoice = false
        private var lastRegIsSearch = false

        private var oldData: List<ItemExplorer> = mutableListOf() // это старый список, с которым будим сравнивать

        /**
         * pathLast starts empty, so the first upd never matches the current path and always does a
         * full rebind.
         */
        init {
            pathLast = ""
            moreInfoLast = sett.moreInfo
            layLast = sett.rowCountExplorer
            sortLast = sett.sortType
            lastShowHidden = sett.showHidden
            setLayouts()
        }

        override fun getItemCount(): Int {
            return explorer[index].files.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val bindingFile = CardviewFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HolderExp(bindingFile, index)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val hold = holder as HolderExp
            hold.bind(explorer[index].files[hold.absoluteAdapterPosition])
        }

        /**
         * A grid adds the offset decoration only if the list has none yet, so repeated switches do
         * not stack decorations; switching back to linear leaves it attached.
         */
        private fun setLayouts() {
            // устанавливает лейаут менеджера
            if (sett.rowCountExplorer == LAY_LINEAR)
                views[index].rv.layoutManager = LinearLayoutManager(this@ActivityExplorer, LinearLayoutManager.VERTICAL, false)
            else {
                if (views[index].rv.itemDecorationCount == 0) views[index].rv.addItemDecoration(ItemOffsetDecoration(0))
                views[index].rv.layoutManager = GridLayoutManager(this@ActivityExplorer, sett.rowCountExplorer, LinearLayoutManager.VERTICAL, false)
            }
        }

        /**
         * null data means re-bind the current list, as in selection changes. A change of layout,
         * path, sort, more-info or a mode can alter every row, so it triggers a full notify;
         * otherwise DiffUtil against the snapshot moves only changed rows. updView must run before
         * the *Last fields are overwritten, because it compares the new state with those old
         * values.
         */
        fun upd(data: List<ItemExplorer>?) {
            // обновиться
            // проверяем - нужно ли заполнять
            if (index == EXP2 && ! separated) return
            // заполняем список
            if (data != null) explorer[index].files = data
            if (layLast != sett.rowCountExplorer || pathLast != explorer[index].path.absolutePath
                || sortLast != sett.sortType || lastRegIsSearch != explorer[index].regSearch
                || moreInfoLast != sett.moreInfo|| lastRegIsChoice != explorer[index].regChoice)
                notifyDataSetChanged()
            else {
                val diffUtilCallback = ItemExplorerDiffUtilCallback(oldData, explorer[index].files)
                val diffRes = DiffUtil.calculateDiff(diffUtilCallback)
                diffRes.dispatchUpdatesTo(this)
            }
            // в конце сохраняем весь список для последующих сравнений
            oldData = getCopyListItemsExplorer(explorer[index].files)
            updView() // делает обновление вида
            if (data != null) {
                updHint() // апдейт только если в явную пришли файлы

                // A new result set during search starts at its first match.
                if (explorer[index].regSearch) { views[index].rv.scrollToPosition(0) }
            }
            layLast = sett.rowCountExplorer
            sortLast = sett.sortType
            lastShowHidden = sett.showHidden
            pathLast = explorer[index].path.absolutePath
            lastRegIsChoice = explorer[index].regChoice
            lastRegIsSearch = explorer[index].regSearch
            moreInfoLast = sett.moreInfo
        }

        /**
         * Reading files is not enough to tell an unreadable folder from an empty one, because
         * listFiles yields an empty list for both. canRead is therefore checked first; then
         * emptiness is checked.
         */
        private fun updHint() {
            // обновится лейаут подсказки
            // обязательно использовать после обновления данных в поле
            if (! explorer[index].path.canRead()) { // если нет доступа к папке
                views[index].layProtect.visibility = View.VISIBLE
                views[index].layEmpty.visibility = View.GONE
                views[index].rv.visibility = View.GONE
                return
            }
            if (explorer[index].files.isEmpty()) {
                views[index].layProtect.visibility = View.GONE
                views[index].layEmpty.visibility = View.VISIBLE
                views[index].rv.visibility = View.GONE
                return
            }
            views[index].layProtect.visibility = View.GONE
            views[index].layEmpty.visibility = View.GONE
            views[index].rv.visibility = View.VISIBLE
        }

        /**
         * Restores a saved scroll position when the new path is contained in the previous one,
         * e.g. going up from "/S/A/B" to "/S/A". It scrolls to the top when the sort or hidden
         * setting changed or when a child folder was entered: for new path "/S/A/B", the parent
         * "/S/A" equals pathLast. Other updates keep the position.
         */
        private fun updView() {
            // обновлю вид
            if (layLast != sett.rowCountExplorer) setLayouts()
            // поиск нужного файла, которй надо открыть по кнопке проводника
            if (fileToOpen.isNotEmpty() && index == EXP1) {
                for (fileInd in explorer[index].files.indices) {
                    if (explorer[index].files[fileInd].fileCustom.file.absolutePath == fileToOpen) {
                        views[index].rv.scrollToPosition(fileInd)
                        break
                    }
                }
                fileToOpen = "" // сброшу в конце в любом случае
            }
            // при возврате в родительскую папку восстанавливаю сохраненную позицию прокрутки
            if (! explorer[index].regSearch && explorer[index].path.absolutePath != pathLast
                && pathLast.contains(explorer[index].path.absolutePath)) loadRvState(index)
            updCount(index)
            if (sortLast == sett.sortType && lastShowHidden == sett.showHidden
                && explorer[index].path.parentFile?.absolutePath != pathLast) return
            if (explorer[index].files.isNotEmpty()) {
                views[index].rv.scrollToPosition(0)
            }
        }
    }

    // Items are matched by absolute path. A matched row is redrawn only when its selection flags
    // or its size or count strings differ.
    class ItemExplorerDiffUtilCallback(
        private val listOld: List<ItemExplorer>,
        private val listNew: List<ItemExplorer>
    ): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return listOld.size
        }

        override fun getNewListSize(): Int {
            return listNew.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // берем любое поле, оно точно не меняется как файл точно, либо должно быть уникальным
            // если сомневаешься, то сравнить можно всей сущностью
            return listOld[oldItemPosition].fileCustom.file.absolutePath == listNew[newItemPosition].fileCustom.file.absolutePath
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // здесь нужно сравнить все остальные параметры, но можно сравнить всех
            if (listOld[oldItemPosition].fileCustom.regSelecting != listNew[newItemPosition].fileCustom.regSelecting) {
                return false
            }
            if (listOld[oldItemPosition].fileCustom.selected != listNew[newItemPosition].fileCustom.selected ) {
                return false
            }
            if (listOld[oldItemPosition].size != listNew[newItemPosition].size ) {
                return false
            }
            if (listOld[oldItemPosition].count != listNew[newItemPosition].count ) {
                return false
            }
            return true
        }
    }

}
