/*
 * Launches the app on a fresh temporary folder and checks that the main screen lists exactly one
 * disk. That disk's card text is the memory_space string filled with the folder's total and free
 * bytes as bytesRecalc formats them, taken here from StatFs on the same path.
 */
package ru.elvaNex.filemanager

import android.os.StatFs
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.elvaNex.filemanager.modules.filesManager.bytesRecalc

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun launcherOpensTheMainScreenWithTheDiskCardOfTheStorage() {
        Device.storage(tmp.root)
        val activity = Device.launch().get() as MainActivity
        val disks = activity.findViewById<RecyclerView>(R.id.rvDisks_ActMain)!!
        assertEquals(1, disks.adapter!!.itemCount)
        val card = disks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_CardDisk)!!
        val stat = StatFs(tmp.root.path)
        val space = activity.getString(R.string.memory_space, bytesRecalc(activity, stat.totalBytes), bytesRecalc(activity, stat.freeBytes))
        assertEquals(space, card.text.toString())
    }
}
