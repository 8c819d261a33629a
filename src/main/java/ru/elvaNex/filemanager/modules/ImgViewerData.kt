package ru.elvaNex.filemanager.modules

import java.io.File

/**
 * The nullable player fields are left null when there is no saved state to restore.
 */
data class ImgViewerData(
    var startFile: File, // стартовый файл
    var list: List<File>, // лист для слайд-шоу
    var light: Float?,
    var volume: Int?,
    var position: Int?,
    var playing: Boolean?,
    var regMenu: Boolean, // выключить меню или включить при запуске
    var regimSimple: Boolean,
    var editing: Boolean,
    var adv: Boolean,
    var lock: Boolean
)
