/*
 * Keeps the app's settings in one mutable Sett object held in a top-level var, which loadSetting
 * builds from stored preferences. loadSetting must run before any code reads sett. Screens then
 * read and change fields on that shared object. Stored lists, maps and sets are read back with
 * Gson TypeTokens, and a missing entry is replaced by an empty collection or by a default.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context
import com.google.gson.reflect.TypeToken
import ru.elvaNex.filemanager.DEF_DAYS_RECENT
import ru.elvaNex.filemanager.DEF_ROW_COUNT_EXP
import ru.elvaNex.filemanager.DEF_ROW_COUNT_GALLERY
import ru.elvaNex.filemanager.DEF_ROW_COUNT_MAIN
import ru.elvaNex.filemanager.DEF_TRASH_DAYS_SAVING
import ru.elvaNex.filemanager.getPathsRecentDefault

/**
 * Every field is a var, so code can change a setting in place on the shared instance. loadSetting
 * passes its arguments by position, so adding or reordering a field here means changing the
 * argument order there to match.
 */
data class Sett (var dayLastRequestUpdate:String, var timeInstalled:Long, var nextReviewTime:Long, var passInline:Boolean, var showCount:Boolean, var showHidden:Boolean, var favoritesOn:Boolean,
                 var recentOn:Boolean, var butForSplit:Boolean, var butForSearch:Boolean, var periodRecent:Int, var rowCountExplorer:Int, var rowCountMain:Int, var rowCountGallery:Int, var sortType:Int,
                 var secondsToSeek:Int, var viewerImg:Boolean, var viewerVid:Boolean, var viewerSaveVideoPos:Boolean, var galleryOn:Boolean, var countInAlbums:Boolean, var viewerAutorotate:Boolean,
                 var autoUpdate:Boolean, var moreInfo:Boolean, var trash:Boolean, var trashDaysSaving:Int, var notSizeDir:Boolean, var favorites:MutableList<String>, var pathsRecent:MutableList<String>, var savesVideosPos:MutableMap<String, Int>,
               var dateTrashClearing:String, var galleryFavorites:MutableSet<String>)

/**
 * Reading this before loadSetting has run throws UninitializedPropertyAccessException. Each call
 * to loadSetting assigns a new Sett, so a reference kept to the old object or to its collections
 * does not see the reloaded values.
 */
lateinit var sett: Sett

/**
 * Fills sett from FILE_SETT under the keys the screens save them with; a key never written gives
 * the default. timeInstalled, passInline, secondsToSeek and viewerAutorotate have no key and always
 * start from their defaults.
 */
@Suppress("UNCHECKED_CAST")
fun loadSetting(context: Context) {
    // Because the arguments are positional, each value lands in the field at the same place: the
    // literal 10 becomes secondsToSeek, and the -1L default becomes nextReviewTime. For the
    // structured values, the unchecked cast only checks the outer type, because generics are
    // erased. A null result from the cast takes the fallback after ?:, so those four collections
    // are never null.
    sett = Sett(
        StorageTManager.prefsGetStr(context, "day_last_request_update"),
        0L,
        StorageTManager.prefsGetLong(context, "next_review_time", -1L),
        false,
        StorageTManager.prefsGetBool(context, "show_count", true),
        StorageTManager.prefsGetBool(context, "show_hidden", false),
        StorageTManager.prefsGetBool(context, "favorites_on", true),
        StorageTManager.prefsGetBool(context, "resent_on", true),
        StorageTManager.prefsGetBool(context, "but_split", false),
        StorageTManager.prefsGetBool(context, "but_search", false),
        StorageTManager.prefsGetInt(context, "period_recent", DEF_DAYS_RECENT),
        StorageTManager.prefsGetInt(context, "layout_explorer", DEF_ROW_COUNT_EXP),
        StorageTManager.prefsGetInt(context, "layout_main", DEF_ROW_COUNT_MAIN),
        StorageTManager.prefsGetInt(context, "layout_gallery", DEF_ROW_COUNT_GALLERY),
        StorageTManager.prefsGetInt(context, "sorting_type", SORT_NAME),
        10,
        StorageTManager.prefsGetBool(context, "viewer_img", true),
        StorageTManager.prefsGetBool(context, "viewer_vid", true),
        StorageTManager.prefsGetBool(context, "save_position_video", true),
        StorageTManager.prefsGetBool(context, "gallery_on", true),
        StorageTManager.prefsGetBool(context, "gallery_count_in_albums", true),
        false,
        StorageTManager.prefsGetBool(context, "auto_update", true),
        StorageTManager.prefsGetBool(context, "more_information", false),
        StorageTManager.prefsGetBool(context, "trash", true),
        StorageTManager.prefsGetInt(context, "trash_days_saving", DEF_TRASH_DAYS_SAVING),
        StorageTManager.prefsGetBool(context, "not_size_dir", false),
        // An empty favourites list is seeded with Downloads by getFavorites.
        StorageTManager.prefsGetStruct(context, "favorites",
            object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>? ?: mutableListOf(),
        StorageTManager.prefsGetStruct(context, "paths_recent",
            object : TypeToken<MutableList<String>>() {}.type) as MutableList<String>? ?: getPathsRecentDefault(),
        StorageTManager.prefsGetStruct(context, "saves_video_positions",
            object : TypeToken<MutableMap<String, Int>>() {}.type) as MutableMap<String, Int>? ?: mutableMapOf(),
        StorageTManager.prefsGetStr(context, "date_trash_clearing"),
        StorageTManager.prefsGetStruct(context, "gallery_favorites",
            object : TypeToken<MutableSet<String>>() {}.type) as MutableSet<String>? ?: mutableSetOf()
    )
}
