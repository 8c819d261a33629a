/*
 * Appends timestamped error lines to a text file in the app's external documents folder and sends
 * the same line to metricaManager.sendReportErr. writeErr builds the line, and writeLog handles
 * the folder, the size cap and the append.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context
import android.os.Environment
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// сохраняем все ошибки в папку приложения
class LogTManager { companion object {
    private const val FOLDER = "LOG" // папка приложения
    private const val FILE = "log.txt" // файл логов

    private const val ERR = "ERROR:  "

    fun writeErr(context: Context, msg_: String) {
        // Any exception escaping here is swallowed, so callers never see a failure from logging.
        try {
            // The resulting line reads timestamp, then " - ", then "ERROR:  ", then the message.
            val msg = "${getTime()}${ERR}${msg_}"
            writeLog(context, msg)
            metricaManager.sendReportErr(context, msg)
        } catch (e: Exception) {}
    }

    private fun writeLog(context: Context, msg: String) {
        try {
            // приложение
            val path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            var dirs = File(path, FOLDER)
            if (!dirs.exists()) dirs.mkdirs()
            val file = File(dirs, FILE)

            // размер
            if (file.length() > 10 * 1024 * 1024) file.delete()
            if (!file.exists()) file.createNewFile()

            // запись
            BufferedWriter(FileWriter(file, true)).use { writer ->
                writer.append(msg)
                writer.newLine()
            }
        } catch (e: IOException) {
            // ошибку записи лога не пишу
        }
    }

    /**
     * A new formatter is built per call; the date and time are separated by two spaces.
     */
    private fun getTime(): String =
        SimpleDateFormat("dd.MM.yyyy  HH:mm:ss - ", Locale.getDefault()).format(Date())
}}
