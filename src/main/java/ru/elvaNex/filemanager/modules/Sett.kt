package ru.elvaNex.filemanager.modules

/**
 * Every field is a mutable var and the collections are mutable, so equals and hashCode change as
 * settings are edited; an instance used as a map key or set member can no longer be found
 * afterwards.
 */
data class Sett (var dayLastRequestUpdate:String, var timeInstalled:Long, var nextReviewTime:Long, var passInline:Boolean, var showCount:Boolean, var showHidden:Boolean, var favoritesOn:Boolean,
                 var recentOn:Boolean, var butForSplit:Boolean, var butForSearch:Boolean, var periodRecent:Int, var rowCountExplorer:Int, var rowCountMain:Int, var rowCountGallery:Int, var sortType:Int,
                 var secondsToSeek:Int, var viewerImg:Boolean, var viewerVid:Boolean, var viewerSaveVideoPos:Boolean, var galleryOn:Boolean, var countInAlbums:Boolean, var viewerAutorotate:Boolean,
                 var autoUpdate:Boolean, var moreInfo:Boolean, var trash:Boolean, var trashDaysSaving:Int, var notSizeDir:Boolean, var favorites:MutableList<String>, var pathsRecent:MutableList<String>, var savesVideosPos:MutableMap<String, Int>,
               var dateTrashClearing:String, var galleryFavorites:MutableSet<String>)
