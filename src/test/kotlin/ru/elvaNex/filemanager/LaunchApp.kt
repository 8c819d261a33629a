package ru.elvaNex.filemanager

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would, on a storage folder given on the command line, and saves a PNG
 * of the screen. Not matched by surefire's default includes, so it runs only when asked for:
 *   mvn test -Dtest=LaunchApp -Dstorage=/path/to/folder [-Dlaunch.png=target/screenshots/launch.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        // The storage folder comes from -Dstorage, else from target/storage relative to the
        // working directory.
        Device.storage(File(System.getProperty("storage") ?: "target/storage").absoluteFile)
        val controller = Device.launch()
        val decor = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // Drawing real pixels needs the NATIVE graphics mode set on the class.
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("launch.png") ?: "target/screenshots/launch.png").absoluteFile
        // absoluteFile makes sure there is a parent folder to create.
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launched ${controller.get().componentName.flattenToShortString()}; screenshot: $out")
        controller.pause().stop().destroy()
    }
}
