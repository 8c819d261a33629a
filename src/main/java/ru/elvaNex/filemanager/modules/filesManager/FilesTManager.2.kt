package ru.elvaNex.filemanager.modules.filesManager

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

import java.io.File
import java.util.Locale

import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.getDate
import ru.elvaNex.filemanager.modules.getFileTime
import ru.elvaNex.filemanager.modules.getYear

val arrayZipExtension = arrayListOf("zip", "rar", "7z", "gzip")
val arrayAudioExtension = arrayListOf(
    "awb",
    "ogg",
    "mp3",
    "aif",
    "aiff",
    "amr",
    "ac3",
    "aob",
    "flac",
    "m3u",
    "m3u8",
    "m4a",
    "m4b",
    "wav",
    "wma",
    "aac"
)
val arrayBookExtension = arrayListOf("fb2", "epub", "mobi")
val arrayTorrentExtension = arrayListOf("torrent")
val arrayApkExtension = arrayListOf("apk")
val arrayDjvuExtension = arrayListOf("djvu")
val arrayHtmlExtension = arrayListOf("html", "htm", "mht")
val arrayTxtExtension = arrayListOf("rtf", "txt")
val arrayXmlExtension = arrayListOf("xml")
val arrayOdfExtension = arrayListOf("odf")
val arrayVisioExtension = arrayListOf("vsdx", "vsdm", "vssx", "vssm", "vstx", "vstm")
val arrayPpExtension = arrayListOf("pptx", "pptm", "ppsx", "ppsm", "potx", "potm", "ppam")
val arrayExelExtension = arrayListOf("xlsx", "xlsm", "xltx", "xltm", "xlsb", "xlam")
val arrayWordExtension = arrayListOf("doc", "docx", "docm", "dotx", "dotm")
val arrayPdfExtension = arrayListOf("pdf")

fun setFileIcon(context: Context, iv: AppCompatImageView, tv: TextView?, file: File) {
    // This cancels any pending Glide load on this view before a new image is set. Without it, a
    // recycled row could later be overwritten by the icon of the file it showed before.
    Glide.with(context).clear(iv)
    if (file.isDirectory) {
        iv.clearColorFilter()
        iv.setImageResource(R.drawable.filetype_folder)
        tv?.visibility = View.GONE
    } else {
        // The extension is lowercased once so that "PDF" and "pdf" match the same lowercase
        // arrays.
        val extension = file.extension.lowercase(Locale.ROOT)
        // Images and videos show a preview of the file itself; djvu is always drawn as a document
        if ((file.isVideo() || file.isImage()) && !arrayDjvuExtension.contains(extension)) {
            iv.clearColorFilter()
            // A missing file shows a block icon instead of asking Glide to load a path that does
            // not exist.
            if (file.exists()) {
                Glide.with(context).load(file.absolutePath).centerCrop().into(iv)
            } else {
                Glide.with(context).load(R.drawable.ic_baseline_block_24).centerCrop().into(iv)
            }
            tv?.visibility = View.GONE
        } else {
            // The when branches are tested in order and the first match wins. An extension listed
            // in two arrays only ever gets the earlier branch.
            when {
                arrayPdfExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#ed1c24"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_pdf)
                    tv?.visibility = View.VISIBLE
                }
                arrayWordExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#2a5699"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_word)
                    tv?.visibility = View.VISIBLE
                }
                arrayExelExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#207245"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_exel)
                    tv?.visibility = View.VISIBLE
                }
                arrayPpExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#dc6141"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_pp)
                    tv?.visibility = View.VISIBLE
                }
                arrayVisioExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#7968ad"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_visio)
                    tv?.visibility = View.VISIBLE
                }
                arrayOdfExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#00a2e8"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_odf)
                    tv?.visibility = View.VISIBLE
                }
                arrayXmlExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#22b14c"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    val s = "</>" + context.resources.getString(R.string.type_xml)
                    tv?.text = s
                    tv?.visibility = View.VISIBLE
                }
                arrayTxtExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#7f7f7f"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    tv?.text = context.resources.getString(R.string.type_txt)
                    tv?.visibility = View.VISIBLE
                }
                arrayHtmlExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#22b14c"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    val s =
                        "</>" + context.resources.getString(
                            R.string.type_html,
                            file.extension.uppercase(Locale.ROOT)
                        )
                    tv?.text = s
                    tv?.visibility = View.VISIBLE
                }
                arrayDjvuExtension.contains(extension) -> {
                    iv.setColorFilter(Color.parseColor("#a96bc0"))
                    Glide.with(context).load(R.drawable.filetype_fon).centerCrop().into(iv)
                    // The label shows the file's own extension in upper case, so "book.djvu" is
                    // shown as "DJVU".
                    tv?.text = file.extension.uppercase(Locale.ROOT)
                    tv?.visibility = View.VISIBLE
                }
                arrayApkExtension.contains(extension) -> {
                    iv.clearColorFilter()
                    tv?.visibility = View.GONE
                    var icon: Drawable? = null
                    // Any failure while parsing the archive is ignored, so a broken apk still gets
                    // an icon.
                    try {
                        val pm = context.packageManager
                        val pi = pm.getPackageArchiveInfo(file.absolutePath, 0)

                        // Source paths must point to the archive for loadIcon to read its resources
                        pi?.applicationInfo?.sourceDir = file.absolutePath
                        // Both paths are pointed at the archive so the icon is read from the file
                        // on disk. getPackageArchiveInfo does not fill them in for an uninstalled
                        // package.
                        pi?.applicationInfo?.publicSourceDir = file.absolutePath
                        icon = pi?.applicationInfo?.loadIcon(pm)
                    } catch (e: Exception) {
                    }
                    // A null icon can mean an unreadable archive, no icon, or a swallowed
                    // exception, and each one falls back to the generic apk drawable.
                    Glide.with(context).load(icon ?: R.drawable.filetype_apk).centerCrop().into(iv)
                }
                arrayTorrentExtension.contains(extension) -> {
                    iv.clearColorFilter()
                    Glide.with(context).load(R.drawable.filetype_torrent).centerCrop().into(iv)
                    tv?.visibility = View.GONE
                }
                arrayBookExtension.contains(extension) -> {
                    iv.clearColorFilter()
                    Glide.with(context).load(R.drawable.filetype_book).centerCrop().into(iv)
                    tv?.visibility = View.GONE
                }
                arrayAudioExtension.contains(extension) -> {
                    iv.clearColorFilter()
                    Glide.with(context).load(R.drawable.filetype_audio).centerCrop().into(iv)
                    tv?.visibility = View.GONE
                }
                arrayZipExtension.contains(extension) -> {
                    iv.clearColorFilter()
                    Glide.with(context).load(R.drawable.filetype_archive).centerCrop().into(iv)
                    tv?.visibility = View.GONE
                }
                else -> {
                    iv.clearColorFilter()
                    Glide.with(context).load(R.drawable.filetype_unknownfile).centerCrop().into(iv)
                    tv?.visibility = View.GONE
                    // The label is cleared as well as hidden, so a recycled view does not keep the
                    // text of an earlier file type.
                    tv?.text = ""
                }
            }

        }
    }
}


// Parent folder path with the prefix of the storage that contains it removed
fun getPathFile(file: File): String {
    // A file with no parent gives an empty string, and so does a path equal to a storage root once
    // its prefix is stripped.
    var path = (file.parentFile?.absolutePath ?: "")
    // Only the first storage whose path prefixes the parent path is stripped. When storage paths
    // nest, the list order decides which prefix is removed.
    for (idx in 0 until (filesManager.listStorages.size)) {
        if (path.startsWith(filesManager.listStorages[idx].path)) {
            path = path.removePrefix(filesManager.listStorages[idx].path)
            break
        }
    }
    return path
}

fun getDateFile(context: Context, file: File, time: Boolean): String {
    val fileTime = getFileTime(file)
    val thisDayMilli = System.currentTimeMillis()
    // This is exactly 24 hours earlier, not the start of yesterday. "Yesterday" holds when that
    // instant falls on the same date as the file time.
    val todayMilliPre = thisDayMilli - 1000 * 60 * 60 * 24
    var titleByDate: String
    // A time of 0 is treated as unknown and gives an empty label rather than the 1970 date.
    if (fileTime == 0L) {
        titleByDate = ""
    } else {
        if (getDate(fileTime) == getDate(thisDayMilli)) {
            titleByDate = context.resources.getString(R.string.today)
            // Time of day is appended only when requested, giving for example "today, 14:30".
            if (time) {
                titleByDate += SimpleDateFormat(
                    ", HH:mm",
                    Locale.getDefault()
                ).format(getFileTime(file))
            }
        } else if (getDate(fileTime) == getDate(todayMilliPre)) {
            titleByDate = context.resources.getString(R.string.todayPre)
            if (time) {
                titleByDate += SimpleDateFormat(
                    ", HH:mm",
                    Locale.getDefault()
                ).format(getFileTime(file))
            }
        } else {
            // The year is left out for dates within the current year, as in "05 March" against "05
            // March 2020".
            titleByDate = if (getYear(fileTime) == getYear(thisDayMilli)) {
                if (time) {
                    SimpleDateFormat(
                        "dd MMMM, HH:mm",
                        Locale.getDefault()
                    ).format(getFileTime(file))
                } else {
                    SimpleDateFormat(
                        "dd MMMM",
                        Locale.getDefault()
                    ).format(getFileTime(file))
                }
            } else {
                if (time) {
                    SimpleDateFormat(
                        "dd MMMM yyyy, HH:mm",
                        Locale.getDefault()
                    ).format(getFileTime(file))
                } else {
                    SimpleDateFormat(
                        "dd MMMM yyyy",
                        Locale.getDefault()
                    ).format(getFileTime(file))
                }
            }
        }
    }
    return titleByDate
}

/**
 * Units step by 1000, not 1024. For example, 1536000 bytes is in the megabyte range and becomes
 * "1.54" with the megabyte unit, and 999 bytes stays in bytes as "999.00" before trimming.
 */
fun bytesRecalc(context: Context, bytes_: Long): String {
    val bytes = bytes_.toDouble()
    // The tiers are checked in order and each one is half-open. Anything at or above 1000000000000
    // falls into terabytes, and a negative input stays in bytes.
    val (value, unit) = if (bytes < 1000.0) {
        String.format("%.2f", bytes) to context.resources.getString(R.string.size_b)
    } else if (bytes >= 1000.0 && bytes < 1000000.0) {
        String.format("%.2f", bytes / 1000.0) to context.resources.getString(R.string.size_kb)
    } else if (bytes >= 1000000.0 && bytes < 1000000000.0) {
        String.format("%.2f", bytes / 1000000.0) to context.resources.getString(R.string.size_mb)
    } else if (bytes >= 1000000000.0 && bytes < 1000000000000.0) {
        String.format("%.2f", bytes / 1000000000.0) to context.resources.getString(R.string.size_gb)
    } else {
        String.format("%.2f", bytes / 1000000000000.0) to context.resources.getString(R.string.size_tb)
    }
    // Trailing zeros are trimmed from the number before the unit is appended
    return value.removeSuffix(".00")
        .let {
            // After ".00" has been removed, one trailing zero is still dropped when a fraction is
            // left. "1.50" becomes "1.5", "2.00" becomes "2", and "1.05" stays as it is.
            // String.format uses the default locale, so the separator may be a comma, and then
            // neither trim applies.
            if (it.contains(".")) it.removeSuffix("0")
            else it
        } + " " + unit
}


fun getFilesNamesInPath(path_: String): List<String> {
    val file = File(path_)
    // A missing path returns an empty list rather than failing.
    if (!file.exists()) {
        return ArrayList()
    } else {
        val list = mutableListOf<String>()
        if (file.isDirectory) {
            // Only regular files directly inside the folder are returned. Subfolders are skipped
            // and not walked, and a folder that cannot be listed gives an empty list.
            file.listFiles()?.filter { !it.isDirectory }?.forEach {
                list.add(it.absolutePath)
            }
        } else {
            // A path to a file returns itself as the only item.
            list.add(path_)
        }
        return list
    }
}

fun getDiskForFile(path: String): String {
    // The first storage whose path occurs anywhere in the given path is returned, and an empty
    // string is returned when none does.
    val disk = filesManager.listStorages.find { path.contains(it.path) }
    return disk?.path ?: ""
}

fun getMime(file: File): String? {
    val mimeMap = MimeTypeMap.getSingleton()
    // The extension is passed as it stands, and the result is null when no MIME type is known for
    // it.
    return mimeMap.getMimeTypeFromExtension(file.extension)
}

fun File.isVideo(): Boolean {
    val mimeMap = MimeTypeMap.getSingleton()
    // Type detection depends only on the extension through MimeTypeMap, and an unknown extension
    // counts as not video.
    return mimeMap.getMimeTypeFromExtension(extension)?.startsWith("video/") ?: false
}

fun File.isImage(): Boolean {
    val mimeMap = MimeTypeMap.getSingleton()
    return mimeMap.getMimeTypeFromExtension(extension)?.startsWith("image/") ?: false
}

fun File.isAudio(): Boolean {
    // The match is against the lowercase audio list, using the extension as it stands.
    return arrayAudioExtension.contains(extension)
}

// Shows the hint while the entered name contains characters not allowed in file names
fun makeNameFileFilter(tvHint: TextView): TextWatcher {
    return object : TextWatcher {
        /**
         * These are the characters that are rejected in file names.
         */
        val valid = setOf('\\', '/', ':', '*', '?', '"', '<', '>', '|')

        override fun afterTextChanged(s: Editable?) {
            var error = false
            // Every character is checked on each change, and any single match shows the hint. An
            // empty name shows no hint.
            valid.forEach {
                if (s.toString().contains(it)) {
                    error = true
                }
            }
            // INVISIBLE is used rather than GONE, so the hint keeps its space and the layout does
            // not shift while typing.
            tvHint.visibility = if (error) View.VISIBLE else View.INVISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
