/*
 * Robolectric tests drive the trash screen from start to finish. Each test launches the app on a
 * temporary storage root and deletes files through filesManager.deletingQwestion, which leaves one
 * entry per file in bin. It then opens ActivityTrash from the main screen's services list and
 * checks its cards, counter, dialogs and buttons. The helpers only move the main looper forward:
 * idleUntil polls a condition, answer presses a button of the newest alert dialog, and popup finds
 * the popup's ListView among the window manager's views. The order is fixed: trashed first, then
 * any direct edits to bin, then open, because open builds the activity from the intent that the
 * main screen's click started.
 */
package ru.elvaNex.filemanager

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.elvaNex.filemanager.modules.filesManager
import java.io.File
import java.time.Duration

/** The trash screen on entries that the app's own delete put in the trash of a temp storage volume. */
@RunWith(RobolectricTestRunner::class)
class TrashTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var trash: ActivityTrash
    /**
     * The tests read and edit this folder directly to check what the app stored; in the first test
     * each entry's name parses as a Long.
     */
    private val bin get() = File(tmp.root, ".tdev_fm/.trash")

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each pass advances simulated main-looper time by 20 ms, so posted work runs while the
        // real-time deadline of 10 s counts down. The extra idle afterwards flushes callbacks
        // posted just as the condition became true. If the condition still fails after the
        // deadline, assertTrue fails the test.
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertTrue(done())
    }

    private fun answer(yes: Boolean, title: String? = null) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The title check is optional and compares the text that the shadow recorded.
        if (title != null) assertEquals(title, shadowOf(dialog).title.toString())
        // yes presses the positive button and otherwise the negative one; the idle that follows
        // runs whatever the click posted.
        dialog.getButton(if (yes) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the app, makes the files and deletes them one after another to the trash through the app's delete question. */
    private fun trashed(vararg names: String): MainActivity {
        Device.storage(tmp.root)
        val main = Device.launch().get() as MainActivity
        // Waits for the app's own trash clearing at launch to finish, so it cannot race the
        // deletions below.
        idleUntil { !filesManager.trashClearingRun }
        for (name in names) {
            val file = File(tmp.root, name).apply { writeText(name) }
            var done = false
            // The callback sets done when the call reports completion; answer(true) confirms the
            // question the call shows.
            filesManager.deletingQwestion(main, mutableListOf(file), false) { done = true }
            answer(true)
            idleUntil { done }
            assertFalse(file.exists())
        }
        return main
    }

    /** Opens the trash with the main screen's Trash service card and waits for its list. */
    private fun open(main: MainActivity) {
        // Only cards that exist as child views of the services list can match; the Trash card is
        // picked by its grid label, and the click goes to its touch layer.
        val services = main.findViewById<RecyclerView>(R.id.rvServices_ActMain)!!
        (0 until services.childCount).map { services.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvNameGrid_CardFile)!!.text == main.getString(R.string.trash) }
            .findViewById<View>(R.id.layTouch_CardFile)!!.performClick()
        // Takes the intent the card click started and consumes it, so open works only once per
        // click on the Trash card.
        trash = Robolectric.buildActivity(ActivityTrash::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The loading widget going to GONE is the sign that the list has been filled.
        idleUntil { trash.findViewById<View>(R.id.widLoading_ActTrash)!!.visibility == View.GONE }
    }

    private fun cards(): List<View> {
        // Returns an empty list when the recycler is not visible. Otherwise it returns one item
        // view per adapter position, and every position must already have a bound view holder or
        // the !! fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val rv = trash.findViewById<RecyclerView>(R.id.rv_ActTrash)!!
        if (rv.visibility != View.VISIBLE) return listOf()
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }
    private fun text(card: View, id: Int) = card.findViewById<TextView>(id)!!.text.toString()
    private fun names() = cards().map { text(it, R.id.tvName_cardTrash) }
    /**
     * lay_cardTrash is the layer inside a card that takes the click and long-click used for popups
     * and selection.
     */
    private fun card(name: String) = cards().first { text(it, R.id.tvName_cardTrash) == name }.findViewById<View>(R.id.lay_cardTrash)!!
    private fun counter() = trash.findViewById<TextView>(R.id.tvCount_ActTrash)!!.text.toString()
    private fun click(id: Int) { trash.findViewById<View>(id)!!.performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /** Taps a card and chooses a line of the popup it opens. */
    private fun popup(name: String, line: Int) {
        card(name).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Searches depth-first through view groups and returns the first ListView it meets.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // The last view added to the window manager is the popup that the card click just opened.
        val menu = list(Shadow.extract<ShadowWindowManagerImpl>(trash.windowManager).views.last())!!
        val title = trash.getString(line)
        // The item is found by comparing its text with the string resource, not by assuming a
        // position.
        menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == title }, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsTheDeletedItemWithItsPathAndDaysSinceDeleting() {
        val main = trashed("a.txt")
        val entry = bin.listFiles()!!.single()
        // Renaming the entry to its number minus 3 × 86400000 moves it three days back in
        // milliseconds, so the card must show the days-ago text with "3".
        entry.renameTo(File(bin, "${entry.name.toLong() - 3 * 86400000L}"))
        open(main)
        val card = cards().single()
        assertEquals("a.txt", text(card, R.id.tvName_cardTrash))
        assertEquals(File(tmp.root, "a.txt").absolutePath, text(card, R.id.tvPath_cardTrash))
        assertEquals(trash.getString(R.string.deleted_days_ago, "3"), text(card, R.id.tvDate_cardTrash))
    }

    @Test
    fun tapRestoresAnItemOrDeletesItForGoodAfterAsking() {
        val main = trashed("a.txt", "b.txt")
        open(main)
        popup("a.txt", R.string.do_restoring)
        // Restoring removes the card and puts the file back at its old path with its content
        // unchanged.
        idleUntil { names() == listOf("b.txt") }
        assertEquals("a.txt", File(tmp.root, "a.txt").readText())
        popup("b.txt", R.string.delete)
        // The delete question counts one item, and removing the entry also empties bin.
        answer(true, trash.getString(R.string.delete_qw, "1"))
        idleUntil { names().isEmpty() }
        assertEquals(0, bin.listFiles()!!.size)
        assertFalse(File(tmp.root, "b.txt").exists())
        assertEquals(View.VISIBLE, trash.findViewById<View>(R.id.layEmpty_ActTrash)!!.visibility)
    }

    @Test
    fun selectionIsRestoredAfterAskingOrDeletedForGood() {
        val main = trashed("a.txt", "b.txt", "c.txt")
        open(main)
        // A long click starts selection with a.txt. For a single item the counter shows its name,
        // and every card shows its checkbox.
        card("a.txt").performLongClick()
        assertEquals(trash.getString(R.string.count_checked, "a.txt"), counter())
        assertTrue(cards().all { it.findViewById<CheckBox>(R.id.chBox_CardTrash)!!.visibility == View.VISIBLE })
        // Clicking b.txt adds it and clicking a.txt removes it, so one item is still selected and
        // the counter shows b.txt.
        card("b.txt").performClick()
        card("a.txt").performClick()
        assertEquals(trash.getString(R.string.count_checked, "b.txt"), counter())
        // Check all selects all three cards; clicking c.txt then leaves two, which the restore
        // question counts.
        click(R.id.checkAll_ActTrash)
        assertEquals(trash.getString(R.string.count_checked, "3"), counter())
        card("c.txt").performClick()
        click(R.id.butRestoreActTrash)
        answer(true, trash.getString(R.string.qw_restoring, "2"))
        idleUntil { names() == listOf("c.txt") }
        assertTrue(File(tmp.root, "a.txt").exists() && File(tmp.root, "b.txt").exists())
        // After restoring, one entry is left and the clear button is visible.
        assertEquals(View.VISIBLE, trash.findViewById<View>(R.id.butClearActTrash)!!.visibility)
        card("c.txt").performLongClick()
        click(R.id.butDelActTrash)
        answer(true, trash.getString(R.string.delete_qw, "1"))
        idleUntil { names().isEmpty() }
        assertEquals(0, bin.listFiles()!!.size)
        assertFalse(File(tmp.root, "c.txt").exists())
    }

    @Test
    fun emptyingAsksThenDeletesEverything() {
        val main = trashed("a.txt", "b.txt")
        open(main)
        click(R.id.butClearActTrash)
        // The negative answer keeps both entries.
        answer(false, trash.getString(R.string.qw_clear_trash))
        assertEquals(2, names().size)
        click(R.id.butClearActTrash)
        answer(true)
        idleUntil { names().isEmpty() }
        assertEquals(0, bin.listFiles()!!.size)
    }

    @Test
    fun backLeavesTheSelectionThenTheScreen() {
        val main = trashed("a.txt")
        open(main)
        card("a.txt").performLongClick()
        // The first back press only leaves selection mode, so the checkboxes hide and the screen
        // stays open; the screen's own back button then finishes it.
        trash.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, cards().single().findViewById<View>(R.id.chBox_CardTrash)!!.visibility)
        assertFalse(trash.isFinishing)
        click(R.id.butBackActTrash)
        assertTrue(trash.isFinishing)
    }

    @Test
    fun newestDeletedComesFirst() {
        val main = trashed("a.txt", "b.txt", "c.txt")
        open(main)
        // The deletion order a, b, c must come out reversed.
        assertEquals(listOf("c.txt", "b.txt", "a.txt"), names())
    }

    @Test
    fun anEntryWithoutItsPropertiesIsRemovedAndOneThatCannotBeReadIsKept() {
        val main = trashed("a.txt", "b.txt", "c.txt")
        // Entries are told apart by the file each one holds; removing the properties file from
        // a.txt's entry breaks it.
        val broken = bin.listFiles()!!.first { File(it, "a.txt").exists() }
        File(broken, ".tdev_nm-trashed.properties").delete()
        // a folder where the properties file should be: reading it fails
        val unreadable = bin.listFiles()!!.first { File(it, "c.txt").exists() }
        File(unreadable, ".tdev_nm-trashed.properties").apply { delete(); mkdir() }
        open(main)
        // Only b.txt is listed, the entry without properties is deleted from disk, and the
        // unreadable one keeps its file.
        assertEquals(listOf("b.txt"), names())
        assertFalse(broken.exists())
        assertTrue(File(unreadable, "c.txt").exists())
    }

    @Test
    fun aStrayFolderNameDoesNotStopTheList() {
        val main = trashed("a.txt")
        // A folder name that does not parse as a number must be skipped, not end the listing.
        File(bin, "notes").mkdirs()
        open(main)
        assertEquals(listOf("a.txt"), names())
    }
}
