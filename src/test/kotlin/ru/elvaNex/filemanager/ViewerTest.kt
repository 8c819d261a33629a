/*
 * Robolectric tests run ActivityViewer with native graphics so that the pixels of decoded PNGs can
 * be read back. Before each test, start points the device at a temporary storage root and launches
 * the app. Tests write 8×8 single-colour PNGs or 64-byte .mp4 files, and open passes the tapped
 * file and its folder list to filesManager.openFile before building the viewer from the intent the
 * main activity started. Extension helpers read the shown name, the VideoView and the centre
 * pixel, and swipe feeds a made-up touch sequence to the page layout. waitFor covers results that
 * appear only after real time passes.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import ru.elvaNex.filemanager.modules.ActivityViewer
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.viewerLastFileShowing
import java.io.File
import java.time.Duration

/** The image and video viewer as the explorer starts it through filesManager.openFile. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Set in start before every test; openFile starts the viewer from this activity.
     */
    private lateinit var main: Activity

    @Before
    fun start() {
        Device.storage(tmp.root)
        main = Device.launch().get()
    }

    private fun png(name: String, color: Int): File {
        val file = File(tmp.root, name)
        // eraseColor fills every pixel, so the centre pixel that imageColor reads carries this
        // colour.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The bytes are all zero; the tests rely only on the name and path, which the shadow VideoView
     * records.
     */
    private fun video(name: String) = File(tmp.root, name).apply { writeBytes(ByteArray(64)) }

    private fun open(file: File, list: List<File>): ActivityController<ActivityViewer> {
        filesManager.openFile(main, file, list.toMutableList(), false) {}
        // setup runs the viewer up to resumed, so its views are ready when the controller is
        // returned.
        return Robolectric.buildActivity(ActivityViewer::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Unlike the trash tests, this runs only tasks that are already due and lets real time
        // pass with Thread.sleep; it fails after 10 s.
        while (!what() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(what())
    }

    private fun ActivityViewer.name() = findViewById<TextView>(R.id.tvName_ActViewerImage)!!.text.toString()
    private fun ActivityViewer.video() = findViewById<VideoView>(R.id.video_CardPageImage)!!

    private fun ActivityViewer.imageColor(): Int? {
        // Returns null until a bitmap drawable is set, which keeps waitFor polling.
        val drawable = findViewById<ImageView>(R.id.im_CardPageImage)!!.drawable as? BitmapDrawable ?: return null
        return drawable.bitmap.getPixel(drawable.bitmap.width / 2, drawable.bitmap.height / 2)
    }

    // A swipe to the left shows the next file, to the right the previous one; dy and x make a vertical drag
    private fun ActivityViewer.swipe(dx: Float, dy: Float = 0f, x: Float = 300f) {
        val view = findViewById<View>(R.id.layImage_CardPageImage)!!
        val t = SystemClock.uptimeMillis()
        // DOWN, two MOVEs and UP within 20 ms, so swipe(-400f) from x = 300 passes 100 and ends at
        // -100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 300f + dy / 2, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, x + dx, 300f + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 300f + dy, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun verticalDragsSetTheBrightnessOnTheLeftHalfAndTheVolumeOnTheRight() {
        // 51 of 255 is 0.2, the 20 % that the drag starts from.
        Settings.System.putInt(main.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        val audio = main.getSystemService(AudioManager::class.java)!!
        // The volume starts at 0, so a full-height drag upwards has to reach the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val a = png("a.png", Color.RED)
        val controller = open(a, listOf(a))
        val viewer = controller.get()
        val view = viewer.findViewById<View>(R.id.layImage_CardPageImage)!!
        val hint = viewer.findViewById<TextView>(R.id.tvHint_ActViewerImage)!!
        // Up by half the height from the system's 20 %
        viewer.swipe(0f, -view.height / 2f, view.width / 4f)
        assertEquals(0.7f, viewer.window.attributes.screenBrightness, 0.01f)
        assertEquals("Brightness: 70%", hint.text.toString())
        viewer.swipe(0f, -view.height.toFloat(), view.width * 3 / 4f)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("Maximum volume", hint.text.toString())
        // The hint must be hidden once a second has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, hint.visibility)
        // The brightness that was set has to survive the activity being recreated.
        assertEquals(0.7f, controller.recreate().get().window.attributes.screenBrightness, 0.01f)
    }

    // The delete button asks first; the answer is yes
    private fun ActivityViewer.delete() {
        findViewById<View>(R.id.butDelete2_ActViewerImage)!!.performClick()
        // No idle follows the click, so callers wait for the outcome with waitFor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun opensTheTappedImage() {
        val red = png("a.png", Color.RED)
        val green = png("b.png", Color.GREEN)
        val viewer = open(green, listOf(red, green)).get()
        assertEquals("b.png", viewer.name())
        // The name is set at once, but the image may appear later, so it is polled.
        waitFor { viewer.imageColor() == Color.GREEN }
    }

    @Test
    fun swipesPageThroughTheImagesAndVideosOfTheFolder() {
        val a = png("a.png", Color.RED)
        val b = video("b.mp4")
        // n.txt sits between the two media files, and one swipe left must jump over it straight to
        // b.mp4, which starts playing.
        val viewer = open(a, listOf(a, File(tmp.root, "n.txt").apply { writeText("x") }, b)).get()
        viewer.swipe(-400f)
        assertEquals("b.mp4", viewer.name())
        assertEquals(b.absolutePath, shadowOf(viewer.video()).videoPath)
        assertTrue(viewer.video().isPlaying)
        viewer.swipe(400f)
        assertEquals("a.png", viewer.name())
        // viewerLastFileShowing follows the file on screen after swiping back.
        assertEquals(a, viewerLastFileShowing)
    }

    @Test
    fun deleteMovesOnAndClosesAfterTheLastFile() {
        val a = png("a.png", Color.RED)
        val b = png("b.png", Color.BLUE)
        val viewer = open(a, listOf(a, b)).get()
        viewer.delete()
        // After a.png is deleted the viewer moves to b.png; deleting the last file closes the
        // viewer.
        waitFor { viewer.name() == "b.png" && viewer.imageColor() == Color.BLUE }
        assertFalse(a.exists())
        viewer.delete()
        waitFor { viewer.isFinishing }
        assertFalse(b.exists())
    }

    @Test
    fun videoResumesWhereItWasLeft() {
        val v = video("v.mp4")
        val list = listOf(v, png("a.png", Color.RED))
        val first = open(v, list)
        // The 60 s duration gives the 10 s skip room to move.
        shadowOf(first.get().video()).setDuration(60_000)
        // The skip button moves on by sett.secondsToSeek (10 s)
        first.get().findViewById<View>(R.id.butTime2_CardPageImage)!!.performClick()
        first.get().findViewById<View>(R.id.butBack_ActViewerImage)!!.performClick()
        assertTrue(first.get().isFinishing)
        // The first viewer goes all the way to destroyed before the same video is reopened at the
        // 10 000 ms where it stopped.
        first.pause().stop().destroy()
        assertEquals(10_000, open(v, list).get().video().currentPosition)
    }
}
