@file:JvmName("ActivityViewerKt")

package ru.elvaNex.filemanager.modules

import android.content.Context
import java.io.File

lateinit var imgViewerData: ImgViewerData

var viewerFavoriteOn: Boolean = false

var viewerLastFileShowing: File? = null


fun getVideoPosition(context: Context, path: String): Int? {
    var time: Int? = null
    var haveDeleteOther = false

    val iterator = sett.savesVideosPos.entries.iterator()
    // Stale entries are pruned only up to the matching path, because the loop breaks there;
    // entries after it stay until a later call.
    while (iterator.hasNext()){ // Проверить и удалить сохранения видео, которых нет на устройстве
        val entry = iterator.next()
        val videoTimePath = entry.key
        val videoTime = entry.value
        val vTPfile = File(videoTimePath)
        if (!vTPfile.exists()){
            iterator.remove()
            haveDeleteOther = true
        }

        if (videoTimePath == path){
            // Если есть такой файл, то возьмём его время
            time = videoTime
            break
        }
    }

    // Preferences are written only when something was removed, to avoid a write on every lookup.
    if (haveDeleteOther){
        saveVideoPositions(context)
    }


    return time

}
fun addVideoPosition(context: Context, path: String, time: Int){
    // An existing entry for the same path is overwritten, and the whole map is persisted on every
    // call.
    sett.savesVideosPos[path] = time
    saveVideoPositions(context)
}
fun saveVideoPositions(context: Context){
    StorageTManager.prefsSetStruct(context, "saves_video_positions", sett.savesVideosPos)
}
