/*
 * Wraps Android SharedPreferences with typed get, set and delete helpers for Int, Long, String,
 * Boolean and Gson-serialized objects. Every helper opens the preferences file named by its file
 * argument in private mode, defaulting to FILE_SETT. Each Pwt-prefixed variant forwards to the
 * same helper with FILE_SETT_PWT, so the two files keep independent keys. Writes go through
 * apply(), and objects are stored as JSON strings that must be read back with a matching Type.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

class StorageTManager {
    companion object {
        const val FILE_BACKUP_EXT = "tdnmb"
        const val FILE_BACKUP_NAME = "nmBackup_"

        fun prefsPwtGetInt(context: Context, name: String, default: Int = -1): Int =
            prefsGetInt(context, name, default, FILE_SETT_PWT)

        fun prefsGetInt(
            context: Context,
            name: String,
            default: Int = -1,
            file: String = FILE_SETT
        ): Int {
            // A missing key yields the default, -1 unless given. If the key holds a value of
            // another type, SharedPreferences throws ClassCastException, which is not caught here.
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(name, default)
        }

        fun prefsPwtSetInt(context: Context, name: String, value: Int) =
            prefsSetInt(context, name, value, FILE_SETT_PWT)

        fun prefsSetInt(context: Context, name: String, value: Int, file: String = FILE_SETT) {
            // apply() updates the in-memory map at once and writes to disk asynchronously, so a
            // get right after sees the new value even before the file is written.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(name, value)
                .apply()
        }

        fun prefsPwtGetLong(context: Context, name: String, default: Long = -1): Long =
            prefsGetLong(context, name, default, FILE_SETT_PWT)

        fun prefsGetLong(
            context: Context,
            name: String,
            default: Long = -1,
            file: String = FILE_SETT
        ): Long {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(name, default)
        }

        fun prefsPwtSetLong(context: Context, name: String, value: Long) =
            prefsSetLong(context, name, value, FILE_SETT_PWT)

        fun prefsSetLong(context: Context, name: String, value: Long, file: String = FILE_SETT) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(name, value)
                .apply()
        }

        fun prefsPwtGetStr(context: Context, name: String, default: String = ""): String =
            prefsGetStr(context, name, default, FILE_SETT_PWT)

        fun prefsGetStr(
            context: Context,
            name: String,
            default: String = "",
            file: String = FILE_SETT
        ): String {
            // getString returns a platform type; the elvis makes the result a non-null String, and
            // for a missing key it yields the same default that getString already returns.
            return context.getSharedPreferences(file, Context.MODE_PRIVATE)
                .getString(name, default) ?: default
        }

        fun prefsPwtSetStr(context: Context, name: String, value: String) =
            prefsSetStr(context, name, value, FILE_SETT_PWT)

        fun prefsSetStr(context: Context, name: String, value: String, file: String = FILE_SETT) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(name,value)
                .apply()
        }

        fun prefsPwtGetBool(context: Context, name: String, default: Boolean = false): Boolean =
            prefsGetBool(context, name, default, FILE_SETT_PWT)

        fun prefsGetBool(
            context: Context,
            name: String,
            default: Boolean = false,
            file: String = FILE_SETT
        ): Boolean {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(name, default)
        }

        fun prefsPwtSetBool(context: Context, name: String, value: Boolean) =
            prefsSetBool(context, name, value, FILE_SETT_PWT)

        fun prefsSetBool(context: Context, name: String, value: Boolean, file: String = FILE_SETT) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(name,value)
                .apply()
        }

        fun deletePrefsPwt(context: Context, name: String) = deletePrefs(context, name, FILE_SETT_PWT)

        fun deletePrefs(context: Context, name: String, file: String = FILE_SETT) {
            // Removes only this key from the given file; a key of the same name in the other file
            // is left as it is.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(name).apply()
        }

        fun prefsPwtSetStruct(context: Context, name: String, value: Any) =
            prefsSetStruct(context, name, value, FILE_SETT_PWT)

        /**
         * Serializes any object to JSON with a fresh Gson and stores it as a plain string under
         * name. If toJson throws, putString and apply are never reached, so any previous value is
         * kept.
         */
        fun prefsSetStruct(context: Context, name: String, value: Any, file: String = FILE_SETT) {
            try {
                context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                    .putString(name, Gson().toJson(value)).apply()
            } catch (e: Exception) {
                return
            }
        }

        fun prefsPwtGetStruct(context: Context, name: String, type: Type?): Any? =
            prefsGetStruct(context, name, type, FILE_SETT_PWT)

        fun prefsGetStruct(context: Context, name: String, type: Type?, file: String = FILE_SETT): Any? {
            try {
                // A missing key returns null before Gson runs. Malformed JSON or a mismatch with
                // type throws inside fromJson and is also turned into null, so callers cannot tell
                // absent data from unreadable data. The result is Any? and the caller must cast
                // it.
                return Gson().fromJson(
                    context.getSharedPreferences(file, Context.MODE_PRIVATE)
                        .getString(name, null) ?: return null,
                    type
                )
            } catch (e: Exception) {
                return null
            }
        }
    }
}

const val FILE_NOTIFY = "N"
/**
 * Default file for every helper whose file argument is left out.
 */
const val FILE_SETT = "S"
/**
 * File used by every Pwt-prefixed wrapper.
 */
const val FILE_SETT_PWT = "S_PWT"
