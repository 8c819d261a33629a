/*
 * Drives the gallery screen under Robolectric, from the main screen's first service card onward.
 * Each test writes dated media into a fresh DCIM folder and opens the gallery through the main
 * screen. It then checks the day lists, albums, favourites, the selection menu and the hand-off to
 * the viewer, reading the activity's views and adapters. Loading ends when a list's refresh
 * spinner stops, so the helpers poll the main looper, with real sleeps in between, until it does.
 * A long press starts a selection, later taps toggle marks, and the title then shows the count.
 * Moves, renames and deletes are checked on disk as well as on screen.
 */
package ru.elvaNex.filemanager

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.elvaNex.filemanager.modules.ActivityViewer
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.imgViewerData
import java.io.File
import java.time.Duration
import java.util.Calendar

/** The gallery as the main screen's Gallery card starts it, on a DCIM of real images and a video. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * Each test gets a fresh, empty folder, which device() hands to Device.storage before any
     * activity starts; every media file lives under its DCIM subfolder.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Today's local noon, taken once per test instance. Dating files from noon keeps the minute
     * offsets inside one calendar day: −600 minutes gives 02:00 and +600 gives 22:00. A
     * daylight-saving shift of an hour cannot push a file across midnight either.
     */
    private val noon = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis

    // An image (real PNG or JPEG bytes) or, for .mp4, a video name, dated noon daysAgo days back plus minutes
    private fun media(path: String, daysAgo: Int, minutes: Int = 0): File {
        // The path always lies under DCIM, so parentFile is never null; mkdirs creates album and
        // subfolder levels such as MyAlbums/Trip on demand.
        val file = File(tmp.root, "DCIM/$path").apply { parentFile!!.mkdirs() }
        // A video is just 64 zero bytes; the tests only look at its name and its place in the
        // lists, never its content.
        if (file.extension == "mp4") file.writeBytes(ByteArray(64))
        else file.outputStream().use {
            // An 8×8 blank bitmap written as JPEG for .jpg and as PNG otherwise; PNG ignores the
            // quality argument of 90.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(
                if (file.extension == "jpg") Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 90, it)
        }
        // For example, media("v.mp4", 1, 5) is dated yesterday at 12:05. The day term is Long
        // arithmetic, so large day counts do not overflow Int.
        file.setLastModified(noon - daysAgo * 86_400_000L + minutes * 60_000L)
        return file
    }

    /**
     * Polls for up to 10 seconds of wall time. Each round advances the main looper by 50 ms of its
     * clock, so posted and delayed work runs, then sleeps 20 ms of real time so work on other
     * threads can progress. The final assert fails the test if the condition never became true.
     */
    private fun idleUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * Runs before every test, so the storage root is set before open() launches anything and
     * before a test seeds its files.
     */
    @Before
    fun device() = Device.storage(tmp.root)

    /**
     * Tapping the first service card makes the main screen start the gallery. Robolectric only
     * records that intent, so the gallery is built by hand from it and set up through resume. The
     * method returns only after the main day list has finished loading. The controller is returned
     * so a test can pause and resume the gallery itself.
     */
    private fun open(): ActivityController<ActivityGalery> {
        val main = Device.launch().get()
        val services = main.findViewById<RecyclerView>(R.id.rvServices_ActMain)!!
        services.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layTouch_CardFile)!!.performClick()
        val gallery = Robolectric.buildActivity(ActivityGalery::class.java, shadowOf(main).nextStartedActivity).setup()
        gallery.get().loaded(R.id.layRvMain_ActGalery)
        return gallery
    }

    /**
     * Each list has its own SwipeRefreshLayout: main, albums, one album and favourites. Its
     * refreshing flag going false is the sign that the list's load has finished.
     */
    private fun ActivityGalery.loaded(swipeId: Int) = idleUntil { !findViewById<SwipeRefreshLayout>(swipeId)!!.isRefreshing }
    /**
     * Idles after the click so that work the click posts to the main looper has already run when
     * the test asserts.
     */
    private fun ActivityGalery.click(id: Int) { findViewById<View>(id)!!.performClick(); shadowOf(Looper.getMainLooper()).idle() }
    private fun ActivityGalery.title() = findViewById<TextView>(R.id.tvMain_ActGalery)!!.text.toString()
    /**
     * Goes through the back dispatcher as the system back key would; each call undoes one level,
     * as the back-order test traces.
     */
    private fun ActivityGalery.back() { onBackPressedDispatcher.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }

    // The names of the photos of each day, as the day list of the given view holds them
    private fun ActivityGalery.days(rvId: Int) =
        (findViewById<RecyclerView>(rvId)!!.adapter as ActivityGalery.AdapterDays).dataAdapter.map { day -> day.photos.map { it.file.name } }

    /**
     * Album names come from the adapter's data, not from views, so albums not laid out are
     * included, in the adapter's order.
     */
    private fun ActivityGalery.albums() =
        (findViewById<RecyclerView>(R.id.rvAlbums_ActGalery)!!.adapter as ActivityGalery.AdapterAlbums).dataAdapter.map { it.album.name }

    /**
     * Looks up two levels: the day's holder in the outer list, then the photo's holder in that
     * day's inner grid. It returns the touch layer, which takes both taps and long presses. Both
     * holders must be laid out, or a !! throws.
     */
    private fun ActivityGalery.photo(rvId: Int, day: Int, ind: Int): View {
        val dayView = findViewById<RecyclerView>(rvId)!!.findViewHolderForAdapterPosition(day)!!.itemView
        return dayView.findViewById<RecyclerView>(R.id.rv_CardDayPhoto)!!.findViewHolderForAdapterPosition(ind)!!
            .itemView.findViewById(R.id.layTouch_CardFile)!!
    }

    /**
     * The adapter position comes from the name's index in albums(); a missing name gives −1, which
     * has no holder, so the !! throws.
     */
    private fun ActivityGalery.album(name: String): View {
        val rv = findViewById<RecyclerView>(R.id.rvAlbums_ActGalery)!!
        return rv.findViewHolderForAdapterPosition(albums().indexOf(name))!!.itemView.findViewById(R.id.layMatch_CardAlbum)!!
    }

    /**
     * Idles so that the selection state set by the long press, such as the title count, is shown
     * before the next step.
     */
    private fun longPress(view: View) { view.performLongClick(); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Presses Yes on the most recent alert dialog; the confirmed action may still finish later,
     * which is why some tests wait afterwards.
     */
    private fun answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fills the name field of the folder-name dialog and saves it. The same dialog serves both to
     * create and to rename an album.
     */
    private fun enterName(name: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_AddFolder)!!.setText(name)
        dialog.findViewById<View>(R.id.save_DialogAddFolder)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // A pull ends by calling the layout's refresh listener once the spinner has animated into place;
    // Robolectric does not draw the frames of that animation, so the listener is called directly
    private fun pull(layout: SwipeRefreshLayout) {
        // getDeclaredField throws NoSuchFieldException if SwipeRefreshLayout has no field of that
        // name. Under Robolectric the test thread is the main looper's thread, so onRefresh runs
        // where the layout would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * The title expected while selecting: the count_checked text with n put in as a string, so n =
     * 3 puts "3" into it.
     */
    private fun selected(g: ActivityGalery, n: Int) = g.getString(R.string.count_checked, n.toString())

    @Test
    fun theGalleryCardShowsThePhotosByDayAndTheDayCheckboxSelectsTheWholeDay() {
        // a is dated today at noon, b yesterday at noon, and v yesterday at 12:05.
        media("Camera/a.png", 0); media("Camera/b.jpg", 1); media("v.mp4", 1, 5)
        val g = open().get()
        assertEquals(g.getString(R.string.gallery), g.title())
        // Newest day first, and newest first within a day: v at 12:05 comes before b at 12:00 on
        // yesterday's row.
        assertEquals(listOf(listOf("a.png"), listOf("v.mp4", "b.jpg")), g.days(R.id.rvMain_ActGalery))

        // A long press on today's only photo starts the selection with it, so the title reads one
        // selected.
        longPress(g.photo(R.id.rvMain_ActGalery, 0, 0))
        assertEquals(selected(g, 1), g.title())
        val dayBox = g.findViewById<RecyclerView>(R.id.rvMain_ActGalery)!!.findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<CheckBox>(R.id.chBox_CardDayPhoto)!!
        // Ticking yesterday's day box adds both of its items, so the count goes from 1 to 3.
        dayBox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(selected(g, 3), g.title())
    }

    @Test
    fun albumsShowTheirCountsAndOpenToTheirPhotos() {
        // Camera holds a and b, and the user album Trip holds t.
        media("Camera/a.png", 0); media("Camera/b.png", 1); media("MyAlbums/Trip/t.png", 2)
        val g = open().get()
        g.click(R.id.butAlbums_ActGalery)
        g.loaded(R.id.layRvAlbums_ActGalery)
        // The count on Camera's card is its two photos.
        assertEquals("2", g.album("Camera").findViewById<TextView>(R.id.tvCount_CardAlbum)!!.text.toString())

        // Opening an album shows its own day list, and the title becomes the album's name.
        g.album("Trip").performClick()
        g.loaded(R.id.layRvAlbum_ActGalery)
        assertEquals("Trip", g.title())
        assertEquals(listOf(listOf("t.png")), g.days(R.id.rvAlbum_ActGalery))
    }

    /**
     * Each change is made through the UI and then checked both in the album list and as a folder
     * under DCIM/MyAlbums.
     */
    @Test
    fun albumsAreCreatedRenamedAndDeletedAfterTheQuestion() {
        media("MyAlbums/Trip/t.png", 0)
        val g = open().get()
        g.click(R.id.butAlbums_ActGalery)
        g.loaded(R.id.layRvAlbums_ActGalery)

        // The new-album button opens the name dialog; saving "Sea" creates an empty folder, which
        // still shows as an album.
        g.click(R.id.butNewAlbum_ActGalery)
        enterName("Sea")
        g.loaded(R.id.layRvAlbums_ActGalery)
        assertTrue(File(tmp.root, "DCIM/MyAlbums/Sea").isDirectory)
        // Sorted, because this test does not fix the order of user albums.
        assertEquals(listOf("Sea", "Trip"), g.albums().sorted())

        // Renaming works on a selected album: long press it, then open the menu and choose Rename.
        longPress(g.album("Sea"))
        g.click(R.id.butMenu_ActGallery)
        g.click(R.id.butMenuRename_ActGallery)
        enterName("Lake")
        g.loaded(R.id.layRvAlbums_ActGalery)
        assertEquals(listOf("Lake", "Trip"), g.albums().sorted())

        // Delete asks the qw_delete_album question first. Only after Yes is the folder removed and
        // the album_deleted toast shown.
        longPress(g.album("Trip"))
        g.click(R.id.butDel_ActGalery)
        assertEquals(g.getString(R.string.qw_delete_album), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        answerYes()
        // The album list updates only after a delay, so the test waits for it instead of reading
        // it at once.
        idleUntil { g.albums() == listOf("Lake") }
        assertFalse(File(tmp.root, "DCIM/MyAlbums/Trip").exists())
        assertEquals(g.getString(R.string.album_deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favouritesAreListedRemovedAndTheRemovalKeptAcrossStarts() {
        val a = media("Camera/a.png", 0); val t = media("MyAlbums/Trip/t.png", 1)
        // The gallery's favourites live under "gallery_favorites" as a set of paths. The third
        // path points at a file never written, and the list leaves it out.
        StorageTManager.prefsSetStruct(RuntimeEnvironment.getApplication(), "gallery_favorites",
            mutableSetOf(a.path, t.path, File(tmp.root, "DCIM/gone.png").path))
        var g = open().get()
        g.click(R.id.butFavors_ActGalery)
        g.loaded(R.id.layRvFavors_ActGalery)
        // a (today) and t (yesterday) show on two day rows; the path to the missing file adds
        // nothing.
        assertEquals(listOf(listOf("a.png"), listOf("t.png")), g.days(R.id.rvFavors_ActGalery))

        // Removing a favourite is a selection action: long press, then the menu's remove item,
        // then Yes.
        longPress(g.photo(R.id.rvFavors_ActGalery, 0, 0))
        g.click(R.id.butMenu_ActGallery)
        g.click(R.id.butMenuRemoveFavor_ActGallery)
        answerYes()
        // Read at once with no wait: after Yes the favourites list already holds only t.
        assertEquals(listOf(listOf("t.png")), g.days(R.id.rvFavors_ActGalery))

        // A fresh open reads the stored set again, so the removal was saved, not just taken off
        // the screen.
        g = open().get()
        g.click(R.id.butFavors_ActGalery)
        g.loaded(R.id.layRvFavors_ActGalery)
        assertEquals(listOf(listOf("t.png")), g.days(R.id.rvFavors_ActGalery))
        // Removing the mark leaves the image file itself in place.
        assertTrue(a.exists())
    }

    @Test
    fun aTapOpensTheViewerWithTheWholeListInItsOrder() {
        // a is dated today, b one day back and v two days back, so each sits on its own day row.
        media("Camera/a.png", 0); media("Camera/b.png", 1); media("v.mp4", 2)
        val g = open().get()
        // Tapping b, the first item of the second day row, records a start of ActivityViewer.
        g.photo(R.id.rvMain_ActGalery, 1, 0).performClick()
        assertEquals(ActivityViewer::class.java.name, shadowOf(g).nextStartedActivity.component!!.className)
        // The viewer gets its data through the shared imgViewerData: the tapped file plus the
        // whole gallery list, newest first, with the video included.
        assertEquals("b.png", imgViewerData.startFile.name)
        assertEquals(listOf("a.png", "b.png", "v.mp4"), imgViewerData.list.map { it.name })
    }

    @Test
    fun theSelectionIsSharedShownOpenedWithAndDeletedToTheTrash() {
        val a = media("Camera/a.png", 0); media("Camera/b.png", 1)
        val g = open().get()
        longPress(g.photo(R.id.rvMain_ActGalery, 0, 0))
        // Share sends the selection in an ACTION_SEND intent and ends the selection, so the title
        // returns to the gallery name.
        g.click(R.id.butShare_ActGalery)
        assertEquals(Intent.ACTION_SEND, shadowOf(g).nextStartedActivity.action)
        assertEquals(g.getString(R.string.gallery), g.title())

        // Share ended the selection, so a new long press is needed before using the menu.
        longPress(g.photo(R.id.rvMain_ActGalery, 0, 0))
        g.click(R.id.butMenu_ActGallery)
        // Info opens a dialog naming the selected file; the selection stays after it closes, so
        // the menu works again for Open with.
        g.click(R.id.butMenuInfo_ActGallery)
        assertEquals("a.png", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvName_dialogInfoFile)!!.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        g.click(R.id.butMenu_ActGallery)
        g.click(R.id.butMenuOpenWith_ActGallery)
        // Open with goes through a chooser intent, not a direct ACTION_VIEW.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(g).nextStartedActivity.action)

        // with the one mark taken off again the menu gives the hint and stays closed
        longPress(g.photo(R.id.rvMain_ActGalery, 0, 0))
        // Tapping the one marked photo again unmarks it, leaving selection mode with nothing
        // marked.
        g.photo(R.id.rvMain_ActGalery, 0, 0).performClick()
        g.click(R.id.butMenu_ActGallery)
        // With nothing marked, the menu button gives the hint_no_file toast and leaves the menu
        // panel hidden.
        assertEquals(g.getString(R.string.hint_no_file), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, g.findViewById<View>(R.id.layMenuMain_ActGallery)!!.visibility)
        // Back ends the empty selection before the delete step starts a new one.
        g.back()

        longPress(g.photo(R.id.rvMain_ActGalery, 0, 0))
        g.click(R.id.butDel_ActGalery)
        // After Yes the file goes to the trash: it is gone from its folder, yet a file of the same
        // name exists elsewhere under the storage root.
        answerYes()
        // The day list shrinks to b only after the move has finished, so the test waits for it.
        idleUntil { g.days(R.id.rvMain_ActGalery) == listOf(listOf("b.png")) }
        assertFalse(a.exists())
        assertTrue(tmp.root.walk().any { it.name == "a.png" })
    }

    @Test
    fun theLayoutIsChosenFromTheMenuAndKeptAcrossStarts() {
        media("Camera/a.png", 0)
        var g = open().get()
        g.click(R.id.butMenu_ActGallery)
        // The layout picker sits behind a submenu item; Layout2 sets two columns.
        g.click(R.id.butMenuTypeLay_ActGallery)
        g.click(R.id.butMenuLayout2_ActGallery)
        // Reads the column count from the first day's inner grid, whose layout manager is a
        // GridLayoutManager.
        fun columns(g: ActivityGalery) = (g.findViewById<RecyclerView>(R.id.rvMain_ActGalery)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RecyclerView>(R.id.rv_CardDayPhoto)!!.layoutManager as GridLayoutManager).spanCount
        assertEquals(2, columns(g))
        // A second open builds a new gallery activity, so two columns there mean the choice was
        // stored.
        g = open().get()
        assertEquals(2, columns(g))
    }

    @Test
    fun pullToRefreshReloadsTheGalleryTheAlbumsAndAnAlbum() {
        // t is the only file when the gallery opens.
        media("MyAlbums/Trip/t.png", 1)
        val g = open().get()
        // Written after the load, so new.png appears only once the pull reloads the list.
        media("Camera/new.png", 0)
        pull(g.findViewById(R.id.layRvMain_ActGalery)!!)
        // After the pull, new.png sits on today's row, above t from yesterday.
        idleUntil { g.days(R.id.rvMain_ActGalery) == listOf(listOf("new.png"), listOf("t.png")) }

        g.click(R.id.butAlbums_ActGalery)
        g.loaded(R.id.layRvAlbums_ActGalery)
        // An empty folder made behind the albums list's back shows as an album after the pull.
        // Camera is listed because new.png made that folder.
        File(tmp.root, "DCIM/MyAlbums/Sea").mkdirs()
        pull(g.findViewById(R.id.layRvAlbums_ActGalery)!!)
        idleUntil { g.albums().sorted() == listOf("Camera", "Sea", "Trip") }

        g.album("Trip").performClick()
        g.loaded(R.id.layRvAlbum_ActGalery)
        // The same check inside an open album: u, dated today, sits on a newer row than t.
        media("MyAlbums/Trip/u.png", 0)
        pull(g.findViewById(R.id.layRvAlbum_ActGalery)!!)
        idleUntil { g.days(R.id.rvAlbum_ActGalery) == listOf(listOf("u.png"), listOf("t.png")) }
    }

    @Test
    fun backStepsOutMenuSelectionAlbumAlbumsAndFavouritesBeforeLeaving() {
        // t is in the user album Trip, so the test can go from the gallery into Albums and then
        // into Trip.
        media("MyAlbums/Trip/t.png", 0)
        val g = open().get()
        g.click(R.id.butAlbums_ActGalery)
        g.loaded(R.id.layRvAlbums_ActGalery)
        g.album("Trip").performClick()
        g.loaded(R.id.layRvAlbum_ActGalery)
        // The deepest state is a photo selected inside an album with the menu open; each back
        // below undoes one level.
        longPress(g.photo(R.id.rvAlbum_ActGalery, 0, 0))
        g.click(R.id.butMenu_ActGallery)

        // The first back only closes the menu; the selection stays, so the title still shows one
        // selected.
        g.back()
        assertEquals(View.GONE, g.findViewById<View>(R.id.layMenuMain_ActGallery)!!.visibility)
        assertEquals(selected(g, 1), g.title())
        g.back()
        assertEquals("Trip", g.title())
        // Back from an album returns to the albums list, and back from the albums list returns to
        // the main gallery.
        g.back()
        assertEquals(g.getString(R.string.albums), g.title())
        g.back()
        assertEquals(g.getString(R.string.gallery), g.title())
        // Back from favourites also returns to the main gallery.
        g.click(R.id.butFavors_ActGalery)
        g.back()
        assertEquals(g.getString(R.string.gallery), g.title())
        assertFalse(g.isFinishing)
        // Back from the main gallery finally finishes the activity.
        g.back()
        assertTrue(g.isFinishing)
    }

    @Test
    fun theGalleryScrollsToThePhotoLastShownInTheViewer() {
        // Eight photos, d0 today down to d7 seven days back, so each sits alone on its own day
        // row, positions 0 to 7.
        for (d in 0..7) media("Camera/d$d.png", d)
        val gallery = open()
        val g = gallery.get()
        g.photo(R.id.rvMain_ActGalery, 0, 0).performClick()
        // The gallery is paused while the viewer runs, and resumed afterwards to take up what the
        // viewer last showed.
        gallery.pause()
        // The viewer is built from the intent the tap recorded, so it starts on d0 with the whole
        // list.
        val viewer = Robolectric.buildActivity(ActivityViewer::class.java, shadowOf(g).nextStartedActivity).setup()
        val page = viewer.get().findViewById<View>(R.id.layImage_CardPageImage)!!
        // Seven swipes from right to left, each a down, move and up at x 300, 200 and 100 over 20
        // ms. Idling after each lets the page change settle, so the viewer ends on d7.
        repeat(7) {
            val t = SystemClock.uptimeMillis()
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 300f, 0))
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200f, 300f, 0))
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 300f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        viewer.pause().stop().destroy()
        // On resume the gallery reloads, then scrolls so that d7's row, position 7 and the last
        // one, is visible.
        gallery.resume()
        g.loaded(R.id.layRvMain_ActGalery)
        val rv = g.findViewById<RecyclerView>(R.id.rvMain_ActGalery)!!
        assertEquals(7, (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }

    @Test
    fun photosAreGroupedByCalendarDayNewestFirstAcrossFolders() {
        // Today: a at 12:30, s at 13:00 and v at 12:00. The files lie in Camera, Screenshots and
        // the DCIM root.
        media("Camera/a.png", 0, 30); media("Screenshots/s.png", 0, 60); media("v.mp4", 0)
        // Yesterday: b at 02:00 and t at 22:00. Five days back: c. Hour offsets stay within the
        // day and never cross midnight.
        media("Camera/b.jpg", 1, -600); media("MyAlbums/Trip/t.png", 1, 600); media("Camera/c.png", 5)
        val g = open().get()
        // Rows are calendar days, newest first; within a day the order is by time, newest first,
        // whatever the folder: s, a, v, then t, b.
        assertEquals(listOf(listOf("s.png", "a.png", "v.mp4"), listOf("t.png", "b.jpg"), listOf("c.png")),
            g.days(R.id.rvMain_ActGalery))
    }

    @Test
    fun cameraAndScreenshotsComeFirstThenTheFoldersOfMyAlbums() {
        // Written in an order that does not match the expected one, so the check cannot pass by
        // creation order alone.
        for (f in listOf("MyAlbums/Alpha/a.png", "MyAlbums/Zeta/z.png", "Screenshots/s.png", "Other/o.png", "Camera/c.png"))
            media(f, 0)
        val g = open().get()
        g.click(R.id.butAlbums_ActGalery)
        g.loaded(R.id.layRvAlbums_ActGalery)
        val albums = g.albums()
        // Camera and Screenshots lead the albums list.
        assertEquals(listOf("Camera", "Screenshots"), albums.take(2))
        // After the first two come exactly the MyAlbums folders, in an order this test leaves
        // open. Other holds an image but is not an album.
        assertEquals(listOf("Alpha", "Zeta"), albums.drop(2).sorted())
    }

    @Test
    fun hiddenFilesFoldersAndAlbumsAreLeftOut() {
        // A name or folder starting with a dot hides the media in it: .h.png, the .thumbnails
        // folder and the .inner subfolder.
        media("Camera/a.png", 0); media("Camera/.h.png", 0); media(".thumbnails/x.png", 0)
        media("Camera/.inner/y.png", 0); media("MyAlbums/.secret/z.png", 0); media("MyAlbums/Trip/t.png", 0)
        val g = open().get()
        // a and t are both dated today at noon, so their order within the row is not fixed and is
        // sorted before comparing.
        assertEquals(listOf(listOf("a.png", "t.png")), g.days(R.id.rvMain_ActGalery).map { it.sorted() })
        g.click(R.id.butAlbums_ActGalery)
        g.loaded(R.id.layRvAlbums_ActGalery)
        // .secret is left out of the albums, and Camera's count of 1 leaves out the hidden .h.png
        // and y.png in .inner.
        assertEquals(listOf("Camera", "Trip"), g.albums())
        assertEquals("1", g.album("Camera").findViewById<TextView>(R.id.tvCount_CardAlbum)!!.text.toString())
    }

    @Test
    fun movingIntoAnAlbumMovesTheOthersAndLeavesThoseAlreadyThere() {
        media("Camera/a.png", 0); media("MyAlbums/Trip/t.png", 1)
        val g = open().get()
        // a (today's row) is selected by the long press and t (yesterday's row) by a tap, so one
        // selection spans two days and two folders.
        longPress(g.photo(R.id.rvMain_ActGalery, 0, 0))
        g.photo(R.id.rvMain_ActGalery, 1, 0).performClick()
        g.click(R.id.butMenu_ActGallery)
        // Change album opens the albums list in picking mode, with the album_select title.
        g.click(R.id.butMenuChangeAlbum_ActGallery)
        g.loaded(R.id.layRvAlbums_ActGalery)
        assertEquals(g.getString(R.string.album_select), g.title())
        g.album("Trip").performClick()
        // When the move is done the title returns to the albums name, which is what the test waits
        // for.
        idleUntil { g.title() == g.getString(R.string.albums) }
        // a is moved into Trip and t, already there, stays. Camera is left empty, and the
        // insertion-complete toast is shown.
        assertEquals(listOf("a.png", "t.png"), File(tmp.root, "DCIM/MyAlbums/Trip").list()!!.sorted())
        assertEquals(listOf<String>(), File(tmp.root, "DCIM/Camera").list()!!.toList())
        assertEquals(g.getString(R.string.insetring_complete), ShadowToast.getTextOfLatestToast())
    }
}
