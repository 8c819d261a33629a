/*
 * Keeps two path lists on the shared sett object, favorites and recent paths, in step with the
 * file system, and persists them through StorageTManager.prefsSetStruct under "favorites" and
 * "paths_recent". getFavorites seeds Downloads when the list is empty, drops paths that no longer
 * exist and saves only if something changed, while the add and remove helpers reached through
 * setIsFavorite save on each call. changeFavorites edits memory only and does not save.
 * getPathsRecent fills an empty list from getPathsRecentDefault, which collects the public media
 * directories known to the running SDK level.
 */
package ru.elvaNex.filemanager

import android.content.Context
import android.os.Build
import android.os.Environment

import java.io.File

import ru.elvaNex.filemanager.modules.FileCustom
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.sett

fun getFavorites(context: Context): MutableList<FileCustom> {
    val favors = mutableListOf<FileCustom>()
    var change = false
    if(sett.favorites.isEmpty()){ // Если Избранное пустое
        val favFirst = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).absolutePath
        sett.favorites.add(favFirst)
        change = true
    }
    // Walking backwards lets removeAt(i) drop a missing path without shifting indices still to
    // visit, and builds favors in reverse order: [A, B, C] with B missing gives [C, A].
    for (i in sett.favorites.size-1 downTo 0 ){
        val eFil = File(sett.favorites[i])
        if (!eFil.exists()){
            sett.favorites.removeAt(i)
            change = true
        }else{
            favors.add(FileCustom(eFil, regSelecting = false, selected = false))
        }
    }
    // Writes preferences only when seeding or pruning changed the list, so a plain read costs no
    // write.
    if(change)saveFavorites(context)
    return favors
}

fun setIsFavorite(context: Context, paths: List<String>, isFavor: Boolean){
    if(isFavor){
        addFavorites(context, paths)
    }else{
        removeFavorites(context, paths)
    }
}

/**
 * Renames only the first entry equal to oldName, and no match leaves the list as it is; nothing
 * here calls saveFavorites.
 */
fun changeFavorites(oldName:String, newName:String){
    for (i in 0 until sett.favorites.size){
        if (sett.favorites[i] == oldName){
            sett.favorites[i] = newName
            break
        }
    }
}

private fun addFavorites(context: Context, favors: List<String>){
    for (n in favors) {
        // The contains check stops this call from adding a path that is already listed.
        if(!sett.favorites.contains(n))sett.favorites.add(n)
    }
    saveFavorites(context)
}

private fun removeFavorites(context: Context, favors: List<String>){
    // removeAll drops every occurrence of each given path and ignores paths that are not listed.
    sett.favorites.removeAll(favors)
    saveFavorites(context)
}

fun saveFavorites(context: Context){
    StorageTManager.prefsSetStruct(context, "favorites", sett.favorites)
}

//RECENTS
fun getPathsRecent(context: Context):MutableList<String>{
    // If none of the default directories exist, an empty list is saved and rebuilt on the next
    // call.
    if (sett.pathsRecent.isEmpty()) {
        sett.pathsRecent = getPathsRecentDefault()
        savePathsRecent(context)
    }
    // Returns the shared list itself, so a caller's edits change sett.pathsRecent.
    return sett.pathsRecent
}

fun getPathsRecentDefault():MutableList<String>{
    val list = mutableListOf<String>()
    var pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOCUMENTS).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_MOVIES).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_MUSIC).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PODCASTS).absolutePath
    list.add(pathAll)
    pathAll = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_RINGTONES).absolutePath
    list.add(pathAll)
    // RECORDINGS needs API 31 (S), and SCREENSHOTS and AUDIOBOOKS need API 29 (Q), so older
    // devices skip them.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
        pathAll = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_RECORDINGS).absolutePath
        list.add(pathAll)
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
        pathAll = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_SCREENSHOTS).absolutePath
        list.add(pathAll)
        pathAll = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_AUDIOBOOKS).absolutePath
        list.add(pathAll)
    }

    // Drops directories that do not exist, then drops any path that contains another listed path
    // as a substring, so "/x/Pictures/Sub" goes and "/x/Pictures" stays.
    outer@ for (i in list.size-1 downTo 0){
        val itemFile = File(list[i])
        if (!itemFile.exists()){
            list.removeAt(i)
            continue@outer
        }
        for (i2 in list.size-1 downTo 0){
            if(i == i2) continue
            val itemFile2 = File(list[i2])
            if(itemFile.absolutePath.contains(itemFile2.absolutePath)){
                list.removeAt(i)
                continue@outer
            }
        }
    }

    return list
}
private fun savePathsRecent(context: Context){
    StorageTManager.prefsSetStruct(context, "paths_recent", sett.pathsRecent)
}
