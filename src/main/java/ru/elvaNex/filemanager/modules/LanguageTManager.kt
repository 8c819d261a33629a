/*
 * Stores the chosen app language as an int code in preferences via StorageTManager and maps codes
 * to short display names.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context

// глобально определяет язык приложения
class LanguageTManager { companion object {
    const val PREFS_LANGUAGE = "language"

    const val SYSTEM = 0
    const val RU = 1
    const val EN = 2

    const val SYSTEM_NAME = "System"
    const val RU_NAME = "Rus"
    const val EN_NAME = "Eng"

    fun setCurLanguage(context: Context, lang: Int) {
        StorageTManager.prefsSetInt(context, PREFS_LANGUAGE, lang)
    }

    fun getCurLanguage(context: Context): Int {
        return StorageTManager.prefsGetInt(context, PREFS_LANGUAGE)
    }

    fun getCurLanguageName(context: Context): String {
        val curLang = getCurLanguage(context)
        // Any stored value other than RU or EN, SYSTEM included, yields "System".
        return when(curLang) {
            RU -> RU_NAME
            EN -> EN_NAME
            else -> SYSTEM_NAME
        }
    }

    /**
     * The codes list and the names list share one order, so index 0, 1 and 2 match across the two;
     * each call builds a new list.
     */
    fun getAllLangs(): MutableList<Int> = mutableListOf(SYSTEM, RU, EN)
    fun getAllLangsName(): MutableList<String> = mutableListOf(SYSTEM_NAME, RU_NAME, EN_NAME)
}}
