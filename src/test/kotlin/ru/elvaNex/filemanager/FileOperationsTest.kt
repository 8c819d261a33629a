/*
 * Calls filesManager directly, without the explorer, and checks the disk, the trash and the latest
 * toast. Every operation takes a callback. onUi asserts that the callback runs on the main looper
 * and counts it, so a test waits for calls to reach the next number before checking results.
 * Confirmations are answered with yes. The replace, name and info dialogs are read and clicked
 * through view and text. Each test calls launch before using filesManager; the purge test first
 * creates its trash folders.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import ru.elvaNex.filemanager.modules.ActivityViewer
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.filesManager.FilesTManager
import ru.elvaNex.filemanager.modules.filesManager.Trashed
import ru.elvaNex.filemanager.modules.filesManager.bytesRecalc
import ru.elvaNex.filemanager.modules.imgViewerData
import ru.elvaNex.filemanager.modules.sett
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.Properties
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** File operations through the global filesManager that MainActivity's initManagers creates. */
@RunWith(RobolectricTestRunner::class)
class FileOperationsTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var activity: Activity
    /**
     * The trash lies at the volume root, and each deletion gets its own folder inside it.
     */
    private val trash get() = File(tmp.root, FilesTManager.TRASH_NAME)
    /**
     * Raised once per onUi callback; tests wait on its next value.
     */
    private var calls = 0
    /**
     * assertSame fails the test if the callback runs on any thread other than the main one.
     */
    private val onUi: (Boolean) -> Unit = { assertSame(Looper.getMainLooper(), Looper.myLooper()); calls++ }

    private fun launch() {
        Device.storage(tmp.root)
        // Robolectric's MimeTypeMap starts empty; a device knows these
        val mime = shadowOf(MimeTypeMap.getSingleton())
        mapOf("txt" to "text/plain", "png" to "image/png", "mp4" to "video/mp4")
            .forEach { (ext, type) -> mime.addExtensionMimeTypeMapping(ext, type) }
        activity = Device.launch().get()
    }

    /**
     * Unlike ExplorerTest's until, this fails the test once 10 s pass.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
        }
    }

    /**
     * The default content is the file's own relative path, so reading a file tells where it came
     * from, for example "pics/b.txt".
     */
    private fun make(path: String, text: String = path) = File(tmp.root, path).apply { parentFile!!.mkdirs(); writeText(text) }
    /**
     * Clicks the positive button of the latest alert dialog, which confirms a delete, restore or
     * unzip.
     */
    private fun yes() = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    private fun view(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The trash entries as ActivityTrash lists them. */
    private fun trashed() = trash.listFiles()!!.map { dir ->
        val path = Properties().apply { File(dir, FilesTManager.FILE_PROPERTIES).inputStream().use { load(it) } }.getProperty("path")
        // dir.name.toLong() reads the entry folder's name as milliseconds, as the purge test names
        // its entries. The two trailing flags are passed as false.
        Trashed(dir, File(dir, File(path).name), dir.name.toLong(), path, false, false)
    }.toMutableList()

    @Test
    fun deleteMovesToTheTrashUnlessTrashIsOffOrTheDeleteIsForced() {
        launch()
        val a = make("a.txt"); val b = make("b.txt"); val c = make("c.txt")
        // The file moves into a new trash entry with its content kept, and the entry records its
        // original absolute path.
        filesManager.deletingQwestion(activity, mutableListOf(a), false, callBack = onUi); yes()
        waitUntil { calls == 1 }
        assertFalse(a.exists())
        val entry = trashed().single()
        assertEquals(a.absolutePath, entry.pathOriginal)
        assertEquals("a.txt", entry.fileTrashed.readText())

        // A forced delete, and a delete with sett.trash off, both remove the file outright, so the
        // trash still holds one entry.
        filesManager.deletingQwestion(activity, mutableListOf(b), true, callBack = onUi); yes()
        waitUntil { calls == 2 }
        sett.trash = false
        filesManager.deletingQwestion(activity, mutableListOf(c), false, callBack = onUi); yes()
        waitUntil { calls == 3 }
        assertFalse(b.exists() || c.exists())
        assertEquals(1, trash.listFiles()!!.size)

        // a folder holding a name the system can't spell back can't be removed whole: that is told
        val d = File(tmp.root, "d").apply { mkdirs() }
        // An exit code of 0 confirms that the odd-named file exists before the delete is tried.
        assertEquals(0, ProcessBuilder("sh", "-c", "touch \"$d/$(printf '\\377')\"").start().waitFor())
        filesManager.deletingQwestion(activity, mutableListOf(d), false, callBack = onUi); yes()
        waitUntil { calls == 4 }
        // The callback still runs when the delete fails, so calls reaches 4, and the failure is
        // shown as a toast.
        assertEquals(activity.getString(R.string.cant_delete), toast())
    }

    @Test
    fun restoreMovesBackRecreatingTheFolderAndNumbersAPathTakenAgain() {
        launch()
        val a = make("docs/a.txt", "old"); val b = make("pics/b.txt")
        filesManager.deleting(activity, mutableListOf(a, b), false, onUi)
        waitUntil { calls == 1 }
        // A new docs/a.txt now takes the old path, and removing the emptied pics folder leaves
        // b.txt nowhere to return to.
        make("docs/a.txt", "new")
        File(tmp.root, "pics").delete()
        filesManager.restoreQwestion(activity, trashed(), callBack = onUi); yes()
        waitUntil { calls == 2 }
        assertEquals("new", a.readText())
        // The restored a.txt finds its path taken and becomes a (2).txt, while pics is made again
        // for b.txt.
        assertEquals("old", File(tmp.root, "docs/a (2).txt").readText())
        assertEquals("pics/b.txt", b.readText())
        assertEquals(0, trash.list()!!.size)
    }

    @Test
    fun trashEntriesOlderThanTheDaysKeptArePurgedAtStart() {
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        // Entries are folders named by deletion time in milliseconds. One made 15 days and a
        // minute ago is purged and one made 14 days and a minute ago is kept, so the limit lies
        // between them. Both are made before launch because the purge runs at start.
        val old = File(trash, "${now - 15 * day - 60_000}").apply { mkdirs() }
        val kept = File(trash, "${now - 14 * day - 60_000}").apply { mkdirs() }
        launch()
        // trashClearingRun is true while the purge runs.
        waitUntil { !filesManager.trashClearingRun }
        assertFalse(old.exists())
        assertTrue(kept.exists())
    }

    @Test
    fun copyAndMoveInsertIntoTheTargetButNotAFolderIntoItself() {
        launch()
        val src = make("src/sub/a.txt").parentFile!!.parentFile!!
        val b = make("b.txt")
        val dst = File(tmp.root, "dst").apply { mkdirs() }
        filesManager.goInsert(activity, mutableListOf(src), FilesTManager.REGIM_COPY, dst.path, onUi)
        waitUntil { calls == 1 }
        // A copy keeps the folder tree under dst and leaves the source in place; a cut removes the
        // source.
        assertEquals("src/sub/a.txt", File(dst, "src/sub/a.txt").readText())
        assertTrue(File(src, "sub/a.txt").exists())
        filesManager.goInsert(activity, mutableListOf(b), FilesTManager.REGIM_CUT, dst.path, onUi)
        waitUntil { calls == 2 }
        assertFalse(b.exists())
        assertEquals("b.txt", File(dst, "b.txt").readText())

        filesManager.goInsert(activity, mutableListOf(src), FilesTManager.REGIM_COPY, File(src, "sub").path, onUi)
        // A refused paste calls no callback, so there is nothing for waitUntil to count; idle just
        // runs the posted toast.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.hint_recurcive), toast())
        assertFalse(File(src, "sub/src").exists())
        // calls is still 2, which shows the refused copy never reached its callback.
        assertEquals(2, calls)

        // a part that can't be read (a link to nothing) ends in an error, not in "done"
        Files.createSymbolicLink(File(src, "sub/gone").toPath(), File(tmp.root, "missing").toPath())
        filesManager.goInsert(activity, mutableListOf(src), FilesTManager.REGIM_COPY, File(tmp.root, "dst2").apply { mkdirs() }.path, onUi)
        // The callback runs after the error too, so calls reaches 3.
        waitUntil { calls == 3 }
        assertEquals(activity.getString(R.string.error), toast())
    }

    @Test
    fun progressShowsAfterItsDelayAndAbortStopsTheCopyWithoutLeavingAPart() {
        launch()
        val a = make("src/a.txt")
        // a named pipe holds the copy open until the test writes into it
        val pipe = File(tmp.root, "src/pipe").apply { assertEquals(0, ProcessBuilder("mkfifo", path).start().waitFor()) }
        val dst = File(tmp.root, "dst").apply { mkdirs() }
        // The pipe is the last item, and items are processed from the end, so the copy blocks on
        // the pipe before a.txt is reached.
        filesManager.goInsert(activity, mutableListOf(a, pipe), FilesTManager.REGIM_COPY, dst.path, onUi)
        // a second paste while this one runs is turned away and leaves it as it was
        val b = make("b.txt")
        var second = 0
        // The second paste's callback must never run, and b.txt must stay in place.
        filesManager.goInsert(activity, mutableListOf(b), FilesTManager.REGIM_CUT, File(tmp.root, "src").path) { second++ }
        // The fake clock is moved exactly by TIME_DELAY_SHOW, which is when the progress dialog
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FilesTManager.TIME_DELAY_SHOW))
        assertEquals(activity.getString(R.string.copying), text(R.id.tvType_DialogReplace))
        view(R.id.butAbort_DialogReplace).performClick()
        // Opening a FIFO for writing blocks until a reader has it open. The write runs on a daemon
        // thread so the test can go on, and so a stuck writer cannot keep the JVM alive; the bytes
        // let the blocked read return and the worker see the abort.
        thread(isDaemon = true) { pipe.outputStream().use { it.write(ByteArray(10)) } }
        waitUntil { calls == 1 }
        // dst is empty: the pipe's partial copy was removed and a.txt was never reached.
        assertEquals(0, dst.list()!!.size)
        assertEquals(activity.getString(R.string.operation_abort), toast())
        assertTrue(b.exists())
        assertEquals(0, second)
    }

    @Test
    fun nameConflictsAreSkippedReplacedKeptBothOrCancelledOnceOrForAll() {
        launch()
        val names = listOf("a.txt", "b.txt", "c.txt", "d.txt", "e.txt")
        val sources = names.map { make("src/$it", "new") }.toMutableList()
        names.forEach { make("dst/$it", "old") }
        val dst = File(tmp.root, "dst")
        fun answer(name: String, button: Int, toAll: Boolean = false) {
            // The same dialog is reused for each conflict, so the test waits until its title names
            // this file and the question is showing.
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTitle_DialogReplace)?.text?.contains(name) == true &&
                view(R.id.layQwestion_DialogReplace).visibility == View.VISIBLE }
            if (toAll) view(R.id.tvChbox_DialogReplace).performClick()
            view(button).performClick()
        }
        // the last item goes first
        filesManager.goInsert(activity, sources, FilesTManager.REGIM_COPY, dst.path, onUi)
        answer("e.txt", R.id.butSkip_DialogReplace)
        answer("d.txt", R.id.butReplace_DialogReplace)
        answer("c.txt", R.id.butSaveBoth_DialogReplace)
        // With "to all" checked, Replace also answers a.txt without asking again.
        answer("b.txt", R.id.butReplace_DialogReplace, toAll = true)
        waitUntil { calls == 1 }
        // a is replaced by to-all, b replaced, c kept with the new copy as c (2).txt, d replaced
        // and e skipped.
        assertEquals(listOf("new", "new", "old", "new", "old"), names.map { File(dst, it).readText() })
        assertEquals("new", File(dst, "c (2).txt").readText())
        assertEquals(activity.getString(R.string.insetring_complete), toast())

        filesManager.goInsert(activity, mutableListOf(make("src2/a.txt", "x"), make("src2/e.txt", "x")), FilesTManager.REGIM_COPY, dst.path, onUi)
        // Cancelling at e.txt, the first file asked about, ends the paste, so a.txt keeps "new"
        // from the earlier paste instead of "x".
        answer("e.txt", R.id.butCancel_DialogReplace)
        waitUntil { calls == 2 }
        assertEquals(listOf("new", "old"), listOf("a.txt", "e.txt").map { File(dst, it).readText() })
        assertEquals(activity.getString(R.string.operation_abort), toast())
    }

    @Test
    fun zipPacksBesideTheFirstItemThenOffersARename() {
        launch()
        val docs = make("docs/sub/b.txt").parentFile!!.parentFile!!
        make("docs/a.txt")
        filesManager.goZip(activity, mutableListOf(docs), onUi)
        waitUntil { calls == 1 }
        // The archive is made next to the first item, in tmp.root, as Archive followed by digits
        // and .zip.
        assertTrue(tmp.root.list()!!.single { it.startsWith("Archive") }.matches(Regex("Archive\\d+\\.zip")))
        assertEquals(activity.getString(R.string.new_zip), text(R.id.title_DialogAddFolder))
        (view(R.id.et_AddFolder) as EditText).setText("pack.zip")
        view(R.id.save_DialogAddFolder).performClick()
        // calls reaches 2 right after the click without waiting: the rename's callback runs on the
        // main thread within the click.
        assertEquals(2, calls)
        ZipFile(File(tmp.root, "pack.zip")).use { zip ->
            assertEquals(setOf("docs/", "docs/a.txt", "docs/sub/", "docs/sub/b.txt"), zip.entries().toList().map { it.name }.toSet())
            assertEquals("docs/sub/b.txt", zip.getInputStream(zip.getEntry("docs/sub/b.txt")).reader().readText())
        }
    }

    @Test
    fun openingAZipUnzipsIntoANewNumberedFolderSkippingEntriesThatEscapeIt() {
        launch()
        val zip = File(tmp.root, "data.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for ((name, body) in listOf("x/in.txt" to "in", "../evil.txt" to "evil")) {
                out.putNextEntry(ZipEntry(name)); out.write(body.toByteArray()); out.closeEntry()
            }
        }
        // data already exists, so the archive unpacks into data (2).
        File(tmp.root, "data").mkdirs()
        filesManager.openFile(activity, zip, mutableListOf(zip), true, onUi); yes()
        waitUntil { calls == 1 }
        assertEquals("in", File(tmp.root, "data (2)/x/in.txt").readText())
        // The "../evil.txt" entry would land outside data (2), so it is not written.
        assertFalse(File(tmp.root, "evil.txt").exists())

        // a damaged archive ends the operation with an error
        val bad = make("bad.zip", "not a zip")
        filesManager.openFile(activity, bad, mutableListOf(bad), true, onUi); yes()
        // A damaged archive still ends with the callback, and an error toast is shown.
        waitUntil { calls == 2 }
        assertEquals(activity.getString(R.string.error), toast())
    }

    @Test
    fun newFolderAndRenameRefuseInvalidNamesAndTellTheMediaStore() {
        launch()
        // Starting with "" rather than null lets assertNull below show that the rename callback
        // ran and passed null.
        var made: String? = ""
        filesManager.createFolder(activity, tmp.root) { made = it }
        val name = view(R.id.et_AddFolder) as EditText
        name.setText("a:b")
        view(R.id.save_DialogAddFolder).performClick()
        // The invalid name shows the hint in the dialog and a toast, and no folder is made.
        assertEquals(View.VISIBLE, view(R.id.tvHint_AddFolder).visibility)
        assertEquals(activity.getString(R.string.hint_name_folder), toast())
        name.setText("box")
        view(R.id.save_DialogAddFolder).performClick()
        // The new folder's absolute path is passed to the callback.
        assertEquals(File(tmp.root, "box").absolutePath, made)
        assertTrue(File(tmp.root, "box").isDirectory)
        filesManager.createFolder(activity, tmp.root) { made = it }
        view(R.id.butCancel_DialogAddFolder).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val photo = make("photo.jpg")
        filesManager.renameFile(activity, photo) { made = it }
        val rename = view(R.id.et_AddFolder) as EditText
        // The rename field starts with only the name before the extension selected.
        assertEquals("photo", rename.text.substring(rename.selectionStart, rename.selectionEnd))
        rename.setText("pic.jpg")
        view(R.id.save_DialogAddFolder).performClick()
        assertNull(made)
        assertFalse(photo.exists())
        assertEquals("photo.jpg", File(tmp.root, "pic.jpg").readText())
        // The renamed path is handed to the media scanner.
        assertTrue(File(tmp.root, "pic.jpg").absolutePath in ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun infoShowsNameDatePathSizeCountsAndResolutionAndCopiesTheName() {
        launch()
        val docs = make("docs/sub/a.txt", "12345").parentFile!!.parentFile!!
        filesManager.showFilesInfo(activity, mutableListOf(docs))
        // The folder size is computed on a worker thread, so the test waits for the size text to
        // match the sum over walk.
        waitUntil { text(R.id.tvSize_dialogInfoFile) == bytesRecalc(activity, docs.walk().sumOf { it.length() }) }
        // The counts are 2 folders, docs and sub, and 1 file, a.txt.
        assertEquals(activity.getString(R.string.count_folders_files, "2", "1"), text(R.id.tvInclude_dialogInfoFile))
        assertEquals("docs", text(R.id.tvName_dialogInfoFile))
        assertEquals(docs.absolutePath, text(R.id.tvPath_dialogInfoFile))
        assertEquals(SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(docs.lastModified()), text(R.id.tvDate_dialogInfoFile))
        // Clicking the name copies it to the clipboard.
        view(R.id.tvName_dialogInfoFile).performClick()
        assertEquals("docs", activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        // A 3 by 2 image, which the info dialog shows as "3 x 2".
        val png = File(tmp.root, "p.png").apply { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", this) }
        filesManager.showFilesInfo(activity, mutableListOf(png))
        assertEquals("3 x 2", text(R.id.tvResol_dialogInfoFile))
    }

    @Test
    fun openOpenWithAndSendStartIntentsWithTheFileProviderUriAndImagesGoToTheViewer() {
        launch()
        val txt = make("t.txt"); val png = make("p.png"); val mp4 = make("v.mp4")
        val started = shadowOf(activity)
        filesManager.openFile(activity, png, mutableListOf(txt, png, mp4), false) {}
        assertEquals(ActivityViewer::class.java.name, started.nextStartedActivity.component!!.className)
        assertEquals(png, imgViewerData.startFile)
        // Opening an image starts the viewer with the list filtered to images and videos, so t.txt
        // is left out.
        assertEquals(listOf(png, mp4), imgViewerData.list)

        filesManager.openFile(activity, txt, mutableListOf(txt), false) {}
        val open = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("text/plain", open.type)
        // The file is handed out through the FileProvider, whose authority is the package name
        // plus ".provider", and the resolver can read its content back.
        assertEquals("${activity.packageName}.provider", open.data!!.authority)
        assertEquals("t.txt", activity.contentResolver.openInputStream(open.data!!)!!.reader().readText())

        assertTrue(filesManager.openWith(activity, txt))
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a view intent carrying the same uri.
        assertEquals(open.data, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)

        assertTrue(filesManager.sendFiles(activity, mutableListOf(txt)))
        val one = started.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, one.action)
        assertEquals(open.data, one.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // Two files are sent as ACTION_SEND_MULTIPLE with a list of uris in EXTRA_STREAM.
        assertTrue(filesManager.sendFiles(activity, mutableListOf(txt, png)))
        // the intent crosses to the receiving app in a Parcel
        val parcel = Parcel.obtain()
        started.nextStartedActivity.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The intent is read back from the Parcel, and the uri list is checked in the form the
        // receiving app gets.
        val many = Intent.CREATOR.createFromParcel(parcel)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, many.action)
        assertEquals(2, many.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        assertEquals(open.data, many.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!![0])
    }
}
