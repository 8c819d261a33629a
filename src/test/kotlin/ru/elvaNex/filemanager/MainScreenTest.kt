/*
 * Drives the main screen under Robolectric on a temporary storage folder: permission prompts, disk
 * cards, service cards, favourites, the recent list, the menu and back handling. start() seeds
 * saved favourites, launches and waits until the recent list has loaded. The helpers then read
 * cards by adapter position and act through the shared touch layer, idling the main looper so
 * posted work runs. Started activities are checked as recorded intents, popped in order, and saved
 * state through StorageTManager's preferences. Some actions finish off the main thread, so waitFor
 * polls with real sleeps and looper time until a condition holds or 10 seconds pass.
 */
package ru.elvaNex.filemanager

import android.Manifest
import android.app.AppOpsManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.StorageVolumeBuilder
import ru.elvaNex.filemanager.explorer.ActivityExplorer
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.sett
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

// a phone-sized screen: on Robolectric's default 470dp one the recent list gets no height
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Each test gets a fresh, empty folder as its storage root.
     */
    @get:Rule val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by start(); tests that call Device.launch themselves leave it unset and must not
     * touch it.
     */
    private lateinit var controller: ActivityController<*>
    /**
     * One day in milliseconds, 86,400,000, used as a file age.
     */
    private val day = 24 * 60 * 60 * 1000L

    // a frame's worth of the main looper's clock, so layout passes requested by updates run too
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * The condition is checked before any idling, so one already true returns at once. After 10
     * seconds of wall time the loop fails with "timed out"; each round sleeps 20 ms for other
     * threads, then idles the looper.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Writes one character and backdates the file by age from now: file("Download/first.txt",
     * 60_000) was last changed a minute ago.
     */
    private fun file(path: String, age: Long = 0) = File(tmp.root, path).apply {
        parentFile!!.mkdirs()
        writeText("x")
        setLastModified(System.currentTimeMillis() - age)
    }

    /** The launcher start on a storage folder, with [favourites] saved as the app saves them. */
    private fun start(vararg favourites: File): MainActivity {
        Device.storage(tmp.root)
        if (favourites.isNotEmpty()) StorageTManager.prefsSetStruct(app, "favorites", favourites.map { it.path })
        controller = Device.launch()
        val a = controller.get() as MainActivity
        waitFor { a.findViewById<View>(R.id.progressRecent_ActMain)!!.visibility == View.GONE }
        return a
    }

    /**
     * Every adapter position must have a laid-out holder or the !! throws. The phone-sized screen
     * set by the class qualifiers is what gives the lists room.
     */
    private fun items(a: MainActivity, rv: Int) = a.findViewById<RecyclerView>(rv)!!.let { list ->
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()
    /**
     * Favourite cards show their name in the grid text view and recent cards in the linear one, so
     * each helper reads its own view.
     */
    private fun favNames(a: MainActivity) = items(a, R.id.rvFavourites_ActMain).map { text(it, R.id.tvNameGrid_CardFile) }
    private fun fav(a: MainActivity, name: String) = items(a, R.id.rvFavourites_ActMain).first { text(it, R.id.tvNameGrid_CardFile) == name }
    private fun recentNames(a: MainActivity) = items(a, R.id.rvRecent_ActMain).map { text(it, R.id.tvNameLin_CardFile) }
    /**
     * Both act on the card's touch layer, which takes taps and long presses, then idle so the
     * result is shown.
     */
    private fun tap(item: View) { item.findViewById<View>(R.id.layTouch_CardFile)!!.performClick(); idle() }
    private fun hold(item: View) { item.findViewById<View>(R.id.layTouch_CardFile)!!.performLongClick(); idle() }
    private fun shown(a: MainActivity, id: Int) = a.findViewById<View>(id)!!.visibility == View.VISIBLE
    /**
     * Opens the menu and picks an item in one go; the idle comes after the item, so whatever it
     * starts has run.
     */
    private fun menu(a: MainActivity, item: Int) {
        a.findViewById<View>(R.id.butMenu_ActMain)!!.performClick()
        a.findViewById<View>(item)!!.performClick()
        idle()
    }
    private fun answer(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        idle()
    }
    /**
     * Each call pops the next recorded intent, so two calls in a row return two different starts,
     * and the result is null once none are left.
     */
    private fun started(a: MainActivity) = shadowOf(a).nextStartedActivity
    /**
     * Reads the "favorites" list back through Gson's TypeToken, the way start() wrote it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun savedFavourites() =
        StorageTManager.prefsGetStruct(app, "favorites", object : TypeToken<MutableList<String>>() {}.type) as List<String>

    @Test
    fun withoutAccessTheStartExplainsThenAsksAndTheDiskTapAsksAgain() {
        Device.storage(tmp.root)
        // Notifications are denied and the all-files app op is set to errored, so the app has
        // neither permission at launch.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val a = Device.launch().get() as MainActivity

        // The first thing shown is an explanation that mentions both permissions, and nothing has
        // been requested yet.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val explained = dialog.findViewById<TextView>(R.id.text_dialogInfo)!!.text.toString()
        assertTrue(explained.contains(a.getString(R.string.request_permissions_text_storage)))
        assertTrue(explained.contains(a.getString(R.string.request_permissions_text_noty)))
        assertNull(shadowOf(a).lastRequestedPermission)
        // After OK, the notification permission is requested and the all-files settings screen is
        // started.
        dialog.findViewById<View>(R.id.ok_dialogInfo)!!.performClick()
        idle()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        // Two starts are recorded; the check only needs the settings action to be one of them.
        assertTrue(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION in listOf(started(a).action, started(a).action))

        // Without access, tapping the disk opens the all-files settings screen again, not the
        // explorer, and starts nothing else.
        items(a, R.id.rvDisks_ActMain)[0].findViewById<View>(R.id.im_CardDisk)!!.performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started(a).action)
        assertNull(started(a))
    }

    @Test
    fun diskTapOpensTheExplorerLongPressTellsTheSpaceAndMediaBroadcastsUpdateTheList() {
        val a = start()
        items(a, R.id.rvDisks_ActMain)[0].findViewById<View>(R.id.im_CardDisk)!!.performClick()
        // With access, the disk tap opens the explorer at the storage root through the
        // "extra.dirtoopen" extra.
        val explorer = started(a)
        assertEquals(ActivityExplorer::class.java.name, explorer.component!!.className)
        assertEquals(tmp.root.path, explorer.getStringExtra("extra.dirtoopen"))

        // A long press on the disk text shows an info dialog that starts with the internal_storage
        // label and mentions free and total space.
        items(a, R.id.rvDisks_ActMain)[0].findViewById<View>(R.id.tv_CardDisk)!!.performLongClick()
        val info = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.text_dialogInfo)!!.text.toString()
        assertTrue(info.startsWith(a.getString(R.string.internal_storage)))
        assertTrue(info.contains(a.getString(R.string.free)) && info.contains(a.getString(R.string.total)))

        val storage = shadowOf(app.getSystemService(StorageManager::class.java))
        val card = tmp.newFolder("card")
        // A second volume is added to the shadow StorageManager and announced with a mount
        // broadcast, so the list grows to two cards; the new one is labelled as a card.
        storage.addStorageVolume(StorageVolumeBuilder("card", card, "Card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build())
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)))
        idle()
        assertEquals(2, items(a, R.id.rvDisks_ActMain).size)
        items(a, R.id.rvDisks_ActMain)[1].findViewById<View>(R.id.tv_CardDisk)!!.performLongClick()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.text_dialogInfo)!!.text.startsWith(a.getString(R.string.card)))

        // The volume list is rebuilt with only the primary volume before the unmount broadcast, so
        // the reload finds one disk.
        storage.resetStorageVolumeList()
        storage.addStorageVolume(StorageVolumeBuilder("primary", tmp.root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build())
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(card)))
        idle()
        assertEquals(1, items(a, R.id.rvDisks_ActMain).size)
    }

    @Test
    fun anUncaughtErrorOnAnotherThreadIsLoggedAtOnce() {
        val a = start()
        // join returns only once the thread has died, and its uncaught-exception handler runs on
        // that thread first, so the log is written before the check.
        thread { error("boom") }.join()
        val log = File(a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "LOG/log.txt")
        assertTrue(log.exists() && log.readText().contains("Global APP Exception (java.lang.IllegalStateException: boom)"))
    }

    @Test
    fun serviceCardsOpenTheGalleryAndTheTrashAndFollowTheirSettings() {
        val a = start()
        // The cards are read only once filesManager.trashClearingRun is false.
        waitFor { !filesManager.trashClearingRun }
        val cards = items(a, R.id.rvServices_ActMain)
        // With default settings there are two service cards, the gallery first and then the trash.
        assertEquals(listOf(a.getString(R.string.gallery), a.getString(R.string.trash)), cards.map { text(it, R.id.tvNameGrid_CardFile) })
        tap(cards[0])
        assertEquals(ActivityGalery::class.java.name, started(a).component!!.className)
        tap(cards[1])
        assertEquals(ActivityTrash::class.java.name, started(a).component!!.className)

        // After the gallery is switched off in settings, a pause and resume rebuilds the services
        // list without it.
        sett.galleryOn = false
        controller.pause().resume()
        idle()
        assertEquals(listOf(a.getString(R.string.trash)), items(a, R.id.rvServices_ActMain).map { text(it, R.id.tvNameGrid_CardFile) })
    }

    @Test
    fun favouriteTapOpensAFolderInTheExplorerAndAFileWithItsApp() {
        val dir = File(tmp.root, "Fav").apply { mkdirs() }
        val note = file("note.txt")
        val a = start(dir, note)
        // A favourite folder opens in the explorer at its own path.
        tap(fav(a, "Fav"))
        val explorer = started(a)
        assertEquals(ActivityExplorer::class.java.name, explorer.component!!.className)
        assertEquals(dir.path, explorer.getStringExtra("extra.dirtoopen"))
        // A favourite file opens with ACTION_VIEW, its URI ending in the file name.
        tap(fav(a, "note.txt"))
        val view = started(a)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("note.txt", view.data!!.lastPathSegment)
    }

    @Test
    fun favouritesSelectionCountsTapsAndRemovesOnlyOnYes() {
        val (x, y, z) = listOf("x.txt", "y.txt", "z.txt").map { file(it) }
        val a = start(x, y, z)
        // Hold starts the selection with x and the tap adds y. Once selection is on, every card's
        // check view is visible, unmarked z included.
        hold(fav(a, "x.txt"))
        tap(fav(a, "y.txt"))
        assertTrue(fav(a, "z.txt").findViewById<View>(R.id.imCheckGrid_CardFile)!!.visibility == View.VISIBLE)

        a.findViewById<View>(R.id.butMenu_ActMain)!!.performClick()
        // With two items marked, the single-item actions (open with, show in folder) and settings
        // are hidden; remove, delete, info and send are shown.
        assertFalse(shown(a, R.id.butMenuOpenWith_ActMain) || shown(a, R.id.butMenuOpenToFolder_ActMain) || shown(a, R.id.butMenuSettings_ActMain))
        assertTrue(shown(a, R.id.butMenuRemove_ActMain) && shown(a, R.id.butMenuDelete_ActMain) && shown(a, R.id.butMenuInfo_ActMain) && shown(a, R.id.butMenuSend_ActMain))
        a.findViewById<View>(R.id.butMenuRemove_ActMain)!!.performClick()
        // No keeps all three favourites, and the selection stays, so the menu can be used again at
        // once.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(3, favNames(a).size)

        menu(a, R.id.butMenuRemove_ActMain)
        // Yes removes only the marked entries, both from the list and from the saved paths. The
        // files themselves are left in place.
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("z.txt"), favNames(a))
        assertEquals(listOf(z.path), savedFavourites())
        assertTrue(x.exists() && y.exists())
    }

    @Test
    fun favouritesMenuOpensWithShowsInFolderSendsTellsInfoAndDeletesToTrash() {
        val f = file("Docs/f.txt")
        val a = start(f)
        // Each action starts from a new hold on the one favourite, then opens the menu and picks
        // the item.
        fun choose(item: Int) { hold(fav(a, "f.txt")); menu(a, item) }

        choose(R.id.butMenuOpenWith_ActMain)
        assertEquals(Intent.ACTION_CHOOSER, started(a).action)
        choose(R.id.butMenuOpenToFolder_ActMain)
        val explorer = started(a)
        // Show in folder opens the explorer at the file's parent and passes the file itself in
        // "extra.filetoopen".
        assertEquals(f.parent, explorer.getStringExtra("extra.dirtoopen"))
        assertEquals(f.path, explorer.getStringExtra("extra.filetoopen"))
        choose(R.id.butMenuSend_ActMain)
        assertEquals(Intent.ACTION_SEND, started(a).action)
        choose(R.id.butMenuInfo_ActMain)
        assertEquals("f.txt", ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.tvName_dialogInfoFile)!!.text.toString())

        choose(R.id.butMenuDelete_ActMain)
        // Deleting moves the file into .tdev_fm/.trash under the storage root. The favourites list
        // empties only after that work ends, so the test waits.
        answer(DialogInterface.BUTTON_POSITIVE)
        waitFor { favNames(a).isEmpty() }
        assertFalse(f.exists())
        assertTrue(File(tmp.root, ".tdev_fm/.trash").walk().any { it.name == "f.txt" })
    }

    @Test
    fun recentRefreshesOnPullOpensOnTapAndOffersTheSelectionMenu() {
        // Backdated one minute, so the file made after start is newer and comes first.
        file("Download/first.txt", 60_000)
        val a = start()
        assertEquals(listOf("first.txt"), recentNames(a))
        val second = file("DCIM/second.txt")
        // The pull is simulated by calling the layout's private listener, since Robolectric does
        // not run the spinner animation that would call it.
        val refresh = a.findViewById<SwipeRefreshLayout>(R.id.layReloadRecent_ActMain)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { recentNames(a).size == 2 }
        assertEquals(listOf("second.txt", "first.txt"), recentNames(a))

        // The second card, first.txt, opens its file with a view intent.
        tap(items(a, R.id.rvRecent_ActMain)[1])
        assertEquals("first.txt", started(a).data!!.lastPathSegment)

        hold(items(a, R.id.rvRecent_ActMain)[0])
        a.findViewById<View>(R.id.butMenu_ActMain)!!.performClick()
        // Recent items get the file actions but not remove, which only the favourites offer.
        assertFalse(shown(a, R.id.butMenuRemove_ActMain))
        assertTrue(shown(a, R.id.butMenuOpenWith_ActMain) && shown(a, R.id.butMenuDelete_ActMain))
        a.findViewById<View>(R.id.butMenuDelete_ActMain)!!.performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        // Delete takes second.txt off the recent list after Yes, and the file is gone from disk.
        waitFor { recentNames(a) == listOf("first.txt") }
        assertFalse(second.exists())
    }

    @Test
    fun menuOpensSettingsAndKeepsTheChosenLayout() {
        val a = start()
        a.findViewById<View>(R.id.butMenu_ActMain)!!.performClick()
        // With nothing selected, the menu offers settings and layout but no file actions.
        assertTrue(shown(a, R.id.butMenuSettings_ActMain) && shown(a, R.id.butMenuLayout_ActMain))
        assertFalse(shown(a, R.id.butMenuDelete_ActMain) || shown(a, R.id.butMenuRemove_ActMain))
        a.findViewById<View>(R.id.butMenuLayout_ActMain)!!.performClick()
        // Before choosing, the indicator for layout 5 is shown and the one for 3 is hidden.
        assertTrue(shown(a, R.id.ivMenuLayout5_ActMain) && !shown(a, R.id.ivMenuLayout3_ActMain))
        a.findViewById<View>(R.id.butMenuLayout3_ActMain)!!.performClick()
        idle()
        // The choice is saved as "layout_main" and applied at once as the favourites grid's span
        // count.
        assertEquals(3, StorageTManager.prefsGetInt(app, "layout_main", 0))
        assertEquals(3, (a.findViewById<RecyclerView>(R.id.rvFavourites_ActMain)!!.layoutManager as GridLayoutManager).spanCount)

        menu(a, R.id.butMenuSettings_ActMain)
        assertEquals(ActivitySettings::class.java.name, started(a).component!!.className)
    }

    @Test
    fun backClosesTheMenuThenTheSelectionThenLeaves() {
        val a = start()
        a.findViewById<View>(R.id.butMenu_ActMain)!!.performClick()
        // The first back only closes the menu; the activity keeps running.
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(shown(a, R.id.layMenuMain_ActMain) || a.isFinishing)
        hold(items(a, R.id.rvFavourites_ActMain)[0])
        // The second back clears the selection, so the check view is hidden again.
        a.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(items(a, R.id.rvFavourites_ActMain)[0].findViewById<View>(R.id.imCheckGrid_CardFile)!!.visibility == View.VISIBLE || a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun recentKeepsNonHiddenFilesChangedWithinThePeriodNewestFirst() {
        Device.storage(tmp.root)
        // With period_recent at 3, the 2-day-old file stays in the recent list and the 4-day-old
        // one is left out.
        StorageTManager.prefsSetInt(app, "period_recent", 3)
        file("DCIM/a.jpg", day)
        file("Download/b.txt", 2 * day)
        file("Documents/sub/c.txt", 60_000)
        file("Music/old.mp3", 4 * day)
        // The hidden file and the file in a hidden folder are left out. Other/d.txt is not listed
        // either, though it was just written.
        file("DCIM/.hidden.jpg")
        file("DCIM/.thumbs/t.jpg")
        file("Other/d.txt")
        // Newest first: c (one minute), a (one day), b (two days).
        assertEquals(listOf("c.txt", "a.jpg", "b.txt"), recentNames(start()))
    }

    @Test
    fun favouritesDropPathsThatNoLongerExist() {
        val kept = File(tmp.root, "kept").apply { mkdirs() }
        // gone.txt was never written, so the list drops it and the saved favourites are rewritten
        // without it.
        val a = start(kept, File(tmp.root, "gone.txt"))
        assertEquals(listOf("kept"), favNames(a))
        assertEquals(listOf(kept.path), savedFavourites())
    }

    @Test
    fun aDragWhileSelectingIsSavedAsTheNewOrder() {
        val a = start(file("p.txt"), file("q.txt"), file("r.txt"))
        // Saved as p, q, r, the cards show as r, q, p.
        assertEquals(listOf("r.txt", "q.txt", "p.txt"), favNames(a))
        hold(fav(a, "r.txt"))
        val rv = a.findViewById<RecyclerView>(R.id.rvFavourites_ActMain)!!
        // The inner MovementHelper's onMove is called directly, moving the first card to the last
        // place without a touch drag.
        a.MovementHelper().onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(2)!!)
        idle()
        assertEquals(listOf("q.txt", "p.txt", "r.txt"), favNames(a))
        // Pausing is enough to keep the new order: a fresh launch shows q, p, r again.
        controller.pause()
        assertEquals(listOf("q.txt", "p.txt", "r.txt"), favNames(Device.launch().get() as MainActivity))
    }
}
