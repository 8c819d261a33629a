/*
 * Copies, moves, zips, unzips, trashes and restores files on the device's storage volumes, and
 * supplies helpers that pick file icons, format dates and sizes, and filter typed names. A
 * FilesTManager lists the storages and keeps one trash folder under each one. Trashed items go
 * into folders named by a millisecond timestamp, with a properties file that records the original
 * path. Each long operation sets operationsRunning, does its work on a background thread, and ends
 * in a finishing method that hides the progress dialog, clears the flag and calls back. The
 * progress dialog appears only if the work is still running after a delay. The flCancel and
 * showing flags and the single dialog binding are shared by every operation.
 */
package ru.elvaNex.filemanager.modules.filesManager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.os.storage.StorageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Properties
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import kotlin.concurrent.thread

import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.DialogInfoFileBinding
import ru.elvaNex.filemanager.databinding.DialogNewFolderBinding
import ru.elvaNex.filemanager.databinding.DialogReplaceFileBinding
import ru.elvaNex.filemanager.modules.ActivityViewer
import ru.elvaNex.filemanager.modules.LogTManager
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.copyToClipboard
import ru.elvaNex.filemanager.modules.dialogQuestion
import ru.elvaNex.filemanager.modules.filesManager
import ru.elvaNex.filemanager.modules.getDate
import ru.elvaNex.filemanager.modules.getDeepListSelected
import ru.elvaNex.filemanager.modules.getFileTime
import ru.elvaNex.filemanager.modules.getSizeFiles
import ru.elvaNex.filemanager.modules.getYear
import ru.elvaNex.filemanager.modules.showKeyboard
import ru.elvaNex.filemanager.modules.showMes
import ru.elvaNex.filemanager.modules.sett

/**
 * Runs file operations (insert, zip, unzip, delete to trash, restore) one at a time on background
 * threads, with a shared progress dialog. operationsRunning blocks a second operation from starting
 * while one is active.
 */
@SuppressLint("ViewConstructor", "SetTextI18n")
class FilesTManager(context: Context) {

    /**
     * Set true when deleting, restoreTrashed, preparation or preparationZip starts, and cleared by
     * the matching finishing method. The question methods and preparation check it to refuse a
     * second run. showDialog checks it as well, so a delayed dialog whose operation has already
     * ended is never built.
     */
    private var operationsRunning = false

    /**
     * Assigned only inside showDialog. The finishing methods call hideDialog only when showing is
     * true.
     */
    private lateinit var mAlertDialogMain: AlertDialog
    /**
     * The inflater and binding start from the constructor's context, and showDialog replaces them
     * each time it builds a dialog. setPercent and dialogReplace therefore always write into the
     * views of the most recent dialog.
     */
    private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var binding: DialogReplaceFileBinding = DialogReplaceFileBinding.inflate(inflater)
    private val insertingOperations = InsertingOperations()
    private val zippingOperations = ZippingOperations()
    /**
     * Rebuilt by loadDisksPaths from getStorages. getPathFile, getDiskForFile, getTrashForFile and
     * checkFreeMemory all read storage roots from it.
     */
    var listStorages = mutableListOf<Disk>()
    /**
     * Holds one trash folder per storage, added in the same order as listStorages.
     */
    val pathsTrash = mutableListOf<File>()
    /**
     * upperForTrash is added to the current time when naming trash folders, so that two items
     * trashed in the same millisecond get different names; deleting resets it to zero for each
     * run. flCancel is raised by the abort button or the Cancel answer, read by the insert and zip
     * loops, and reset by preparation and preparationZip.
     */
    private var upperForTrash = 0L; internal var flCancel = false

    /**
     * Becomes true on the UI thread when a progress dialog is built, and false in hideDialog.
     */
    internal var showing = false
    /**
     * Stays true until trashClearing decides to skip or its worker thread ends.
     */
    var trashClearingRun = true
    /**
     * Collects the paths that insertion touches. After the insert loop they are handed to
     * MediaScannerConnection in a single call.
     */
    internal var namesCopyMoveArray = mutableListOf<String>()

    /**
     * loadDisksPaths must run first because trashClearing walks pathsTrash, which it fills.
     */
    init {
        loadDisksPaths(context)
        trashClearing(context)
    }


    /**
     * These three post to the UI thread and so can be called from worker threads. The helpers
     * below call showMes directly and have to be called on the UI thread.
     */
    private fun errMesCantDelete(activity: Activity) = activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.cant_delete)) }
    private fun errMesCantMoveToTrash(activity: Activity) = activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.cant_move_to_trash)) }
    private fun errMesCantRestored(activity: Activity) = activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.cant_restored)) }
    private fun errMesEmpty(context: Context) = showMes.show(context, context.resources.getString(R.string.hint_no_file))
    private fun errFilesNo(context: Context) = showMes.show(context, context.resources.getString(R.string.no_files))
    private fun errSendNoCorrectFiles(context: Context) = showMes.show(context, context.resources.getString(R.string.hint_files_no_correct))
    private fun errRecursive(context: Context) = showMes.show(context, context.resources.getString(R.string.hint_recurcive))
    private fun errMatchPath(context: Context) = showMes.show(context, context.resources.getString(R.string.hint_match_path))
    private fun errFreeSpace(context: Context) = showMes.show(context, context.resources.getString(R.string.hint_small_space))


    /**
     * Empties old trash at most once per calendar day. Each entry in every trash folder is named
     * by the millisecond time it was trashed, and entries older than sett.trashDaysSaving whole
     * days are deleted recursively on a background thread. Entries whose names do not parse as a
     * number are deleted as well.
     */
    @SuppressLint("SimpleDateFormat")
    private fun trashClearing(context: Context) {
        // The date string in dd.MM.yyyy form is compared with the stored one; if they are equal,
        // today's clearing has already run.
        val dateNow = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
        if(sett.dateTrashClearing == dateNow) { trashClearingRun = false; return }
        // The date is saved to both sett and preferences before the thread starts. A second call
        // on the same day therefore returns at once, even while the first clearing is still
        // running.
        sett.dateTrashClearing = dateNow
        StorageTManager.prefsSetStr(context, "date_trash_clearing", sett.dateTrashClearing)
        thread {
            try {
                val files = mutableListOf<File>()
                // listFiles gives null for a missing or unreadable trash folder, and the let skips
                // it.
                for(i in pathsTrash.indices) pathsTrash[i].listFiles()?.let { files.addAll(it) }
                for (i in files.indices) {
                    try {
                        // toLong throws for a name that is not a number, and the catch below
                        // deletes such an entry outright.
                        val timeFolder = files[i].name.toLong()
                        val timeNow = System.currentTimeMillis()
                        // The divisor is 86,400,000 ms, and integer division rounds down. A folder
                        // trashed 3 days and 5 hours ago gives days = 3, so it is removed only
                        // when trashDaysSaving is less than 3.
                        val days = (timeNow - timeFolder) / (1000 * 60 * 60 * 24)
                        if (days > sett.trashDaysSaving) files[i].deleteRecursively()
                    } catch (e: Exception) {
                        LogTManager.writeErr(context, "_FilesTManager -> _trashClearing -> for (${e.message})")
                        files[i].deleteRecursively()
                    }
                }
            } catch (e: Exception) {
                LogTManager.writeErr(context, "_FilesTManager -> _trashClearing (${e.message})")
            }
            // Reached after the loop and also after the outer catch, so the flag clears even when
            // clearing fails.
            trashClearingRun = false
        }
    }

    /**
     * Clears and refills both lists, then creates the trash folder under each storage root if it
     * is missing. Afterwards pathsTrash[i] belongs to listStorages[i].
     */
    fun loadDisksPaths(context: Context) {
        listStorages.clear()
        listStorages.addAll(getStorages(context))
        pathsTrash.clear()
        for (disk in listStorages) {
            pathsTrash.add(File(disk.path, TRASH_NAME))
            if (!pathsTrash.last().exists()) pathsTrash.last().mkdirs()
        }
    }

    /**
     * Matches only the exact root path of a storage; any folder inside a storage returns false.
     */
    fun checkIsDisk(file: File): Boolean {
        for (disk in listStorages) if (file.absolutePath == disk.path) return true
        return false
    }


    /**
     * Waits TIME_DELAY_SHOW (500 ms) on the main looper before trying to show the dialog. If the
     * operation finishes within that time, showDialog sees operationsRunning false and shows
     * nothing.
     */
    private fun delayedDialogShowing(activity: Activity, regim_: Int) {
        Handler(Looper.getMainLooper()).postDelayed({ showDialog(activity, regim_) }, TIME_DELAY_SHOW)
    }

    /**
     * Builds the progress dialog unless one is already up or no operation is running. Copy, cut,
     * zip and unzip show the buttons and the percent row; delete and restore hide both. The dialog
     * cannot be cancelled by the user, so it goes away only through hideDialog.
     */
    private fun showDialog(activity: Activity, regim_: Int) {
        if(showing) return
        if (!operationsRunning) return
        activity.runOnUiThread {
            showing = true
            // A fresh inflater and binding are made for each dialog, replacing the fields that
            // setPercent and dialogReplace use.
            inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = DialogReplaceFileBinding.inflate(inflater)
            val dialogBuilder = AlertDialog.Builder(activity).setView(binding.root)
            mAlertDialogMain = dialogBuilder.show()
            mAlertDialogMain.setCancelable(false)
            when (regim_) {
                REGIM_COPY -> {
                    binding.layButsDialogReplace.visibility = View.VISIBLE
                    binding.layPercentDialogReplace.visibility = View.VISIBLE
                    binding.tvTypeDialogReplace.text = activity.resources.getString(R.string.copying)
                }
                REGIM_CUT -> {
                    binding.layButsDialogReplace.visibility = View.VISIBLE
                    binding.layPercentDialogReplace.visibility = View.VISIBLE
                    binding.tvTypeDialogReplace.text = activity.resources.getString(R.string.moving)
                }
                REGIM_ZIP -> {
                    binding.layButsDialogReplace.visibility = View.VISIBLE
                    binding.layPercentDialogReplace.visibility = View.VISIBLE
                    binding.tvTypeDialogReplace.text = activity.resources.getString(R.string.zipping_do)
                }
                REGIM_UNZIP -> {
                    binding.layButsDialogReplace.visibility = View.VISIBLE
                    binding.layPercentDialogReplace.visibility = View.VISIBLE
                    binding.tvTypeDialogReplace.text = activity.resources.getString(R.string.unziping)
                }
                REGIM_DEL -> {
                    binding.layButsDialogReplace.visibility = View.GONE
                    binding.layPercentDialogReplace.visibility = View.GONE
                    binding.tvTypeDialogReplace.text = activity.resources.getString(R.string.deleting)
                }
                REGIM_RESTORE -> {
                    binding.layButsDialogReplace.visibility = View.GONE
                    binding.layPercentDialogReplace.visibility = View.GONE
                    binding.tvTypeDialogReplace.text = activity.resources.getString(R.string.restoring)
                }
            }
            binding.layProgressDialogReplace.visibility = View.VISIBLE
            binding.layQwestionDialogReplace.visibility = View.GONE
            // The abort button only raises flCancel. The worker loops react the next time they
            // check the flag.
            binding.butAbortDialogReplace.setOnClickListener { flCancel = true }
        }
    }

    /**
     * The dismiss is posted to the UI thread, but showing is cleared at once on the caller's
     * thread.
     */
    private fun hideDialog(activity: Activity) {
        activity.runOnUiThread { mAlertDialogMain.dismiss() }
        showing = false
    }

    /**
     * Does nothing while no dialog is showing. Values of 100 or more are clamped, so 103 is
     * displayed as "100".
     */
    private fun setPercent(activity: Activity, percent_: Int) {
        if(!showing) return
        val percent = if (percent_ >= 100) 100 else percent_
        activity.runOnUiThread { binding.tvPercentDialogReplace.text = percent.toString() }
    }


    /**
     * An empty list shows a hint. A running operation or an open dialog makes the call return
     * without any message. When no title is given, it is built from delete_qw and the number of
     * files. Deleting starts only after dialogQuestion reports a positive answer.
     */
    fun deletingQwestion(activity: Activity, files: MutableList<File>, force: Boolean, title_: String? = null, callBack: (success: Boolean) -> (Unit)) {
        if(files.isEmpty()) { errMesEmpty(activity); return }
        if(operationsRunning) return
        if(showing) return
        var title = title_
        if(title == null)
            title = activity.resources.getString(R.string.delete_qw, files.size.toString())
        dialogQuestion(activity, title) { if(it) deleting(activity, files, force, callBack) }
    }

    /**
     * Sets operationsRunning and resets upperForTrash before the dialog is scheduled and
     * DeletingTask starts on its own thread. The task receives this manager, the activity and the
     * callback.
     */
    fun deleting(activity: Activity, files: MutableList<File>, force: Boolean, callBack: (success: Boolean) -> (Unit)) {
        operationsRunning = true
        upperForTrash = 0
        delayedDialogShowing(activity, REGIM_DEL)
        thread(block = DeletingTask(files, force, this, activity, callBack))
    }
    /**
     * Hides the dialog if it is showing, clears the running flag and always calls callBack(true).
     * It then shows at most one message: CANT_DELETE and CANT_TRASHING each have their own, and
     * any other non-zero code shows none.
     */
    internal fun delFinishing(activity: Activity, errTrashing: Int, callBack: (success: Boolean) -> Unit) {
        if(showing) hideDialog(activity)
        operationsRunning = false
        callBack(true)
        if(errTrashing != 0) {
            if(errTrashing == CANT_DELETE) errMesCantDelete(activity)
            if(errTrashing == CANT_TRASHING) errMesCantMoveToTrash(activity)
        }
    }

    /**
     * Moves one item into the trash folder of its storage. A folder named with the current
     * millisecond time plus upperForTrash is created; if that name is taken, upperForTrash is
     * raised by one and a single retry is made. For example, if "5000" exists, the next try is
     * about "5001". A properties file records the item's original absolute path, and then the item
     * is moved into the folder under its own name. Any failure deletes the new folder and returns
     * false.
     */
    internal fun movingToTrash(path: File): Boolean {
        var trashFolder: File? = null
        try {
            // If the path lies on no known storage, the method returns false before creating
            // anything.
            val pathTrash = getTrashForFile(path) ?: return false
            trashFolder = File(pathTrash, "${System.currentTimeMillis() + upperForTrash}")
            if (trashFolder.exists()) {
                upperForTrash++
                trashFolder = File(pathTrash, "${System.currentTimeMillis() + upperForTrash}")
                if (trashFolder.exists()) return false
            }
            trashFolder.mkdirs()
            val propertiesFile = File(trashFolder, FILE_PROPERTIES)
            propertiesFile.createNewFile()
            val properties = Properties()
            properties.setProperty(PROPERTIES_PATH, path.absolutePath)
            // Written in java.util.Properties format, with the original path under the key
            // PROPERTIES_PATH.
            propertiesFile.outputStream().use { os -> properties.store(os, "") }
            val trashedItem = File(trashFolder, path.name)
            // The trash folder is on the same storage as the item, so the move stays within one
            // storage root. Directories are moved as a whole.
            try { Files.move(path.toPath(), trashedItem.toPath(), StandardCopyOption.REPLACE_EXISTING) }
            catch (e: Exception) { trashFolder.deleteRecursively(); return false}
            return true
        } catch (e: Exception) {
            trashFolder?.deleteRecursively()
            return false
        }
    }

    /**
     * Finds the first storage whose root is a string prefix of the file's path, then the first
     * trash folder under that root. For example, /storage/emulated/0/Download/a.txt gives
     * /storage/emulated/0/.tdev_fm/.trash.
     */
    private fun getTrashForFile(file: File): File? {
        for (m in listStorages.indices) if (file.absolutePath.startsWith(listStorages[m].path)) {
            for (i in pathsTrash.indices) if (pathsTrash[i].absolutePath.startsWith(listStorages[m].path)) return pathsTrash[i]
        }
        return null
    }


    /**
     * Has the same guards as deletingQwestion. The default title is qw_restoring with the number
     * of items, and RestoreTrashedTask runs only after a positive answer.
     */
    fun restoreQwestion(activity: Activity, files: MutableList<Trashed>, title_: String? = null, callBack: (success: Boolean) -> (Unit)) {
        if(files.isEmpty()) { errMesEmpty(activity); return }
        if(operationsRunning) return
        if(showing) return
        var title = title_
        if(title == null) title = activity.resources.getString(R.string.qw_restoring, files.size.toString())
        dialogQuestion(activity, title) { if(it) restoreTrashed(activity, files, callBack) }
    }

    /**
     * Unlike deleting, this does not reset upperForTrash.
     */
    fun restoreTrashed(activity: Activity, listRestoring: MutableList<Trashed>, callBack: (success: Boolean) -> (Unit)) {
        operationsRunning = true
        delayedDialogShowing(activity, REGIM_RESTORE)
        thread(block = RestoreTrashedTask(listRestoring, activity, this, callBack))
    }
    /**
     * callBack(true) is called even when restoring failed; the failure is reported only by the
     * message that follows.
     */
    internal fun restoreFinishing(activity: Activity, errRestoring: Boolean, callBack: (success: Boolean) -> Unit) {
        if(showing) hideDialog(activity)
        operationsRunning = false
        callBack(true)
        if(errRestoring) errMesCantRestored(activity)
    }


    /**
     * Validation, progress and finishing are handled by InsertingOperations.
     */
    fun goInsert(activity: Activity, files: MutableList<File>, regim_: Int, targetPath_: String, callBack: (success: Boolean) -> (Unit)) =
        insertingOperations.preparation(activity, files, regim_, targetPath_, callBack)

    fun goZip(activity: Activity, files: MutableList<File>, callBack: (success: Boolean) -> (Unit)): Unit =
        zippingOperations.zipping(activity, files, callBack)

    /**
     * Wraps the single archive in a list, because preparationZip works on lists.
     */
    fun goUnZip(activity: Activity, file: File, callBack: (success: Boolean) -> (Unit)): Unit =
        zippingOperations.unZipping(activity, arrayListOf(file), callBack)


    /**
     * Opens a file by its type. A missing file shows a message and a directory is ignored. An
     * image with sett.viewerImg, or a video with sett.viewerVid, opens ActivityViewer with every
     * image and video from listExp. A .zip file with unzipping asks whether to unpack it. Anything
     * else goes to an ACTION_VIEW intent through FileProvider. The callback is reached only on the
     * unzip path, wrapped in OpenFileCallback.
     */
    fun openFile(activity: Activity, file: File, listExp: MutableList<File>, unzipping: Boolean, callBack: (success: Boolean) -> (Unit)) {
        if(!file.exists()) {
            showMes.show(activity, activity.resources.getString(R.string.err_no_file))
            return
        }
        if(file.isDirectory) return
        if(file.isImage()&& sett.viewerImg) {
            val files_ = mutableListOf<File>()
            // getMime returns null for an unknown extension, and ?: false leaves such files out of
            // the viewer list.
            for(i in listExp.indices) { if(getMime(listExp[i])?.startsWith("image/")?:false || getMime(listExp[i])?.startsWith("video/")?:false) files_.add(listExp[i]) }
            ActivityViewer.launch(activity, file, files_, false, true, true)
            return
        }
        if(file.isVideo() && sett.viewerVid) {
            val files_ = mutableListOf<File>()
            for(i in listExp.indices) {  if(getMime(listExp[i])?.startsWith("image/")?:false || getMime(listExp[i])?.startsWith("video/")?:false) files_.add(listExp[i]) }
            ActivityViewer.launch(activity, file, files_, false, true, true)
            return
        }
        // The comparison is exact, so only a lowercase "zip" extension is offered for unpacking.
        if(file.extension == "zip" && unzipping) {
            dialogQuestion(activity, activity.resources.getString(R.string.qw_unzip)) { if(it) goUnZip(activity, file, OpenFileCallback(callBack)) }
            return
        }
        // The provider authority is the application's package name plus ".provider".
        val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The URI is put in clipData as well as in the data, so the grant flags added below cover
        // it in both places.
        intent.clipData = ClipData.newRawUri("", uri)
        // When the extension has no known MIME type, the type passed here is null.
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // If no installed app can handle the intent, err_no_app is shown instead.
        try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) {
            showMes.show(activity, activity.resources.getString(R.string.err_no_app)) }
    }

    /**
     * Builds the same view intent as openFile but wraps it in a chooser with an empty title. It
     * returns false for a missing file or a directory, and true once a start has been attempted,
     * even when no app was found.
     */
    fun openWith(context: Context, file: File): Boolean {
        if(!file.exists()) { showMes.show(context, context.resources.getString(R.string.err_no_file)); return false }
        if(file.isDirectory) return false
        val uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.clipData = ClipData.newRawUri("", uri)
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "")
        try { context.startActivity(chooser) } catch (e: ActivityNotFoundException) {
            showMes.show(context, context.resources.getString(R.string.err_no_app)) }
        return true
    }

    /**
     * path_ is the parent folder for the new folder. A null title becomes an empty string.
     */
    fun createFolder(activity: Activity, path_: File?, title_: String? = activity.resources.getString(R.string.new_folder), callBack: (pathNew: String?) -> Unit) {
        val title = title_?: ""
        actionFolder(activity, null, path_, title, callBack )
    }

    /**
     * The new name is placed in the parent folder of fileChanged.
     */
    fun renameFile(activity: Activity, fileChanged: File?, title_: String? = activity.resources.getString(R.string.rename), callBack: (pathNew: String?) -> Unit) {
        val title = title_?: ""
        actionFolder(activity, fileChanged, null, title, callBack)
    }
    /**
     * Shows one name dialog for both cases: it creates a folder when fileChanged is null and
     * renames fileChanged otherwise. Nothing is shown if both arguments are null or if fileChanged
     * has no parent folder. Creating passes the new path to callBack; renaming passes null.
     */
    private fun actionFolder(activity: Activity, fileChanged: File?, path_: File?, title_: String, callBack: (pathNew: String?) -> Unit) {
        val inflater_ = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DialogNewFolderBinding.inflate(inflater_)
        val dialogBuilder = AlertDialog.Builder(activity).setView(binding.root)
        // The dialog has only been built at this point; it is shown below, once a parent folder is
        // known.
        if(fileChanged == null && path_ == null) return
        val path = path_?: fileChanged?.parentFile?: return
        val dialog = dialogBuilder.show()
        // The keyboard's Done action presses Save. Returning false lets the editor's default
        // handling run as well.
        binding.etAddFolder.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) binding.saveDialogAddFolder.callOnClick()
            false
        }
        showKeyboard(activity, true, binding.etAddFolder)
        binding.titleDialogAddFolder.text = title_
        if(fileChanged == null) binding.saveDialogAddFolder.text = activity.resources.getString(R.string.add)
        else {
            binding.saveDialogAddFolder.text = activity.resources.getString(R.string.save)
            binding.etAddFolder.setText(fileChanged.name)
            // The selection leaves out the extension. For "report.pdf", add is 3 + 1 = 4, so
            // characters 0 to 6 ("report") are selected. For a directory the whole name is
            // selected.
            val add = if (fileChanged.isDirectory) 0 else fileChanged.extension.length + 1
            binding.etAddFolder.setSelection(0, fileChanged.name.length - add)
        }
        // The hint's visibility doubles as the validity flag that Save checks below.
        binding.etAddFolder.addTextChangedListener(makeNameFileFilter(binding.tvHintAddFolder))
        binding.butCancelDialogAddFolder.setOnClickListener { dialog.dismiss() }
        binding.saveDialogAddFolder.setOnClickListener {
            if (binding.etAddFolder.text.toString().isEmpty()) {
                showMes.show(activity, activity.resources.getString(R.string.hint_enter_title))
                return@setOnClickListener
            }
            if (binding.tvHintAddFolder.visibility == View.VISIBLE) {
                showMes.show(activity, activity.resources.getString(R.string.hint_name_folder))
                return@setOnClickListener
            }
            val newFile = File(path, binding.etAddFolder.text.toString())
            // Renaming to the unchanged name just closes the dialog. Any other clash shows
            // folder_exist and keeps the dialog open.
            if (newFile.exists()) {
                if(fileChanged != null && binding.etAddFolder.text.toString() == fileChanged.name) dialog.dismiss()
                else showMes.show(activity, activity.resources.getString(R.string.folder_exist))
                return@setOnClickListener
            }
            else {
                // For creation, callBack gets the new absolute path right after mkdirs.
                if(fileChanged == null) { newFile.mkdirs(); callBack(newFile.absolutePath) }
                else {
                    if (fileChanged.exists()) {
                        // If the move fails, an error is shown and the dialog stays open, so the
                        // user can change the name.
                        try { Files.move(fileChanged.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
                        } catch (e: Exception) { showMes.show(activity, activity.resources.getString(R.string.error)); return@setOnClickListener }
                        try {
                            // The media scanner is given the files listed at the old path and at
                            // the new one.
                            MediaScannerConnection.scanFile(activity, getFilesNamesInPath(fileChanged.absolutePath).toTypedArray(), null, null)
                            MediaScannerConnection.scanFile(activity, getFilesNamesInPath(newFile.absolutePath).toTypedArray(), null, null)
                        } catch (e: Exception) { LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _zipping -> _MediaScannerConnection") }
                    }
                    // callBack(null) runs even when fileChanged had already disappeared and
                    // nothing was moved.
                    callBack(null)
                }
            }
            dialog.dismiss()
        }
    }


    fun sendFiles(context: Context, files: MutableList<File>): Boolean {
        if (files.isEmpty()) { errMesEmpty(context); return false }
        val uriList = arrayListOf<Uri>()
        files.forEach { if (!it.isDirectory && it.exists()) {
            try { uriList.add(FileProvider.getUriForFile(context, "ru.elvanex.filemanager.provider", it)) } catch (e: IllegalArgumentException) { }
        } }
        if(uriList.isEmpty()) { errSendNoCorrectFiles(context); return false }
        try {
            val sendIntent = if(uriList.size == 1) Intent(Intent.ACTION_SEND) else Intent(Intent.ACTION_SEND_MULTIPLE)
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.type = "*/*"
            if (uriList.size == 1) sendIntent.putExtra(Intent.EXTRA_STREAM, uriList[0])
            else sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(sendIntent)
        } catch (ex: Exception) { }
        return true
    }

    @SuppressLint("SetTextI18n")
    fun showFilesInfo(activity: Activity, files: MutableList<File>) {
        if(files.isEmpty()) { errMesEmpty(activity); return }
        // The deep list is built on the calling thread, before the dialog appears.
        val filesDeep = getDeepListSelected(files)
        val inflater_ = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding_ = DialogInfoFileBinding.inflate(inflater_)
        val mAlertDialog = AlertDialog.Builder(activity).setView(binding_.root).show()

        binding_.butOkDialogInfoFile.setOnClickListener { mAlertDialog.dismiss() }
        binding_.tvNameDialogInfoFile.setOnClickListener { copyToClipboard(activity, binding_.tvNameDialogInfoFile.text, true) }
        binding_.tvPathDialogInfoFile.setOnClickListener { copyToClipboard(activity, binding_.tvPathDialogInfoFile.text, true) }

        if(files.size == 1) {
            binding_.layNameDialogInfoFile.visibility = View.VISIBLE
            binding_.layDateDialogInfoFile.visibility = View.VISIBLE
            binding_.layPathDialogInfoFile.visibility = View.VISIBLE
            binding_.tvNameDialogInfoFile.text = files.first().name
            @SuppressLint("SimpleDateFormat")
            val cal = Calendar.getInstance()
            // The modification time comes from NIO attributes and is formatted as dd.MM.yyyy,
            // HH:mm.
            cal.timeInMillis = Files.readAttributes(files.first().toPath(), BasicFileAttributes::class.java).lastModifiedTime().toMillis()
            binding_.tvDateDialogInfoFile.text = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(cal.time)
            binding_.tvPathDialogInfoFile.text = files.first().absolutePath
        }
        else {
            binding_.layNameDialogInfoFile.visibility = View.GONE
            binding_.layDateDialogInfoFile.visibility = View.GONE
            binding_.layPathDialogInfoFile.visibility = View.GONE
        }

        if(files.size == 1 && files.first().isImage()) {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile reads only the image header and fills
            // outWidth and outHeight without creating a bitmap.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(files.first().absolutePath, options)
            binding_.layResolDialogInfoFile.visibility = View.VISIBLE
            binding_.tvResolDialogInfoFile.text = "${options.outWidth} x ${options.outHeight}"
        }
        else binding_.layResolDialogInfoFile.visibility = View.GONE

        if(files.size == 1 && !files.first().isDirectory) binding_.layIncludeDialogInfoFile.visibility = View.GONE
        else binding_.layIncludeDialogInfoFile.visibility = View.VISIBLE

        thread(block = ShowFilesInfoTask(files, binding_, filesDeep, activity))
    }


    /**
     * Holds the state of one copy or move run. Control passes between background threads started
     * by threadInserting and the replace dialog on the UI thread. The list, the conflict answers
     * and the byte counters live here so that each new thread continues where the last one
     * stopped.
     */
    inner class InsertingOperations {
        private var cb: ((success: Boolean) -> Unit)? = null
        /**
         * doAll holds the answer for every remaining conflict once the checkbox is ticked. doOnce
         * holds the answer for the next conflict only and is cleared once used.
         */
        internal var doAll: Int? = null
        internal var doOnce: Int? = null
        private var haveErr = false
        /**
         * lastPercent is the last percent sent to the dialog. sizeAll is the total byte count from
         * getSizeFiles. sizeComplete counts the bytes handled so far.
         */
        private var lastPercent = 0
        internal var regim = REGIM_NO
        private var sizeAll = 0L
        internal var filesToInsert = mutableListOf<File>()
        internal var targetPath = ""
        private var sizeComplete = -1L

        /**
         * Returns at once while another operation runs, so its state is left alone. Otherwise
         * resets all per-run state before validating, so a rejected call leaves nothing from a
         * previous run behind.
         */
        fun preparation(activity: Activity, files: MutableList<File>, regim_: Int, targetPath_: String, callBack: (success: Boolean) -> (Unit)) {
            if (operationsRunning) return
            if (showing) return
            flCancel = false
            regim = regim_
            filesToInsert = files
            lastPercent = -1
            sizeComplete = 0
            targetPath = targetPath_
            cb = callBack
            flCancel = false
            doOnce = null
            doAll = null
            haveErr = false
            namesCopyMoveArray.clear()
            // checkRighting removes items that no longer exist and rejects recursive inserts and
            // moves into the same folder, all before the total size is measured.
            if (!checkRighting(activity)) return
            if (filesToInsert.isEmpty()) { errMesEmpty(activity); return }
            sizeAll = getSizeFiles(filesToInsert)
            // A total of zero ends the run here, which also keeps updComplete from dividing by
            // zero.
            if (sizeAll <= 0) { errMesEmpty(activity); return }
            if (!checkFreeMemory(activity)) return
            // The flag is set before the dialog is scheduled and before the thread starts, so the
            // delayed showDialog finds it true.
            operationsRunning = true
            delayedDialogShowing(activity, regim_)
            threadInserting(activity)
        }

        /**
         * Each call starts a new worker thread. When a name clash has no answer yet, the thread
         * posts dialogReplace and ends, leaving the clashing file at the end of the list; the
         * dialog's answer starts a fresh thread that retries that same file.
         */
        private fun threadInserting(activity: Activity) {
            thread {
                // Files are taken from the end of the list; a name conflict pauses the thread until the user answers
                while (filesToInsert.isNotEmpty() && !flCancel) {
                    val target = File(targetPath, filesToInsert.last().name)
                    if (target.exists()) {
                        // doAll takes precedence over a one-time answer.
                        val doIt = doAll ?: doOnce
                        if (doIt == null) {
                            activity.runOnUiThread { dialogReplace(activity, target) }
                            return@thread
                        }
                        // Cleared here so that the next clash asks again, unless doAll is set.
                        doOnce = null
                        when (doIt) {
                            FILES_DO_REPLACE -> copyMoveFile(activity, target)
                            // FILES_DO_SKIP falls into the else branch, which counts the skipped
                            // file's size as done so the percent can still reach the end.
                            FILES_DO_BOTH -> saveBothFile(activity, target)
                            else -> updComplete(activity, null)
                        }
                    } else copyMoveFile(activity, target)
                    // The item is removed even when copyMoveFile returned early after an error or
                    // a cancel.
                    filesToInsert.removeAt(filesToInsert.lastIndex)
                }
                // The scan runs after cancelled runs too, covering whatever paths were recorded.
                try {
                    MediaScannerConnection.scanFile(activity, namesCopyMoveArray.toTypedArray(), null, null)
                } catch (e: Exception) {
                    LogTManager.writeErr(activity, "_FilesTManager -> _InsertingOperations -> _MediaScannerConnection")
                }
                activity.runOnUiThread { insertingFinishing(activity) }
            }
        }

        /**
         * Runs on the UI thread. It makes sure the progress dialog exists, switches it to the
         * question layout and wires each answer to goContinue. Because this is already the UI
         * thread, the runOnUiThread inside showDialog runs at once, so the new binding exists
         * before the lines below use it. Cancel raises flCancel and resumes with a skip, so the
         * new worker's loop exits and goes straight to finishing.
         */
        internal fun dialogReplace(activity: Activity, newFile: File) {
            // Records the answer, makes it permanent if the checkbox is ticked, and restarts the
            // worker thread on the same file.
            fun goContinue(doIt: Int) {
                binding.layProgressDialogReplace.visibility = View.VISIBLE
                binding.layQwestionDialogReplace.visibility = View.GONE
                doOnce = doIt
                if (binding.chboxDialogReplace.isChecked) doAll = doIt
                threadInserting(activity)
            }
            showDialog(activity, regim)
            binding.layProgressDialogReplace.visibility = View.GONE
            binding.layQwestionDialogReplace.visibility = View.VISIBLE
            binding.tvTitleDialogReplace.text = activity.resources.getString(R.string.err_already_exist, newFile.name)
            binding.tvChboxDialogReplace.setOnClickListener { binding.chboxDialogReplace.isChecked = !binding.chboxDialogReplace.isChecked }
            binding.butSkipDialogReplace.setOnClickListener { goContinue(FILES_DO_SKIP) }
            binding.butReplaceDialogReplace.setOnClickListener { goContinue(FILES_DO_REPLACE) }
            binding.butSaveBothDialogReplace.setOnClickListener { goContinue(FILES_DO_BOTH) }
            binding.butCancelDialogReplace.setOnClickListener {
                flCancel = true
                goContinue(FILES_DO_SKIP)
            }
        }

        /**
         * Inserts the last listed item at target. Copying onto itself only counts progress. An
         * existing target is deleted first, which is what a replace needs. A cut within one
         * storage is tried as a single Files.move; otherwise every file is streamed with a
         * BUFFER_SIZE buffer into the mirrored path, and a cut deletes the source only after every
         * file was copied. A cancel or an error deletes the partial file and returns, so the
         * source of a cut is kept.
         */
        internal fun copyMoveFile(activity: Activity, target: File) {
            val sourceFile = filesToInsert.last()
            if (target.absolutePath == sourceFile.absolutePath) { updComplete(activity, null); return }
            if (target.exists()) target.deleteRecursively()
            // The target's paths are recorded before the write so the scanner also sees what was
            // replaced; for a cut, the source's paths are recorded too.
            namesCopyMoveArray.addAll(getFilesNamesInPath(target.absolutePath))
            if (regim == REGIM_CUT) namesCopyMoveArray.addAll(getFilesNamesInPath(sourceFile.absolutePath))
            if (regim == REGIM_CUT) {
                // On the same disk a move is just a rename
                try {
                    // Both paths resolve to storage roots through getDiskForFile. If the move
                    // throws, the empty catch lets the method fall through to the copy below.
                    if (getDiskForFile(sourceFile.absolutePath) == getDiskForFile(target.absolutePath)) {
                        // The size is taken before the move, while the source still holds it.
                        val size = getSizeFiles(arrayListOf(sourceFile))
                        Files.move(sourceFile.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
                        updComplete(activity, size)
                        namesCopyMoveArray.addAll(getFilesNamesInPath(target.absolutePath))
                        namesCopyMoveArray.addAll(getFilesNamesInPath(sourceFile.absolutePath))
                        return
                    }
                } catch (e: Exception) { }
            }
            // For a directory, the list comes from getDeepListSelected. For a single file, it is
            // just that file.
            val filesToCopy = if (sourceFile.isDirectory) getDeepListSelected(arrayListOf(sourceFile)) else arrayListOf(sourceFile)
            for (i in filesToCopy.indices) {
                // A cancel between files leaves the files already copied in place.
                if (flCancel) return
                // Each path is rebased from the source onto the target. With source /a/dir and
                // target /b/dir, /a/dir/x/y.txt becomes /b/dir/x/y.txt.
                val fileNew = File(filesToCopy[i].absolutePath.replace(sourceFile.absolutePath, target.absolutePath))
                if (!filesToCopy[i].isDirectory) {
                    fileNew.parentFile?.mkdirs()
                    var input: InputStream? = null
                    var output: OutputStream? = null
                    try {
                        input = FileInputStream(filesToCopy[i])
                        output = FileOutputStream(fileNew)
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            // A cancel in the middle of a file closes both streams and deletes the
                            // partial copy before returning.
                            if (flCancel) {
                                input.close()
                                output.flush()
                                output.close()
                                fileNew.deleteRecursively()
                                return
                            }
                            output.write(buffer, 0, read)
                            // Progress is counted per chunk read, so large files update the
                            // percent as they go.
                            updComplete(activity, read.toLong())
                        }
                        input.close()
                        output.flush()
                        output.close()
                    } catch (e: Exception) {
                        LogTManager.writeErr(activity, "_FilesTManager -> _copyMoveFile -> Exception (${e.message})")
                        haveErr = true
                        input?.close()
                        output?.flush()
                        output?.close()
                        fileNew.deleteRecursively()
                        return
                    }
                } else fileNew.mkdirs()
            }
            namesCopyMoveArray.addAll(getFilesNamesInPath(target.absolutePath))
            if (regim == REGIM_CUT) {
                namesCopyMoveArray.addAll(getFilesNamesInPath(sourceFile.absolutePath))
                sourceFile.deleteRecursively()
            }
        }

        /**
         * correctFileName picks a free name such as "a (2).txt". When none of its 999 candidates
         * is free, the item is counted as done and skipped.
         */
        internal fun saveBothFile(activity: Activity, target: File) {
            val fileNew = correctFileName(target)
            if (fileNew == null) { updComplete(activity, null); return }
            copyMoveFile(activity, fileNew)
        }

        /**
         * Hides the dialog, clears the running flag and always calls the callback with true. It
         * then shows one message: abort first, otherwise error, otherwise completion.
         */
        internal fun insertingFinishing(activity: Activity) {
            if (showing) hideDialog(activity)
            operationsRunning = false
            cb?.invoke(true)
            if (flCancel) showMes.show(activity, activity.resources.getString(R.string.operation_abort))
            else if (haveErr) showMes.show(activity, activity.resources.getString(R.string.error))
            else showMes.show(activity, activity.resources.getString(R.string.insetring_complete))
        }

        /**
         * Walks the list backwards so that removeAt does not shift items not yet visited. A target
         * that equals a source, or lies inside it, is rejected as recursive; the "$path/" form
         * keeps /a/b from matching /a/bc. For a cut, the item left at index 0 is checked against
         * the target: moving /x/a.txt into /x is rejected.
         */
        private fun checkRighting(activity: Activity): Boolean {
            for (i in filesToInsert.size - 1 downTo 0) {
                if (!filesToInsert[i].exists()) filesToInsert.removeAt(i)
                else {
                    val path = filesToInsert[i].absolutePath
                    if (targetPath == path || targetPath.startsWith("$path/")) { errRecursive(activity); return false }
                    if (i == 0) {
                        if (targetPath == (filesToInsert[i].parentFile?.absolutePath ?: "") && regim == REGIM_CUT) {
                            errMatchPath(activity)
                            return false
                        }
                    }
                }
            }
            // If every item was missing, no_files is shown and the run stops.
            if (filesToInsert.isEmpty()) { errFilesNo(activity); return false }
            return true
        }

        /**
         * Adds the lengths of every walked file for sources that need a real copy: always for
         * REGIM_COPY, and for a cut only when the target is not under the source's storage root.
         * For example, cutting 2 GB between folders on one storage needs 0 bytes. The sum is
         * compared with the free bytes StatFs reports for targetPath.
         */
        private fun checkFreeMemory(context: Context): Boolean {
            var sizeNeed = 0L
            filesToInsert.forEach { source ->
                for (i in listStorages.indices)
                    if (source.absolutePath.startsWith(listStorages[i].path) && (!targetPath.startsWith(listStorages[i].path) || regim == REGIM_COPY))
                        for (file in source.walk()) sizeNeed += file.length()
            }
            if (sizeNeed > StatFs(targetPath).freeBytes) { errFreeSpace(context); return false }
            return true
        }

        /**
         * A null value adds the size of the current item, for skips and self-copies. The percent
         * uses Long arithmetic: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. Only a change in
         * the percent is sent to the dialog.
         */
        internal fun updComplete(activity: Activity, value: Long?) {
            sizeComplete += value ?: getSizeFiles(arrayListOf(filesToInsert.last()))
            val percent = (sizeComplete * 100 / sizeAll).toInt()
            if (lastPercent != percent) {
                setPercent(activity, percent)
                lastPercent = percent
            }
        }
    }


    /**
     * Holds the state of one zip or unzip run. preparationZip resets it, a worker thread updates
     * it, and zipFinishing reports it on the UI thread.
     */
    inner class ZippingOperations {
        internal var cb: ((success: Boolean) -> Unit)? = null
        internal var haveErr = false
        private var lastPercent = 0
        private var regim = REGIM_NO
        private var sizeAll = 0L
        internal var filesZip = mutableListOf<File>()
        private var sizeComplete = -1L

        /**
         * Builds a new archive named ArchiveNNN.zip in the parent folder of the first selected
         * item, where NNN is the current millisecond time, made unique if needed. Each selected
         * item is walked and every file is streamed into an entry. A cancel or an error deletes
         * the archive. zipFinishing then runs on the UI thread with the archive's path.
         */
        fun zipping(activity: Activity, files_: MutableList<File>, callBack: (success: Boolean) -> (Unit)) {
            if (!preparationZip(activity, REGIM_ZIP, files_, callBack)) return
            // A null parent folder, or no free archive name, ends the call here without starting a
            // thread.
            val nameArch = createArchName(filesZip.first().parent) ?: return
            thread {
                try {
                    ZipOutputStream(FileOutputStream(nameArch)).use { zipOut ->
                        for (fileZip in filesZip) {
                            if (flCancel) break
                            // Entry names are relative to the folder holding the selected file
                            val parent = fileZip.parentFile?.absolutePath ?: ""
                            for (file in fileZip.walk()) {
                                if (flCancel) break
                                // With parent /sd/Docs, the file /sd/Docs/photos/a.jpg becomes the
                                // entry "photos/a.jpg".
                                val entryName = file.absolutePath.removePrefix(parent).removePrefix("/")
                                if (file.isDirectory) {
                                    // In the zip format, a trailing slash marks a directory entry;
                                    // such an entry has no data.
                                    zipOut.putNextEntry(ZipEntry("$entryName/"))
                                    zipOut.closeEntry()
                                    continue
                                }
                                zipOut.putNextEntry(ZipEntry(entryName))
                                FileInputStream(file).use { input ->
                                    val buffer = ByteArray(BUFFER_SIZE)
                                    while (true) {
                                        val read = input.read(buffer)
                                        // A cancel ends the current entry early; the checks in the
                                        // outer loops then stop the walk.
                                        if (read == -1 || flCancel) break
                                        zipOut.write(buffer, 0, read)
                                        updComplete(activity, read)
                                    }
                                }
                                zipOut.closeEntry()
                            }
                        }
                    }
                    // Runs after use has closed the stream, so the incomplete archive can be
                    // removed.
                    if (flCancel) File(nameArch).delete()
                } catch (e: Exception) {
                    haveErr = true
                    activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.error)) }
                    LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _zipping (${e.message})")
                    File(nameArch).delete()
                }
                activity.runOnUiThread { zipFinishing(activity, nameArch) }
            }
        }

        /**
         * Unpacks one archive into a folder next to it that has the archive's name without its
         * extension, made unique by correctFileName. Entries are streamed out on a background
         * thread. A cancel deletes the whole folder, and zipFinishing runs on the UI thread with a
         * null name.
         */
        fun unZipping(activity: Activity, files: MutableList<File>, callBack: (success: Boolean) -> (Unit)) {
            if (!preparationZip(activity, REGIM_UNZIP, files, callBack)) return
            // Entry names are decoded as cp866 instead of UTF-8. A damaged archive ends the operation
            // with an error.
            val zipFile = try { ZipFile(filesZip.first(), Charset.forName("cp866")) } catch (e: Exception) {
                haveErr = true
                LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _unZipping (${e.message})")
                // This runs on the caller's thread, before any worker exists, so the message and
                // finishing are called directly.
                showMes.show(activity, activity.resources.getString(R.string.error))
                zipFinishing(activity, null)
                return
            }
            // For /sd/backup.zip, removing "zip" and then "." gives /sd/backup. If that folder
            // exists, correctFileName picks /sd/backup (2).
            var folderUnzip = File(filesZip.first().absolutePath.removeSuffix(filesZip.first().extension).removeSuffix("."))
            folderUnzip = correctFileName(folderUnzip) ?: return
            folderUnzip.mkdirs()
            thread {
                try {
                    // The trailing separator keeps a sibling such as /sd/backup2/x from passing
                    // the prefix check below.
                    val folderPath = folderUnzip.canonicalPath + File.separator
                    val entries = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        if (flCancel) break
                        val entry = entries.nextElement()
                        val fileOut = File(folderUnzip, entry.name)
                        // Entries pointing outside the target folder are skipped
                        if (!fileOut.canonicalPath.startsWith(folderPath)) continue
                        if (entry.isDirectory) { fileOut.mkdirs(); continue }
                        // Parent folders are created for each file, since a file entry can come
                        // before its directory entry or have none.
                        fileOut.parentFile?.mkdirs()
                        zipFile.getInputStream(entry).use { input ->
                            FileOutputStream(fileOut).use { output ->
                                val buffer = ByteArray(BUFFER_SIZE)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1 || flCancel) break
                                    output.write(buffer, 0, read)
                                    updComplete(activity, read)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    haveErr = true
                    activity.runOnUiThread { showMes.show(activity, activity.resources.getString(R.string.error)) }
                    LogTManager.writeErr(activity, "_FilesTManager -> _ZippingOperations -> _unZipping (${e.message})")
                } finally { zipFile.close() }
                if (flCancel) folderUnzip.deleteRecursively()
                activity.runOnUiThread { zipFinishing(activity, null) }
            }
        }

        /**
         * filesZip is set before any check. An empty list shows a hint, and a running operation
         * returns false silently. The total size of the inputs must fit in the free space of the
         * first file's storage. The dialog is scheduled before operationsRunning is set; that is
         * enough because showDialog reads the flag only after the 500 ms delay. Returns true when
         * the caller should start its work.
         */
        private fun preparationZip(activity: Activity, regim_: Int, files_: MutableList<File>, callBack: (success: Boolean) -> (Unit)): Boolean {
            filesZip = files_
            if (files_.isEmpty()) { errMesEmpty(activity); return false }
            if (operationsRunning) return false
            if (getSizeFiles(filesZip) > StatFs(files_.first().absolutePath).freeBytes) { errFreeSpace(activity); return false }
            delayedDialogShowing(activity, regim_)
            operationsRunning = true
            haveErr = false
            regim = regim_
            cb = callBack
            flCancel = false
            lastPercent = -1
            sizeComplete = 0
            sizeAll = getSizeFiles(filesZip)
            return true
        }

        /**
         * Hides the dialog, clears the flag and always calls the callback with true. Abort or done
         * is shown only when no error occurred, since errors were already reported. After a
         * successful zip, the rename dialog opens on the new archive with the new_zip title, and
         * ZipFinishedCallback receives the result.
         */
        internal fun zipFinishing(activity: Activity, name: String?) {
            if (showing) hideDialog(activity)
            operationsRunning = false
            cb?.invoke(true)
            if (!haveErr) {
                if (flCancel) showMes.show(activity, activity.resources.getString(R.string.operation_abort))
                else showMes.show(activity, activity.resources.getString(R.string.done))
            }
            if (!flCancel && !haveErr && regim == REGIM_ZIP && name != null)
                activity.runOnUiThread {
                    renameFile(activity, File(name), activity.resources.getString(R.string.new_zip), ZipFinishedCallback(this))
                }
        }

        /**
         * With path /sd/Docs, the candidate is /sd/Docs/Archive<millis>.zip, and correctFileName
         * adds " (2)" and so on if that name is taken.
         */
        private fun createArchName(path: String?): String? {
            if (path == null) return null
            val file = correctFileName(File(path + "/Archive" + System.currentTimeMillis() + ".zip")) ?: return null
            return file.absolutePath
        }

        /**
         * Same percent rule as in the insert operations: 8192 of 16384 bytes gives 50.
         */
        internal fun updComplete(activity: Activity, value: Int) {
            sizeComplete += value
            val percent = (sizeComplete * 100 / sizeAll).toInt()
            if (lastPercent != percent) {
                setPercent(activity, percent)
                lastPercent = percent
            }
        }
    }


    companion object {
        /**
         * Pairs a list of files with a regim value; createBuffer gives an empty list with
         * REGIM_NO.
         */
        data class BufferOperation(var files: MutableList<File>, var regim: Int)
        fun createBuffer() = BufferOperation(mutableListOf(), REGIM_NO)

        /**
         * showDialog picks the dialog's text and layout by these regim values.
         */
        const val REGIM_NO = 0; const val REGIM_COPY = 1
        const val REGIM_CUT = 2; const val REGIM_ZIP = 3; const val REGIM_UNZIP = 4; const val REGIM_DEL = 5; const val REGIM_RESTORE = 6

        const val STORAGE_FISICAL = 1

        /**
         * These are the answers to a name clash. In threadInserting, any value other than REPLACE
         * or BOTH skips the file.
         */
        const val FILES_DO_SKIP = 1; const val FILES_DO_REPLACE = 2; const val FILES_DO_BOTH = 3

        const val TIME_DELAY_SHOW = 500L; const val TIME_DELAY_HIDE = 500L

        const val BUFFER_SIZE = 4096
        /**
         * These are the error codes delFinishing turns into messages.
         */
        const val CANT_DELETE = 1; const val CANT_TRASHING = 2

        /**
         * TRASH_NAME is resolved under each storage root. FILE_PROPERTIES is the file inside each
         * trashed item's folder, and PROPERTIES_PATH is the key that holds the original path.
         */
        const val TRASH_NAME = ".tdev_fm/.trash"; const val FILE_PROPERTIES = ".tdev_nm-trashed.properties"; const val PROPERTIES_PATH = "path"


        /**
         * Lists the storages with the primary one first. On API 30 and above it uses
         * StorageManager volumes that have a directory: the primary one gets the mobile label and
         * the phonemem icon, and the others are named after their folder. Below API 30 it takes
         * external storage and then derives other roots from the app's external files directories.
         * Any exception leaves only the primary external storage.
         */
        fun getStorages(context: Context): MutableList<Disk> {
            val listTemp = mutableListOf<Disk>()
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val mStorageVolumes = storageManager.storageVolumes
                    for (volume in mStorageVolumes)
                        if (volume.directory != null)
                            if (volume.isPrimary) listTemp.add(0, Disk(STORAGE_FISICAL, volume.directory!!.absolutePath, context.resources.getString(
                                R.string.mobile), R.drawable.phonemem))
                            else listTemp.add(Disk(STORAGE_FISICAL, volume.directory!!.absolutePath, volume.directory!!.name, R.drawable.sdcard))
                }
                else {
                    listTemp.add(Disk(STORAGE_FISICAL, Environment.getExternalStorageDirectory().absolutePath, context.resources.getString(R.string.mobile), R.drawable.phonemem))
                    val list = context.getExternalFilesDirs(null)
                    // Index 0 is skipped because the first external files directory lies on
                    // primary storage, which is already added.
                    for (m in 1 until list.size) {
                        var path = ""
                        val pathParts = list[m].absolutePath.split("/")
                        for (k in pathParts.indices) {
                            // The path is cut at the "Android" segment.
                            // /storage/ABCD-1234/Android/data/x/files splits with a leading empty
                            // segment, giving "//storage/ABCD-1234", which File normalizes to
                            // /storage/ABCD-1234.
                            if (pathParts[k] == "Android") break
                            path += "/" + pathParts[k]
                        }
                        val f = File(path)
                        if (f.exists()) listTemp.add(Disk(STORAGE_FISICAL, f.absolutePath, f.name, R.drawable.sdcard))
                    }
                }
                // If no volume had a directory, primary external storage is added so the list is
                // never empty.
                if(listTemp.isEmpty()) listTemp.add(Disk(STORAGE_FISICAL, Environment.getExternalStorageDirectory().absolutePath, context.resources.getString(R.string.mobile), R.drawable.phonemem))
            } catch (e: Exception) {
                LogTManager.writeErr(context, "_AuxiliaryMain -> _Disks -> _loadDisksPaths (${e.message})")
                listTemp.clear()
                listTemp.add(Disk(STORAGE_FISICAL, Environment.getExternalStorageDirectory().absolutePath, context.resources.getString(R.string.mobile), R.drawable.phonemem))
            }
            return listTemp
        }


        /**
         * Returns the file itself if its name is free. Otherwise it tries the suffixes " (2)" to "
         * (1000)", and returns null if all of them exist. For a file with an extension, the suffix
         * goes before it: /d/a.txt becomes /d/a (2).txt. Directories and names without an
         * extension get the suffix at the end.
         */
        fun correctFileName(file: File): File? {
            if (!file.exists()) return file
            for (i in 1..999) {
                val name = if(file.isDirectory) file.absolutePath + " (${i + 1})"
                else "${file.absolutePath.removeSuffix(if (file.extension.isEmpty()) "" else "." + file.extension)} (${i + 1})" + if (file.extension.isEmpty()) "" else "." + file.extension
                if (!File(name).exists()) return File(name)
            }
            return null
        }
    }
}

/**
 * setFileIcon checks these lists against the lowercased extension; isAudio matches the extension
 * exactly as written.
 */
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

/**
 * Sets the icon for a list item. The pending Glide request on the view is cleared first, so a
 * reused view does not show a late image. Folders get the folder drawable. Images and videos,
 * except djvu, load a preview of the file itself. Other types get either a tinted background with
 * a short label in tv or a dedicated drawable; for an apk, the icon is read from the package. The
 * when branches are checked in order, and the first match wins.
 */
fun setFileIcon(context: Context, iv: AppCompatImageView, tv: TextView?, file: File) {
    Glide.with(context).clear(iv)
    if (file.isDirectory) {
        iv.clearColorFilter()
        iv.setImageResource(R.drawable.filetype_folder)
        tv?.visibility = View.GONE
    } else {
        // Lowercasing lets "PDF" and "pdf" select the same branch.
        val extension = file.extension.lowercase(Locale.ROOT)
        // Images and videos show a preview of the file itself; djvu is always drawn as a document
        if ((file.isVideo() || file.isImage()) && !arrayDjvuExtension.contains(extension)) {
            iv.clearColorFilter()
            // A file that no longer exists shows a block icon instead of a preview.
            if (file.exists()) {
                Glide.with(context).load(file.absolutePath).centerCrop().into(iv)
            } else {
                Glide.with(context).load(R.drawable.ic_baseline_block_24).centerCrop().into(iv)
            }
            tv?.visibility = View.GONE
        } else {
            when {
                arrayPdfExtension.contains(extension) -> {
                    // The color tints the shared background drawable, and tv shows the type label
                    // on top of it.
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
                    // XML and HTML labels get a "</>" prefix; the HTML label also includes the
                    // uppercased extension.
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
                    tv?.text = file.extension.uppercase(Locale.ROOT)
                    tv?.visibility = View.VISIBLE
                }
                arrayApkExtension.contains(extension) -> {
                    iv.clearColorFilter()
                    tv?.visibility = View.GONE
                    var icon: Drawable? = null
                    try {
                        val pm = context.packageManager
                        // getPackageArchiveInfo returns null for a file it cannot parse. The
                        // null-safe chain then leaves icon null, and the apk drawable is used.
                        val pi = pm.getPackageArchiveInfo(file.absolutePath, 0)

                        // Source paths must point to the archive for loadIcon to read its resources
                        pi?.applicationInfo?.sourceDir = file.absolutePath
                        pi?.applicationInfo?.publicSourceDir = file.absolutePath
                        icon = pi?.applicationInfo?.loadIcon(pm)
                    } catch (e: Exception) {
                    }
                    // Glide accepts either the loaded Drawable or the fallback resource id.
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
                    // The label text is cleared so a reused view does not keep the text of another
                    // type.
                    tv?.text = ""
                }
            }

        }
    }
}


// Parent folder path with the prefix of the storage that contains it removed
fun getPathFile(file: File): String {
    var path = (file.parentFile?.absolutePath ?: "")
    for (idx in 0 until (filesManager.listStorages.size)) {
        if (path.startsWith(filesManager.listStorages[idx].path)) {
            path = path.removePrefix(filesManager.listStorages[idx].path)
            break
        }
    }
    return path
}

/**
 * Builds a short date label. A time of 0 gives an empty string. Same day as now gives today, and
 * the day 24 hours ago gives todayPre, each followed by ", HH:mm" when time is set. Otherwise the
 * date is shown as day and month name, with the year added unless it matches the current year.
 * Days and years are compared through getDate and getYear.
 */
fun getDateFile(context: Context, file: File, time: Boolean): String {
    val fileTime = getFileTime(file)
    val thisDayMilli = System.currentTimeMillis()
    // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an Int before it is subtracted from the
    // Long time.
    val todayMilliPre = thisDayMilli - 1000 * 60 * 60 * 24
    var titleByDate: String
    if (fileTime == 0L) {
        titleByDate = ""
    } else {
        if (getDate(fileTime) == getDate(thisDayMilli)) {
            titleByDate = context.resources.getString(R.string.today)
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
 * Uses decimal steps of 1000 and formats two decimals. For example, 1500 bytes gives "1.50", which
 * the trimming below turns into "1.5" before the kilobyte unit is added. Exactly 2,000,000 bytes
 * gives "2.00", which becomes "2" with the megabyte unit.
 */
fun bytesRecalc(context: Context, bytes_: Long): String {
    val bytes = bytes_.toDouble()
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
            // After ".00" is removed, a number that still has a dot loses at most one trailing
            // zero.
            if (it.contains(".")) it.removeSuffix("0")
            else it
        } + " " + unit
}


/**
 * Returns an empty list for a missing path and a one-item list with the given path for a file. For
 * a directory it returns the absolute paths of its direct child files; subfolders and their
 * contents are left out. An unreadable directory gives an empty list.
 */
fun getFilesNamesInPath(path_: String): List<String> {
    val file = File(path_)
    if (!file.exists()) {
        return ArrayList()
    } else {
        val list = mutableListOf<String>()
        if (file.isDirectory) {
            file.listFiles()?.filter { !it.isDirectory }?.forEach {
                list.add(it.absolutePath)
            }
        } else {
            list.add(path_)
        }
        return list
    }
}

fun getDiskForFile(path: String): String {
    // Picks the first storage whose root appears anywhere in the path, using contains rather than
    // a prefix check. Returns "" when none matches.
    val disk = filesManager.listStorages.find { path.contains(it.path) }
    return disk?.path ?: ""
}

/**
 * Looks up the type from the extension alone; an unknown extension gives null.
 */
fun getMime(file: File): String? {
    val mimeMap = MimeTypeMap.getSingleton()
    return mimeMap.getMimeTypeFromExtension(file.extension)
}

fun File.isVideo(): Boolean {
    val mimeMap = MimeTypeMap.getSingleton()
    // The type comes from the extension, not the file's contents, so a missing file can still
    // count as a video.
    return mimeMap.getMimeTypeFromExtension(extension)?.startsWith("video/") ?: false
}

fun File.isImage(): Boolean {
    val mimeMap = MimeTypeMap.getSingleton()
    return mimeMap.getMimeTypeFromExtension(extension)?.startsWith("image/") ?: false
}

fun File.isAudio(): Boolean {
    // The extension is compared exactly with the lowercase list entries.
    return arrayAudioExtension.contains(extension)
}

// Shows the hint while the entered name contains characters not allowed in file names
fun makeNameFileFilter(tvHint: TextView): TextWatcher {
    return object : TextWatcher {
        /**
         * These nine characters turn the hint on.
         */
        val forbiddenChars = setOf('\\', '/', ':', '*', '?', '"', '<', '>', '|')

        override fun afterTextChanged(s: Editable?) {
            var error = false
            forbiddenChars.forEach {
                if (s.toString().contains(it)) {
                    error = true
                }
            }
            // INVISIBLE keeps the hint's space in the layout. Only VISIBLE blocks saving in
            // actionFolder.
            tvHint.visibility = if (error) View.VISIBLE else View.INVISIBLE
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
