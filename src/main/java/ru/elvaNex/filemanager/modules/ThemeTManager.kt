/*
 * Stores the chosen theme as one Int in the default preferences file and applies it to activities.
 * The tens digit picks the colour scheme (10 white, 20 black, 30 light, 40 dark) and the units
 * digit picks the font size (0 to 3), so 32 means light with big font. getCurTheme converts older
 * single-digit values, and setTheme, getCurThemeName and getCurSize all decode that one number. As
 * with any Activity.setTheme call, setTheme should run before the activity inflates its views.
 */
package ru.elvaNex.filemanager.modules

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import ru.elvaNex.filemanager.R

class ThemeTManager {
    companion object {
        // цвета 1, 2, 3, 4 это 10, 20, 30, 40, а 11, 21 и тп это размеры шрифта
        const val THEME_WHITE_NAME = "White"
        const val THEME_WHITE_N = 10
        const val THEME_WHITE_S = 11
        const val THEME_WHITE_B = 12
        const val THEME_WHITE_VB = 13

        const val THEME_BLACK_NAME = "Black"
        const val THEME_BLACK_N = 20
        const val THEME_BLACK_S = 21
        const val THEME_BLACK_B = 22
        const val THEME_BLACK_VB = 23

        const val THEME_LIGHT_NAME = "Light"
        const val THEME_LIGHT_N = 30
        const val THEME_LIGHT_S = 31
        const val THEME_LIGHT_B = 32
        const val THEME_LIGHT_VB = 33

        const val THEME_DARK_NAME = "Dark"
        const val THEME_DARK_N = 40
        const val THEME_DARK_S = 41
        const val THEME_DARK_B = 42
        const val THEME_DARK_VB = 43

        // размеры шрифта
        const val THEME_SIZE_N = 0
        const val THEME_SIZE_S = 1
        const val THEME_SIZE_B = 2
        const val THEME_SIZE_VB = 3

        private const val PREFS_THEME = "theme"

        /**
         * When main is true, the app-wide night mode is also switched; only the light range
         * selects MODE_NIGHT_NO. A value outside 10..49, including the -1 returned for a missing
         * key, is rewritten to THEME_DARK_N whether or not main is set, so a fresh install ends up
         * on dark with normal font.
         */
        fun setTheme(activity: Activity, main: Boolean) {
            val theme = getCurTheme(activity)

            if (THEME_WHITE_N <= theme && theme < THEME_BLACK_N) {
                if (main) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else if (THEME_BLACK_N <= theme && theme < THEME_LIGHT_N) {
                if (main) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else if (THEME_LIGHT_N <= theme && theme < THEME_DARK_N) {
                if (main) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else if (THEME_DARK_N <= theme && theme < 50) {
                if (main) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                if (main) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                setCurTheme(activity, THEME_DARK_N)
            }

            // Reads the preference again, so it sees the value just rewritten in the else branch,
            // because apply() updates memory immediately.
            activity.setTheme(getCurThemeStyle(activity))
        }

        private fun getCurThemeStyle(context: Context): Int {
            // A code inside a colour range but without its own style, such as 15 or 44, falls to
            // else and shows dark normal without being rewritten.
            return when (getCurTheme(context)) {
                THEME_WHITE_N -> R.style.AppThemeWhite_N
                THEME_WHITE_S -> R.style.AppThemeWhite_S
                THEME_WHITE_B -> R.style.AppThemeWhite_B
                THEME_WHITE_VB -> R.style.AppThemeWhite_VB

                THEME_BLACK_N -> R.style.AppThemeBlack_N
                THEME_BLACK_S -> R.style.AppThemeBlack_S
                THEME_BLACK_B -> R.style.AppThemeBlack_B
                THEME_BLACK_VB -> R.style.AppThemeBlack_VB

                THEME_DARK_N -> R.style.AppThemeDark_N
                THEME_DARK_S -> R.style.AppThemeDark_S
                THEME_DARK_B -> R.style.AppThemeDark_B
                THEME_DARK_VB -> R.style.AppThemeDark_VB

                THEME_LIGHT_N -> R.style.AppThemeLight_N
                THEME_LIGHT_S -> R.style.AppThemeLight_S
                THEME_LIGHT_B -> R.style.AppThemeLight_B
                THEME_LIGHT_VB -> R.style.AppThemeLight_VB
                else -> R.style.AppThemeDark_N
            }
        }

        /**
         * The stored code combines colour and size, for example THEME_BLACK_S for black with small
         * font.
         */
        fun setCurTheme(context: Context, theme: Int) {
            StorageTManager.prefsSetInt(context, PREFS_THEME, theme)
        }

        // старые значения 1..4 переводятся в 10..40
        fun getCurTheme(context: Context): Int {
            val theme = StorageTManager.prefsGetInt(context, PREFS_THEME)
            // For example, a stored 3 becomes 30 (light normal). Stored 10..43 and the -1 default
            // pass through unchanged.
            return if (1 <= theme && theme < 5) theme*10 else theme
        }

        fun getCurThemeName(context: Context): String{
            val theme = getCurTheme(context)
            // Anything below 10 or from 40 upward, including -1 and 50, is named Dark.
            return if (THEME_WHITE_N <= theme && theme < THEME_BLACK_N) THEME_WHITE_NAME
                else if (THEME_BLACK_N <= theme && theme < THEME_LIGHT_N) THEME_BLACK_NAME
                else if (THEME_LIGHT_N <= theme && theme < THEME_DARK_N) THEME_LIGHT_NAME
                else THEME_DARK_NAME
        }

        // 0 - n, 1 - s, 2 - b, 3 - vb
        fun getCurSize(context: Context): Int {
            // The result is the units digit, so 23 gives 3 (very big). For the -1 default,
            // Kotlin's % keeps the sign and returns -1, which getSizeName maps to the normal-size
            // string.
            return getCurTheme(context)%10
        }

        fun getSizeName(context: Context, size: Int) : String {
            return when(size) {
                THEME_SIZE_N -> context.resources.getString(R.string.size_font_n)
                THEME_SIZE_S -> context.resources.getString(R.string.size_font_s)
                THEME_SIZE_B -> context.resources.getString(R.string.size_font_b)
                THEME_SIZE_VB -> context.resources.getString(R.string.size_vb)
                else -> context.resources.getString(R.string.size_font_n)
            }
        }

        /**
         * Lists only the normal-size code of each colour, in the same order as getAllThemesName,
         * so an index into one list matches the other. Each call builds new mutable lists.
         */
        fun getAllThemes() = mutableListOf(THEME_WHITE_N, THEME_BLACK_N, THEME_LIGHT_N, THEME_DARK_N)
        fun getAllThemesName() = mutableListOf(
            THEME_WHITE_NAME, THEME_BLACK_NAME, THEME_LIGHT_NAME, THEME_DARK_NAME
        )
    }
}
