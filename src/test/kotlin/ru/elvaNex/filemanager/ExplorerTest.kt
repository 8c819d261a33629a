/*
 * Drives ActivityExplorer through its own views and checks the names each file pane shows after
 * every step. Each action is a click or long click followed by settle, which pumps the main looper
 * until both progress bars are gone, because listing and file work run on other threads. Names are
 * read from the bound view holders of pane 1 or 2, so an item that is not laid out reads as "?". A
 * test first builds files under tmp with mk, then opens the explorer through the disk card or
 * through at, and only then acts.
 */
package ru.elvaNex.filemanager

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StorageVolumeBuilder
import ru.elvaNex.filemanager.explorer.ActivityExplorer
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.filesManager.FilesTManager
import ru.elvaNex.filemanager.modules.filesManager.bytesRecalc
import ru.elvaNex.filemanager.modules.sett
import java.io.File
import java.time.Duration

/**
 * The explorer as the app starts it (from the disk card, or with the intent MainActivity.goExplorer
 * builds) on a storage volume in a TemporaryFolder. The tall screen lays out every item of a test folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ExplorerTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * A second folder, registered as a non-primary volume only by the test that switches disks.
     */
    @get:Rule val card = TemporaryFolder()
    /**
     * Set by start, and replaced each time start runs.
     */
    private lateinit var a: ActivityExplorer
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * A null text makes a folder; any other text writes a file, creating its parent folders first.
     */
    private fun mk(path: String, text: String? = "x", time: Long? = null): File {
        val f = File(tmp.root, path)
        if (text == null) f.mkdirs() else { f.parentFile!!.mkdirs(); f.writeText(text) }
        // The time is set after the content is written. For this reason
        // eachSortOrderPutsFoldersFirst calls mk again on an existing folder after making the file
        // inside it: mkdirs then does nothing and only the folder's time changes.
        if (time != null) f.setLastModified(time)
        return f
    }

    private fun start(intent: Intent) {
        // setup brings the activity to resumed, and settle waits for the first listing to finish
        // before the test looks at it.
        a = Robolectric.buildActivity(ActivityExplorer::class.java, intent).setup().get()
        settle()
    }

    /**
     * Robolectric only records the intent that MainActivity passes to startActivity, so the
     * explorer is built here from the recorded intent.
     */
    private fun fromDiskCard() {
        Device.storage(tmp.root)
        val main = Device.launch().get()
        val disks = main.findViewById<RecyclerView>(R.id.rvDisks_ActMain)!!
        // The first disk card. The test that uses it expects it to open tmp.root, since it finds
        // Docs there.
        disks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_CardDisk)!!.performClick()
        start(shadowOf(main).nextStartedActivity)
    }

    /** Opens dir (scrolled to file) as MainActivity.goExplorer does for a favourite or "open in folder". */
    private fun at(dir: String, file: String? = null) {
        Device.storage(tmp.root)
        val main = Device.launch().get()
        // The extras carry absolute paths under tmp.root, so at("t", "t/d60") opens tmp/t scrolled
        // to tmp/t/d60.
        val intent = Intent(main, ActivityExplorer::class.java).putExtra("extra.dirtoopen", File(tmp.root, dir).path)
        if (file != null) intent.putExtra("extra.filetoopen", File(tmp.root, file).path)
        start(intent)
    }

    /** Runs the main looper on until cond holds or 10 s pass: loading and file operations run on threads. */
    private fun until(cond: () -> Boolean): Boolean {
        // The helper returns false on timeout instead of failing, so shows can still run its own
        // assertEquals and report the difference in the names.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // idleFor moves the fake clock forward 10 ms and runs delayed posts. The real sleep
            // below lets worker threads make progress between passes.
            looper.idleFor(Duration.ofMillis(10))
            if (cond()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }

    /**
     * Fails with "still loading" if either progress bar is still visible after 10 s.
     */
    private fun settle() = assertTrue("still loading", until { v(R.id.progress1_ActExp).visibility == View.GONE && v(R.id.progress2_ActExp).visibility == View.GONE })
    private fun v(id: Int) = a.findViewById<View>(id)!!
    /**
     * The ids are clicked in order with a settle after each, so menu(a, b) opens the main menu
     * before clicking its sub-item b.
     */
    private fun click(vararg ids: Int) = ids.forEach { v(it).performClick(); settle() }
    private fun menu(vararg ids: Int) = click(R.id.butMenu_ActExp, *ids)
    /**
     * Goes through the dispatcher, so every registered back callback runs as it would on a system
     * back.
     */
    private fun back() { a.onBackPressedDispatcher.onBackPressed(); settle() }
    private fun rv(pane: Int) = v(if (pane == 1) R.id.rv1_ActExp else R.id.rv2_ActExp) as RecyclerView

    private fun names(pane: Int): List<String> {
        val rv = rv(pane)
        // A hidden pane reads as empty, so shows(pane) with no names passes both for an empty
        // folder and for a pane that is not shown.
        if (!rv.isShown) return emptyList()
        return (0 until rv.adapter!!.itemCount).map { i ->
            val item = rv.findViewHolderForAdapterPosition(i)?.itemView ?: return@map "?"
            val lin = item.findViewById<TextView>(R.id.tvNameLin_CardFile)!!
            (if (lin.isShown) lin else item.findViewById<TextView>(R.id.tvNameGrid_CardFile)!!).text.toString()
        }
    }

    private fun shows(pane: Int, vararg expected: String) {
        // The result of the wait is ignored; the assertEquals after it reports the expected and
        // actual names if they still differ.
        until { names(pane) == expected.toList() }
        assertEquals(expected.toList(), names(pane))
    }

    private fun item(pane: Int, name: String): View {
        val rv = rv(pane)
        // first throws if no bound item shows the name in either text view. Both views are
        // compared whether or not they are shown.
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.tvNameLin_CardFile)!!.text == name || it.findViewById<TextView>(R.id.tvNameGrid_CardFile)!!.text == name }
    }

    /**
     * layTouch is the view on each card that takes taps and long presses.
     */
    private fun tap(pane: Int, name: String) { item(pane, name).findViewById<View>(R.id.layTouch_CardFile)!!.performClick(); settle() }
    private fun hold(pane: Int, name: String) { item(pane, name).findViewById<View>(R.id.layTouch_CardFile)!!.performLongClick(); settle() }

    private fun way(pane: Int) = v(if (pane == 1) R.id.rvWay1_ActExp else R.id.rvWay2_ActExp) as RecyclerView
    /**
     * The path bar holds one chip per folder level, with text such as "Docs/". Clicking a chip
     * goes to that folder.
     */
    private fun chip(pane: Int, text: String) = (0 until way(pane).adapter!!.itemCount)
        .map { way(pane).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_CardWay)!! }.first { it.text == text }

    private fun search(text: String) {
        (v(R.id.etSearch1_ActExp) as EditText).setText(text)
        // The 500 ms is the explorer's search delay, as the existing comment says; settle then
        // waits for the search results to load.
        looper.idleFor(Duration.ofMillis(500)) // the search starts once the text has been still for 500 ms
        settle()
    }

    private fun pick(title: String) {
        // A PopupMenu shows as a ListView inside a PopupWindow, and each row's adapter item is a
        // MenuItem, so the row is found by its title and clicked by its position.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, (0 until list.count).first { (list.adapter.getItem(it) as MenuItem).title == title }, 0)
        settle()
    }

    private fun dialogSave(text: String) {
        // The same name dialog serves new folder, rename and the name offered after zipping.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_AddFolder)!!.setText(text)
        dialog.findViewById<View>(R.id.save_DialogAddFolder)!!.performClick()
        settle()
    }

    /**
     * Docs/Sub/deep.txt and Docs/note.txt check three ways to move: a tap enters a folder, the
     * "Docs/" chip goes up from Sub, and back leaves Docs for the disk root. Tapping note.txt
     * hands the file out as an ACTION_VIEW intent.
     */
    @Test
    fun diskCardOpensTheStorageWhereTapsEnterFoldersOpenFilesAndChipsGoUp() {
        mk("Docs/Sub/deep.txt"); mk("Docs/note.txt")
        fromDiskCard()
        assertTrue("Docs" in names(1))
        tap(1, "Docs"); shows(1, "Sub", "note.txt")
        tap(1, "Sub"); shows(1, "deep.txt")
        chip(1, "Docs/").performClick(); settle(); shows(1, "Sub", "note.txt")
        tap(1, "note.txt")
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data.toString().endsWith("/Docs/note.txt"))
        back(); assertTrue("Docs" in names(1))
    }

    @Test
    fun opensTheGivenFolderScrolledToTheFileAndKeepsTheScrollOfEachFolder() {
        // Sixty folders, d10 to d69, are more than the screen holds. Sorted by name, d60 is at
        // position 50, which is why the last visible position is checked against 50.
        for (i in 10..69) mk("t/d$i", null)
        at("t", "t/d60")
        val llm = rv(1).layoutManager as LinearLayoutManager
        val first = llm.findFirstVisibleItemPosition()
        assertTrue(first > 0 && llm.findLastVisibleItemPosition() >= 50)
        // d60 is empty, so its empty-folder view shows.
        tap(1, "d60"); assertEquals(View.VISIBLE, v(R.id.layEmpty1_ActExp).visibility)
        // Going back to t restores the first visible position t had before d60 was entered.
        back(); until { llm.findFirstVisibleItemPosition() == first }
        assertEquals(first, llm.findFirstVisibleItemPosition())
    }

    @Test
    fun storageIconGoesToTheDiskRootThenSwitchesDisksAndPullingRefreshes() {
        // The card volume is added before at, and at then adds the primary volume through
        // Device.storage, so both are listed.
        mk("t/a.txt"); File(card.root, "onCard.txt").writeText("x")
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("card", card.root, "Card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(false).build())
        at("t")
        // The first tap on the storage icon goes up to the disk root; the second tap, made at the
        // root, opens the popup listing the disks.
        click(R.id.ivWay1_ActExp); assertEquals(0, way(1).adapter!!.itemCount) // no chips: at the disk root
        click(R.id.ivWay1_ActExp)
        pick(card.root.name) // a card is listed under its folder name
        shows(1, "onCard.txt")
        File(card.root, "new.txt").writeText("x")
        // a pull calls this listener when the spinner's view animation ends, which takes real frames
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(v(R.id.layRefresh1_ActExp)) as SwipeRefreshLayout.OnRefreshListener).onRefresh(); settle()
        // new.txt was written after the card was listed, so it appears only because the refresh
        // listener ran.
        shows(1, "new.txt", "onCard.txt")
    }

    @Test
    fun splitOpensASecondPaneAndBackStepsOutOfMenuSelectionSearchFolderSplitAndScreen() {
        mk("t/A/x.txt"); mk("t/B/y.txt")
        // The pref is set before the explorer opens, as both split tests do before long-clicking
        // the split button.
        StorageTManager.prefsSetBool(app, "but_split", true)
        at("t")
        v(R.id.butSplit_ActExp).performLongClick(); settle() // the second pane opens on the same folder
        // layHidden1 covers the inactive pane. Clicking it (below) makes pane 1 active and moves
        // the cover onto pane 2.
        shows(2, "A", "B"); assertEquals(View.VISIBLE, v(R.id.layHidden1_ActExp).visibility)
        tap(2, "A"); shows(2, "x.txt"); shows(1, "A", "B")
        click(R.id.layHidden1_ActExp)
        assertEquals(View.GONE, v(R.id.layHidden1_ActExp).visibility); assertEquals(View.VISIBLE, v(R.id.layHidden2_ActExp).visibility)
        // Back first closes an open menu and does nothing else.
        click(R.id.butMenu_ActExp); back(); assertEquals(View.GONE, v(R.id.layMenuMain_ActExp).visibility)
        // A long press starts a selection, which shows the count bar in place of the path bar;
        // back ends the selection.
        hold(1, "A"); assertEquals(View.VISIBLE, v(R.id.layCount1_ActExp).visibility)
        back(); assertEquals(View.VISIBLE, v(R.id.layWay1_ActExp).visibility)
        menu(R.id.butMenuSearch_ActExp); assertEquals(View.VISIBLE, v(R.id.laySearch1_ActExp).visibility)
        back(); assertEquals(View.GONE, v(R.id.laySearch1_ActExp).visibility)
        // With search closed, back goes up from t to the disk root, which has no chips.
        back(); assertEquals(0, way(1).adapter!!.itemCount)
        // At the root, back closes the second pane first and only then finishes the activity.
        back(); assertEquals(View.GONE, v(R.id.layWindow2_ActExp).visibility)
        back(); assertTrue(a.isFinishing)
    }

    @Test
    fun searchFindsNamesInSubfoldersOnceTheTypingRestsAndShowsAHitInItsFolder() {
        mk("t/report.md"); mk("t/Docs/report.txt"); mk("t/Docs/other.txt")
        at("t")
        menu(R.id.butMenuSearch_ActExp)
        (v(R.id.etSearch1_ActExp) as EditText).setText("report")
        looper.idleFor(Duration.ofMillis(499)) // no search has started: nothing loading, nothing found
        // At 499 ms no search has begun: nothing is loading and the list is empty.
        assertEquals(View.GONE, v(R.id.progress1_ActExp).visibility); assertEquals(listOf<String>(), names(1))
        looper.idleFor(Duration.ofMillis(1))
        // Sorted, because only which names are found is checked, not their order.
        until { names(1).sorted() == listOf("report.md", "report.txt") }
        assertEquals(listOf("report.md", "report.txt"), names(1).sorted())
        // "Show in folder" on a search hit opens Docs with the file's siblings, and adds a Docs
        // chip to the path bar.
        hold(1, "report.txt"); menu(R.id.butMenuShowToFolder_ActExp)
        shows(1, "other.txt", "report.txt"); assertEquals(View.VISIBLE, chip(1, "Docs/").visibility)
    }

    @Test
    fun menuMakesAFolderAndKeepsHiddenMoreInfoSortingAndLayoutInPrefs() {
        // a.txt holds 5 bytes, so with more information shown its info line ends in bytesRecalc(a,
        // 5). .h stays hidden until hidden files are shown.
        mk("t/a.txt", "12345"); mk("t/.h")
        at("t")
        menu(R.id.butMenuNewFolder_ActExp); dialogSave("New")
        shows(1, "New", "a.txt")
        // Folders come first, so New precedes .h and a.txt.
        menu(R.id.butMenuHiddenShow_ActExp); shows(1, "New", ".h", "a.txt")
        menu(R.id.butMenuMoreInfoShow_ActExp)
        assertTrue(item(1, "a.txt").findViewById<TextView>(R.id.tvInfo_CardFile)!!.text.endsWith(bytesRecalc(a, 5)))
        menu(R.id.butMenuSorting_ActExp, R.id.butMenuSortSize_ActExp)
        menu(R.id.butMenuChangeLay_ActExp, R.id.butMenuLayout3_ActExp)
        menu(R.id.butMenuChangeLay_ActExp, R.id.butMenuLayout4_ActExp)
        // Switching from layout 3 to layout 4 leaves four spans and a single item decoration, so
        // switching layouts does not stack decorations.
        assertEquals(4, (rv(1).layoutManager as GridLayoutManager).spanCount)
        assertEquals(1, rv(1).itemDecorationCount)
        assertTrue(StorageTManager.prefsGetBool(app, "show_hidden") && StorageTManager.prefsGetBool(app, "more_information"))
        // The choices are kept in prefs as the ints shown; these tests check only the values
        // stored.
        assertEquals(listOf(4, 4), listOf(StorageTManager.prefsGetInt(app, "sorting_type"), StorageTManager.prefsGetInt(app, "layout_explorer")))
    }

    @Test
    fun selectionCopiesAndCutsIntoTheActiveFolderAskingOnConflictsAndTheBufferClears() {
        mk("t/a.txt", "aaa"); mk("t/b.txt", "bbb"); mk("t/D", null)
        at("t")
        // One selected item puts its name into the count text.
        hold(1, "a.txt"); assertEquals(a.getString(R.string.count_checked, "a.txt"), (v(R.id.tvCount1_ActExp) as TextView).text)
        click(R.id.butCopy_ActExp); tap(1, "D"); click(R.id.butInsert_ActExp)
        // After pasting, the explorer stays in D and lists what it now holds.
        shows(1, "a.txt")
        back(); hold(1, "a.txt"); click(R.id.butCopy_ActExp); tap(1, "D"); click(R.id.butInsert_ActExp)
        // The second copy of a.txt into D conflicts, and the question appears only once the worker
        // thread reaches that file.
        assertTrue(until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.layQwestion_DialogReplace)?.isShown == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.butSaveBoth_DialogReplace)!!.performClick()
        // Keeping both gives the new copy the name a (2).txt.
        shows(1, "a (2).txt", "a.txt")
        back(); hold(1, "b.txt"); click(R.id.butCut_ActExp); tap(1, "D"); click(R.id.butInsert_ActExp)
        shows(1, "a (2).txt", "a.txt", "b.txt")
        // b.txt was cut, so t keeps only D and a.txt.
        back(); shows(1, "D", "a.txt")
        hold(1, "a.txt"); click(R.id.butCopy_ActExp)
        // A long press on the insert button opens a popup whose Clear item empties the buffer and
        // hides the button.
        v(R.id.butInsert_ActExp).performLongClick()
        pick(a.getString(R.string.clear))
        assertEquals(View.GONE, v(R.id.butInsert_ActExp).visibility)
    }

    @Test
    fun selectionMenuRenamesHandsOnFavoursShowsInfoAndDeletesToTrash() {
        mk("t/a.txt", "aaa"); mk("t/b.txt", "bbb")
        at("t")
        hold(1, "a.txt"); menu(R.id.butMenuRename_ActExp); dialogSave("c.txt")
        shows(1, "b.txt", "c.txt")
        hold(1, "c.txt"); menu(R.id.butMenuOpenWith_ActExp)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)
        hold(1, "c.txt"); click(R.id.butSend_ActExp)
        assertEquals(Intent.ACTION_SEND, shadowOf(a).nextStartedActivity.action)
        hold(1, "c.txt"); menu(R.id.butMenuAddToFavor_ActExp)
        assertTrue(File(tmp.root, "t/c.txt").path in sett.favorites)
        // Clicking the count check box extends the selection to both files; the later trash check
        // finds both b.txt and c.txt.
        hold(1, "c.txt"); click(R.id.checkCount1_ActExp); menu(R.id.butMenuInfo_ActExp)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        click(R.id.butDelete_ActExp)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shows(1)
        // The trash folder sits at the volume root and nests each deleted file inside its own
        // entry folder, so the whole tree is walked for names.
        val trashed = File(tmp.root, FilesTManager.TRASH_NAME).walk().map { it.name }.toList()
        assertTrue("b.txt" in trashed && "c.txt" in trashed)
    }

    @Test
    fun selectionMenuZipsTheSelectedAndUnzipsOneArchive() {
        mk("t/a.txt", "aaa"); mk("t/b.txt", "bbb")
        at("t")
        hold(1, "a.txt"); click(R.id.checkCount1_ActExp); menu(R.id.butMenuZipping_ActExp)
        // The name dialog appears only after the zip thread finishes, so the test waits for its
        // EditText.
        assertTrue(until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.et_AddFolder) != null })
        dialogSave("ab.zip") // the new archive is offered for renaming
        shows(1, "a.txt", "ab.zip", "b.txt")
        hold(1, "ab.zip"); menu(R.id.butMenuUnzip_ActExp)
        // Unzipping ab.zip makes the folder ab beside it, and folders sort first.
        shows(1, "ab", "a.txt", "ab.zip", "b.txt")
        // The archive holds both files at its top level.
        tap(1, "ab"); shows(1, "a.txt", "b.txt")
    }

    @Test
    fun eachSortOrderPutsFoldersFirst() {
        mk("t/big/f", "x".repeat(100_000)); mk("t/small/f", "x")
        // The folder times are set after each folder's file is written, so writing the file does
        // not change them.
        mk("t/big", null, 1_000_000); mk("t/small", null, 5_000_000)
        mk("t/a.zip", "x".repeat(10), 1_000_000); mk("t/b.txt", "x".repeat(300), 3_000_000)
        mk("t/c.apk", "x".repeat(100), 2_000_000); mk("t/readme", "x".repeat(30), 4_000_000)
        at("t")
        // By name: big, small, then a.zip, b.txt, c.apk, readme.
        shows(1, "big", "small", "a.zip", "b.txt", "c.apk", "readme")
        // By date, newest first: small at 5,000,000 before big at 1,000,000; readme at 4,000,000,
        // b.txt at 3,000,000, c.apk at 2,000,000, a.zip at 1,000,000.
        menu(R.id.butMenuSorting_ActExp, R.id.butMenuSortDate_ActExp); shows(1, "small", "big", "readme", "b.txt", "c.apk", "a.zip")
        // By type, files go by extension: readme with none, then apk, txt, zip.
        menu(R.id.butMenuSorting_ActExp, R.id.butMenuSortType_ActExp); shows(1, "big", "small", "readme", "c.apk", "b.txt", "a.zip")
        // By size, largest first: big holds 100,000 bytes and small holds 1; the files follow at
        // 300, 100, 30 and 10 bytes.
        menu(R.id.butMenuSorting_ActExp, R.id.butMenuSortSize_ActExp); shows(1, "big", "small", "b.txt", "c.apk", "readme", "a.zip")
    }

    @Test
    fun hiddenFilesAndWhatHiddenFoldersHoldShowOnlyWhenAsked() {
        mk("t/.cache/note.txt"); mk("t/.note.txt"); mk("t/note.md")
        at("t")
        // With hidden files off, search skips .note.txt and everything inside .cache.
        shows(1, "note.md")
        menu(R.id.butMenuSearch_ActExp); search("note"); shows(1, "note.md")
        // Back first closes the search so the menu acts on the folder view.
        back(); menu(R.id.butMenuHiddenShow_ActExp); shows(1, ".cache", ".note.txt", "note.md")
        menu(R.id.butMenuSearch_ActExp); search("note")
        // With hidden files shown, search also finds note.txt inside the hidden .cache.
        assertEquals(listOf(".note.txt", "note.md", "note.txt"), names(1).sorted())
    }

    @Test
    fun eachPaneActsOnItsOwnFolder() {
        mk("t/A/x.txt"); mk("t/B/y.txt")
        StorageTManager.prefsSetBool(app, "but_split", true)
        at("t"); tap(1, "A")
        v(R.id.butSplit_ActExp).performLongClick(); settle()
        // The second pane opens on A, like the first, and its own chip takes it up to t before it
        // enters B.
        chip(2, "t/").performClick(); settle(); tap(2, "B")
        shows(1, "x.txt"); shows(2, "y.txt")
        // pane 2 is active; an accessibility service can still click pane 1's views under its cover
        chip(1, "t/").performClick(); settle()
        // The click reached pane 1 while pane 2 was active: pane 1 moved and pane 2 kept its
        // folder.
        shows(1, "A", "B"); shows(2, "y.txt")
        hold(2, "y.txt"); click(R.id.butCopy_ActExp)
        menu(R.id.butMenuSearch_ActExp) // nothing to paste into while the active pane searches
        // The insert button stays hidden while the active pane searches, even though y.txt is in
        // the buffer.
        assertEquals(View.GONE, v(R.id.butInsert_ActExp).visibility)
        menu(R.id.butMenuMoreInfoShow_ActExp) // pane 1 is rebound while pane 2 searches
        // The folder size is the sum of lengths over walk, which includes A itself as well as
        // x.txt.
        val size = File(tmp.root, "t/A").walk().sumOf { it.length() }
        assertTrue(item(1, "A").findViewById<TextView>(R.id.tvInfo_CardFile)!!.text.endsWith(bytesRecalc(a, size)))
        // Back ends pane 2's search. Clicking the cover makes pane 1 active, so the paste goes
        // into t, pane 1's folder, and pane 2 is left unchanged.
        back(); click(R.id.layHidden1_ActExp, R.id.butInsert_ActExp)
        shows(1, "A", "B", "y.txt"); shows(2, "y.txt")
        hold(2, "y.txt")
        // Only the pane that was long-pressed shows its count bar.
        assertEquals(View.VISIBLE, v(R.id.layCount2_ActExp).visibility); assertEquals(View.GONE, v(R.id.layCount1_ActExp).visibility)
    }
}
