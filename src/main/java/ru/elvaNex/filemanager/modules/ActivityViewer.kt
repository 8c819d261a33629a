/*
 * Runs a full-screen viewer that shows images with Glide and videos in a VideoView with a seek
 * bar, a play button and skip buttons. Its state lives in the top-level imgViewerData. launch
 * fills it, onCreate reads the list and start file from it, and onPause writes back the current
 * file, video time and playing flag. Then showFile or onResume uses those values once and clears
 * them. A main-thread task moves the seek bar every half second until onDestroy removes it.
 * Per-path video positions and favorites live in sett and are written to preferences by the
 * helpers at the end.
 */
package ru.elvaNex.filemanager.modules

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.ActivityViewerBinding
import ru.elvaNex.filemanager.modules.filesManager.getDateFile
import ru.elvaNex.filemanager.modules.filesManager.isVideo

/**
 * Shows the images and videos of the list handed to launch one at a time; swipes page through
 * them; a vertical drag sets the brightness on the left half and the volume on the right. The
 * state that must survive a rotation (current file, video time, playing, controls, lock,
 * brightness) is kept in imgViewerData.
 */
class ActivityViewer : AppCompatActivity() {
    companion object {
        // changePosition codes: step forward, step back, show the current index again
        const val POS_NEXT = 1
        const val POS_PREV = 2
        const val POS_CUR = 3

        /**
         * The list and start file travel in the global imgViewerData rather than in the intent,
         * because onCreate reads them from there.
         */
        fun launch(activity: Activity, file: File, files: MutableList<File>, regimSimple: Boolean, editing: Boolean, adv: Boolean) {
            imgViewerData = ImgViewerData(file, files, null, null, null, null, true, regimSimple, editing, adv, false)
            activity.startActivity(Intent(activity, ActivityViewer::class.java))
        }
    }

    override fun attachBaseContext(base: Context) {
        // Wrapping the base context makes the resources of this activity, its menu texts and hints
        // included, resolve in the language chosen in the app's preferences.
        super.attachBaseContext(this.applySelectedAppLanguage(base))
    }

    private fun applySelectedAppLanguage(context: Context): Context {
        // Only the two known codes pick a locale; any other stored value returns the context
        // untouched, so the system language applies.
        val language = when(StorageTManager.prefsGetInt(context, LanguageTManager.PREFS_LANGUAGE)) {
            LanguageTManager.RU -> "ru"
            LanguageTManager.EN -> "en"
            else -> return context
        }
        val locale = Locale(language)
        val newConfig = Configuration(context.resources.configuration)
        // setDefault changes the process-wide default too, which timeToStr's String.format uses.
        Locale.setDefault(locale)
        newConfig.setLocale(locale)
        return context.createConfigurationContext(newConfig)
    }

    private lateinit var binding: ActivityViewerBinding
    val listMediaFiles: MutableList<File> = mutableListOf()
    /**
     * Indexes listMediaFiles; changePosition clamps every new value into 0 until size - 1.
     */
    var curMediaFilePosition = 0

    /**
     * Set by showFile; it gates the progress updates, the saving of video positions and the video
     * rows in updControls.
     */
    private var curIsVideo = false
    private val handler = Handler(Looper.getMainLooper())
    private val audio by lazy { getSystemService(AUDIO_SERVICE) as AudioManager }
    // Brightness or volume when the finger went down; a drag moves it by its share of the height
    private var dragFrom = 0f
    private val hideHint = Runnable { binding.tvHintActViewerImage.visibility = View.GONE }
    // Moves the seek bar and the time label along while the video plays
    private val progressUpdater = object : Runnable {
        override fun run() {
            if(curIsVideo && binding.videoCardPageImage.isPlaying) {
                binding.progressCardPageImage.progress = binding.videoCardPageImage.currentPosition
                binding.time1CardPageImage.text = timeToStr(binding.videoCardPageImage.currentPosition)
            }
            // Reposts itself whatever is shown, so it keeps running every 500 ms from onCreate
            // until onDestroy removes it.
            handler.postDelayed(this, 500)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeTManager.setTheme(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setOrientation()

        listMediaFiles.addAll(imgViewerData.list)
        // indexOf gives -1 when the start file is not in the list, which is clamped to 0 so the
        // first file is shown.
        curMediaFilePosition = listMediaFiles.indexOf(imgViewerData.startFile).coerceAtLeast(0)

        // Simple mode only views and pages; editing allows handing the file to another app
        if(imgViewerData.regimSimple) {
            binding.butSend2ActViewerImage.visibility = View.GONE
            binding.butDelete2ActViewerImage.visibility = View.GONE
            binding.butMenuActViewerImage.visibility = View.GONE
        }
        binding.butEditActViewerImage.visibility = if(imgViewerData.editing) View.VISIBLE else View.GONE
        binding.layFavoriteActViewerImage.visibility = if(viewerFavoriteOn) View.VISIBLE else View.GONE
        updAutoRotateText()
        // A brightness kept from before a rotation is applied to the new window; with null the
        // window keeps its default.
        imgViewerData.light?.let { setLight(it) }

        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // The start value is taken on touch-down so each drag is measured from it. With no
                // window brightness set yet it comes from the system setting, scaled from 0..255
                // to 0..1 (128 gives about 0.5, also the fallback when the setting is missing);
                // volume is the current music stream index.
                dragFrom = if(isLeftHalf(e)) imgViewerData.light
                    ?: (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f)
                else audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                // Returning true here keeps the gesture alive, so the detector goes on to report
                // the scrolls and flings that follow.
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                imgViewerData.regMenu = !imgViewerData.regMenu
                updControls()
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Mostly vertical flings are left to onScroll; a leftward fling (negative
                // velocity) goes forward, a rightward one back.
                if(abs(velocityX) < abs(velocityY)) return false
                if(velocityX < 0) goNext() else goPrev()
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Drags that move more sideways than up or down belong to paging; e1 is null when
                // the down event was not seen.
                if(e1 == null || abs(e2.x - e1.x) > abs(e2.y - e1.y)) return false
                // Upward drags give a positive share of the view height: on a 2000 px view, 500 px
                // up gives 0.25, so brightness 0.5 becomes 0.75.
                val shift = (e1.y - e2.y) / binding.layImageCardPageImage.height
                if(isLeftHalf(e1)) {
                    val light = (dragFrom + shift).coerceIn(0f, 1f)
                    setLight(light)
                    showHint(R.string.cur_light, R.string.cur_light_max, light, 1f)
                } else {
                    val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // The share is scaled to the stream's range: with max 15, a start of 5 and a
                    // shift of 0.25 give 5 + 3.75 = 8.75, rounded to 9.
                    val volume = (dragFrom + shift * max).roundToInt().coerceIn(0, max)
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                    imgViewerData.volume = volume
                    showHint(R.string.cur_volume, R.string.cur_volume_max, volume.toFloat(), max.toFloat())
                }
                return true
            }
        })
        binding.layImageCardPageImage.setOnTouchListener { _, event ->
            if(event.action == MotionEvent.ACTION_UP) handler.postDelayed(hideHint, 1000)
            // The detector's answer is returned so the view keeps getting the rest of the gesture.
            gestureDetector.onTouchEvent(event)
        }

        binding.videoCardPageImage.setOnPreparedListener { mp ->
            binding.progressCardPageImage.max = mp.duration
            binding.time2CardPageImage.text = timeToStr(mp.duration)
            binding.time1CardPageImage.text = timeToStr(binding.videoCardPageImage.currentPosition)
            binding.progressCardPageImage.progress = binding.videoCardPageImage.currentPosition
        }
        // At the end the video goes back to its start, so that is the position kept for it
        binding.videoCardPageImage.setOnCompletionListener {
            binding.videoCardPageImage.seekTo(0)
            binding.progressCardPageImage.progress = 0
            binding.time1CardPageImage.text = timeToStr(0)
            setPlayIcon(false)
        }
        binding.videoCardPageImage.setOnErrorListener { _, _, _ ->
            showMes.showErr(this)
            setPlayIcon(false)
            true
        }
        binding.progressCardPageImage.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic moves from progressUpdater or seekBy must not seek the video again.
                if(!fromUser) return
                binding.videoCardPageImage.seekTo(progress)
                binding.time1CardPageImage.text = timeToStr(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.imPauseCardPageImage.setOnClickListener { play(!binding.videoCardPageImage.isPlaying) }
        // The skip step comes from the settings in seconds, so 10 gives 10000 ms back or forward.
        binding.butTime1CardPageImage.setOnClickListener { seekBy(-sett.secondsToSeek * 1000) }
        binding.butTime2CardPageImage.setOnClickListener { seekBy(sett.secondsToSeek * 1000) }

        binding.butBackActViewerImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.layTouchFavorActViewerImage.setOnClickListener { changeFavorite() }
        binding.butSend2ActViewerImage.setOnClickListener { send() }
        binding.butDelete2ActViewerImage.setOnClickListener { delete() }
        binding.butMenuActViewerImage.setOnClickListener { binding.layBackMenuActViewerImage.visibility = View.VISIBLE }
        binding.layBackMenuActViewerImage.setOnClickListener { closeMenu() }
        binding.butInfoActViewerImage.setOnClickListener { closeMenu(); filesManager.showFilesInfo(this, mutableListOf(curFile())) }
        binding.butEditActViewerImage.setOnClickListener { closeMenu(); filesManager.openWith(this, curFile()) }
        binding.butSendActViewerImage.setOnClickListener { closeMenu(); send() }
        binding.butDeleteActViewerImage.setOnClickListener { closeMenu(); delete() }
        binding.butAutoRotateActViewerImage.setOnClickListener { closeMenu(); changeAutoRotate() }
        binding.butLockActViewerImage.setOnClickListener { closeMenu(); setLock(true) }
        binding.butUnlockCardPageImage.setOnClickListener { setLock(false) }

        // Back closes the menu first; a locked screen ignores it
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(closeMenu()) return
                if(imgViewerData.lock) return
                finish()
            }
        })

        // The banner is set up only when launch asked for it; otherwise its whole area is hidden.
        if(imgViewerData.adv) advManager.settBanner(this, binding.adBannerActViewerImage, binding.adLoadingActViewerImage, "YANDEX_AD_UNIT_ID")
        else binding.adLayActViewerImage.visibility = View.GONE

        // showFile sets curIsVideo before setLock restores the kept lock, whose updControls
        // depends on it.
        showFile()
        setLock(imgViewerData.lock)
        handler.post(progressUpdater)
    }

    override fun onPause() {
        super.onPause()
        // Empty after the last file was deleted: the viewer is finishing
        if(listMediaFiles.isEmpty()) return
        // Kept for a rotation or a return to the app; the video's time is only known once it is
        // prepared (duration is -1 before that)
        imgViewerData.list = listMediaFiles
        imgViewerData.startFile = curFile()
        if(curIsVideo && binding.videoCardPageImage.duration > 0) {
            imgViewerData.position = binding.videoCardPageImage.currentPosition
            imgViewerData.playing = binding.videoCardPageImage.isPlaying
        }
        // With position saving on, the time also goes into the per-path store, so opening the file
        // later resumes here.
        saveCurVideoPosition()
        binding.videoCardPageImage.pause()
        setPlayIcon(false)
    }

    override fun onResume() {
        super.onResume()
        // Only set when the activity went to the background without being re-created
        val position = imgViewerData.position ?: return
        binding.videoCardPageImage.seekTo(position)
        // A missing playing flag counts as paused; both values are cleared so they apply only
        // once.
        play(imgViewerData.playing == true)
        imgViewerData.position = null
        imgViewerData.playing = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this the self-reposting updater would keep running after the activity is gone.
        handler.removeCallbacks(progressUpdater)
        // The banner is destroyed only if onCreate set it up.
        if(imgViewerData.adv) advManager.destroyBanner(this, binding.adBannerActViewerImage)
    }

    /**
     * Shows the file at position. POS_CUR is used after the current file was deleted, so the
     * position of the gone file is not saved.
     */
    fun changePosition(code: Int, position: Int) {
        if(code != POS_CUR) saveCurVideoPosition()
        // Clamping keeps the index valid: a position of 7 in a 5-file list becomes 4.
        curMediaFilePosition = position.coerceIn(0, listMediaFiles.size - 1)
        showFile()
    }

    private fun goNext() {
        // At the last file a forward swipe does nothing; goPrev likewise stops at the first.
        if(curMediaFilePosition < listMediaFiles.size - 1) changePosition(POS_NEXT, curMediaFilePosition + 1)
    }

    private fun goPrev() {
        if(curMediaFilePosition > 0) changePosition(POS_PREV, curMediaFilePosition - 1)
    }

    private fun curFile(): File = listMediaFiles[curMediaFilePosition]

    private fun showFile() {
        val file = curFile()
        // Recorded in the top-level viewerLastFileShowing so it can be read once the viewer is
        // left.
        viewerLastFileShowing = file
        binding.tvNameActViewerImage.text = file.name
        binding.tvDate1ActViewerImage.text = getDateFile(this, file, true)
        updFavorite()

        // Stops the previous video before a new path or an image replaces it.
        binding.videoCardPageImage.stopPlayback()
        curIsVideo = file.isVideo()
        if(curIsVideo) {
            binding.imCardPageImage.visibility = View.GONE
            binding.layVideoCardPageImage.visibility = View.VISIBLE
            // The bar and labels show zeros until the prepared listener supplies the real
            // duration.
            binding.progressCardPageImage.progress = 0
            binding.progressCardPageImage.max = 0
            binding.time1CardPageImage.text = timeToStr(0)
            binding.time2CardPageImage.text = timeToStr(0)
            binding.videoCardPageImage.setVideoPath(file.absolutePath)
            // A state kept over a rotation wins over the saved position of the video
            val position = imgViewerData.position
                ?: (if(sett.viewerSaveVideoPos) getVideoPosition(this, file.absolutePath) else null)
            if(position != null) binding.videoCardPageImage.seekTo(position)
            // A new video starts playing unless a kept state says it was paused.
            play(imgViewerData.playing ?: true)
            imgViewerData.position = null
            imgViewerData.playing = null
        } else {
            binding.layVideoCardPageImage.visibility = View.GONE
            binding.imCardPageImage.visibility = View.VISIBLE
            Glide.with(this).load(file).into(binding.imCardPageImage)
        }
        updControls()
    }

    private fun saveCurVideoPosition() {
        if(!curIsVideo || !sett.viewerSaveVideoPos) return
        // Duration is not positive before the video is prepared, so no position is stored then.
        if(binding.videoCardPageImage.duration <= 0) return
        addVideoPosition(this, curFile().absolutePath, binding.videoCardPageImage.currentPosition)
    }

    private fun play(start: Boolean) {
        if(start) binding.videoCardPageImage.start() else binding.videoCardPageImage.pause()
        setPlayIcon(start)
    }

    private fun setPlayIcon(playing: Boolean) {
        binding.imPauseCardPageImage.setImageResource(
            if(playing) R.drawable.ic_baseline_pause_circle_outline_24 else R.drawable.ic_baseline_play_circle_outline_24)
    }

    private fun seekBy(ms: Int) {
        val duration = binding.videoCardPageImage.duration
        if(duration <= 0) return
        // Clamped to the video: at 3000 ms a 10000 ms step back gives -7000, which becomes 0.
        val position = (binding.videoCardPageImage.currentPosition + ms).coerceIn(0, duration)
        binding.videoCardPageImage.seekTo(position)
        binding.progressCardPageImage.progress = position
        binding.time1CardPageImage.text = timeToStr(position)
    }

    private fun timeToStr(ms: Int): String {
        // Whole seconds only: 65000 ms gives 1:05 and 3725000 ms gives 1:02:05.
        val s = ms / 1000
        return if(s >= 3600) String.format(Locale.getDefault(), "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.getDefault(), "%d:%02d", s / 60, s % 60)
    }

    // Top and bottom bars follow the tap toggle; the video rows only show for a video
    private fun updControls() {
        // A lock hides both bars whatever the tap toggle says.
        val visibility = if(imgViewerData.regMenu && !imgViewerData.lock) View.VISIBLE else View.GONE
        binding.layTopActViewerImage.visibility = visibility
        binding.layBottomActViewerImage.visibility = visibility
        binding.layVideoActViewerImage.visibility = if(curIsVideo) View.VISIBLE else View.GONE
        binding.layButsVidCardPageImage.visibility = if(curIsVideo) View.VISIBLE else View.GONE
    }

    private fun closeMenu(): Boolean {
        // The result tells the back callback whether this press was spent on closing the menu.
        if(binding.layBackMenuActViewerImage.visibility == View.GONE) return false
        binding.layBackMenuActViewerImage.visibility = View.GONE
        return true
    }

    // The lock overlay takes every touch, so paging and the controls are out of reach until unlock
    private fun setLock(lock: Boolean) {
        imgViewerData.lock = lock
        binding.layLockActViewerImage.visibility = if(lock) View.VISIBLE else View.GONE
        updControls()
    }

    private fun send() {
        filesManager.sendFiles(this, mutableListOf(curFile()))
    }

    private fun delete() {
        val file = curFile()
        // The confirmation gets a one-element list; the callback is built with the file and this
        // activity.
        filesManager.deletingQwestion(this, mutableListOf(file), false, null, DeleteResultCallback(file, this))
    }

    private fun updFavorite() {
        // Favorites are stored by absolute path, so the two buttons show the current state.
        val favorite = sett.galleryFavorites.contains(curFile().absolutePath)
        binding.butFavorite1ActNote.visibility = if(favorite) View.VISIBLE else View.GONE
        binding.butFavorite2ActViewerImage.visibility = if(favorite) View.GONE else View.VISIBLE
    }

    private fun changeFavorite() {
        val path = curFile().absolutePath
        // remove returns false when the path was absent, and then it is added, so each tap toggles
        // it.
        if(!sett.galleryFavorites.remove(path)) sett.galleryFavorites.add(path)
        // The whole collection is written under "gallery_favorites" after each change.
        StorageTManager.prefsSetStruct(this, "gallery_favorites", sett.galleryFavorites)
        updFavorite()
    }

    /**
     * Integer division: on a 1081 px view, x below 540 counts as left.
     */
    private fun isLeftHalf(e: MotionEvent) = e.x < binding.layImageCardPageImage.width / 2

    // Only the viewer's own window changes, so the system brightness stays as it was
    private fun setLight(light: Float) {
        imgViewerData.light = light
        // Reassigning the attributes is what makes the window apply the new brightness.
        window.attributes = window.attributes.apply { screenBrightness = light }
    }

    // The level in percent, or the _max text at the top of the range
    private fun showHint(text: Int, textMax: Int, level: Float, max: Float) {
        handler.removeCallbacks(hideHint)
        // Shows the level in percent: volume 9 of 15 gives 60, brightness 0.75 of 1 gives 75.
        binding.tvHintActViewerImage.text = if(level >= max) getString(textMax) else getString(text, (level * 100 / max).roundToInt().toString())
        binding.tvHintActViewerImage.visibility = View.VISIBLE
    }

    private fun setOrientation() {
        // The sensor follows the device in any direction; with autorotate off the screen stays in
        // portrait.
        requestedOrientation = if(sett.viewerAutorotate) ActivityInfo.SCREEN_ORIENTATION_SENSOR
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // The entry tells whether autorotation is on; a tap switches it
    private fun updAutoRotateText() {
        binding.butAutoRotateActViewerImage.text =
            resources.getString(if(sett.viewerAutorotate) R.string.autorotate_on else R.string.autorotate_off)
    }

    private fun changeAutoRotate() {
        // The flag flips in sett, and both the menu text and the requested orientation follow it
        // right away.
        sett.viewerAutorotate = !sett.viewerAutorotate
        updAutoRotateText()
        setOrientation()
    }
}

/**
 * lateinit: reading it before launch assigns it throws, and onCreate reads it first thing.
 */
lateinit var imgViewerData: ImgViewerData

/**
 * Decides in onCreate whether the favorite row is shown at all.
 */
var viewerFavoriteOn: Boolean = false

/**
 * Written by showFile each time a file is shown.
 */
var viewerLastFileShowing: File? = null


/**
 * Walks the saved entries in order, dropping those whose file no longer exists, and stops at the
 * entry for path. It returns null when no entry matches.
 */
fun getVideoPosition(context: Context, path: String): Int? {
    var time: Int? = null
    var haveDeleteOther = false

    // Removing through the iterator lets entries be dropped while the map is being walked.
    val iterator = sett.savesVideosPos.entries.iterator()
    while (iterator.hasNext()){ // Проверить и удалить сохранения видео, которых нет на устройстве
        val entry = iterator.next()
        val videoTimePath = entry.key
        val videoTime = entry.value
        val videoFile = File(videoTimePath)
        if (!videoFile.exists()){
            iterator.remove()
            haveDeleteOther = true
        }

        // The walk ends at the match, so entries after it are not checked in this call.
        if (videoTimePath == path){
            // Если есть такой файл, то возьмём его время
            time = videoTime
            break
        }
    }

    // Preferences are rewritten only when the walk dropped an entry.
    if (haveDeleteOther){
        saveVideoPositions(context)
    }


    return time

}
fun addVideoPosition(context: Context, path: String, time: Int){
    // An existing entry for the path is overwritten, and the whole map is saved at once.
    sett.savesVideosPos[path] = time
    saveVideoPositions(context)
}
fun saveVideoPositions(context: Context){
    // The full map is stored under "saves_video_positions" each time.
    StorageTManager.prefsSetStruct(context, "saves_video_positions", sett.savesVideosPos)
}
