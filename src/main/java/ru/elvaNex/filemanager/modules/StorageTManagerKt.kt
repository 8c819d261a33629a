@file:JvmName("StorageTManagerKt")

package ru.elvaNex.filemanager.modules

/**
 * Preference file names passed to getSharedPreferences; changing them orphans already saved
 * values.
 */
const val FILE_NOTIFY = "N"
const val FILE_SETT = "S"
const val FILE_SETT_PWT = "S_PWT"
