/*
 * Shows the app's settings screen and keeps each row in step with the shared `sett` object and the
 * values stored through StorageTManager. A tap on a toggle row flips its field on `sett`, writes
 * the new value under a string key and redraws only that row. Number rows open a bounded input
 * dialog, and language, theme and font-size rows open the shared popup menu. Those three store
 * their choice and restart the screen so that attachBaseContext and ThemeTManager.setTheme apply
 * it. Every row is redrawn from the stored state in onResume, so changes made on other screens
 * show up on return.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

import ru.elvaNex.filemanager.databinding.ActivitySettingsBinding
import ru.elvaNex.filemanager.modules.ActivityPremium
import ru.elvaNex.filemanager.modules.AdvTManager
import ru.elvaNex.filemanager.modules.LanguageTManager
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.ThemeTManager
import ru.elvaNex.filemanager.modules.dialogEditInt
import ru.elvaNex.filemanager.modules.dialogInfo
import ru.elvaNex.filemanager.modules.isDebuggable
import ru.elvaNex.filemanager.modules.popupMenu
import ru.elvaNex.filemanager.modules.sett
import ru.elvaNex.filemanager.modules.showMes

class ActivitySettings : AppCompatActivity() {

    companion object {
        /**
         * Opened by goNotebookApp as an ACTION_VIEW intent, so whatever app handles that URI
         * scheme shows it.
         */
        const val LINK_APP_NOTEBOOK =
            "https://apps.rustore.ru/app/ru.elvanex.notemanager"

        /**
         * Starts the screen with a plain intent and no extras, and reloadActivity later reuses
         * this same intent to restart itself.
         */
        fun launch(activity: Activity)
        {
            val intent = Intent(activity, ActivitySettings::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Runs before onCreate, so every resource looked up by this activity, including the inflated
     * layout, comes from the context with the stored locale.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(applySelectedAppLanguage(base))
    }

    /**
     * Maps the stored language number to a locale tag. Any value other than RU or EN returns the
     * context unchanged, so the device locale stays in force. For EN, the tag "en" becomes the
     * process-wide default locale and the configuration locale, and a new context is built from
     * that configuration.
     */
    private fun applySelectedAppLanguage(context: Context): Context {
        val tag = when (StorageTManager.prefsGetInt(context, LanguageTManager.PREFS_LANGUAGE)) {
            LanguageTManager.RU -> "ru"
            LanguageTManager.EN -> "en"
            else -> return context
        }
        val locale = Locale(tag)
        // Copies the current configuration so that setLocale changes only the new context and not
        // the resources of the base context.
        val configuration = Configuration(context.resources.configuration)
        // Locale.setDefault changes the default for the whole process, so formatting code
        // elsewhere in the app also follows the chosen language from now on.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Set in onCreate. Every update function reads it, so none of them may run before onCreate has
     * inflated the layout.
     */
    private lateinit var binding: ActivitySettingsBinding

    //onCreate-----------------------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?)
    {
        //set Theme
        ThemeTManager.setTheme(this, false)

        //Set View
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        // The theme was applied just before inflation, because the view hierarchy takes its
        // styling from the theme in force when it is created.
        setContentView(binding.root)

        // Locks the screen to portrait, so rotation does not recreate the activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The backup row stays hidden, so its listener further down is never reached from the
        // screen.
        binding.layBackupActSett.visibility = View.GONE

        binding.butBackActSett.setOnClickListener { finish() }

        binding.layLanguageActSett.setOnClickListener { setLanguage() }
        binding.layThemeActSett.setOnClickListener { setTheme() }
        binding.layFontSizeActSett.setOnClickListener { fontSize() }

        binding.layPrmActSett.setOnClickListener { goPremium() }
        binding.layAutoUpdateActSett.setOnClickListener { autoUpdate() }

        binding.layGalleryActSett.setOnClickListener { gallery() }
        binding.layCountInAlbumsActSett.setOnClickListener { countInAlbums() }
        binding.layTrashActSett.setOnClickListener { trash() }
        binding.layDaysTrashActSett.setOnClickListener { trashDays() }

        binding.layPanelFavorActSett.setOnClickListener { favorites() }
        binding.layPanelRecentActSett.setOnClickListener { recent() }
        binding.layPeriodActSett.setOnClickListener { recentPeriod() }

        binding.layShowCountActSett.setOnClickListener { countFiles() }
        binding.layMoreInfoActSett.setOnClickListener { moreInfo() }
        binding.layNotDirSizeActSett.setOnClickListener { notDirSize() }
        binding.layButSplitActSett.setOnClickListener { butSplit() }
        binding.layButSearchActSett.setOnClickListener { butSearch() }

        binding.layViewerImgActSett.setOnClickListener { viewerPhoto() }
        binding.layViewerVidActSett.setOnClickListener { viewerVideo() }
        binding.layVideoPosActSett.setOnClickListener { saveVideoPosition() }

        binding.layPermsActSett.setOnClickListener { requestPerms() }

        binding.layBackupActSett.setOnClickListener { }

        binding.layConnectionActSett.setOnClickListener { connectToDeveloper() }
        binding.layAppNoteActSett.setOnClickListener { goNotebookApp() }

        // The rows get their values only in onResume through setSwitches, not here.
        super.onCreate(savedInstanceState)
    }

    //onResume-----------------------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Redraws every row each time the screen returns to the foreground. Coming back from
        // ActivityPremium, for example, shows the new premium state without a restart.
        setSwitches()
    }

    //UI-----------------------------------------------------------------------------------------------------------------

    private fun setSwitches() {
        // Only reads from `sett` and the managers and writes nothing back, so it is safe to call
        // repeatedly.
        updateLang()
        updateTheme()
        updateFont()

        updatePrem()
        updateUpdate()

        updateGallery()
        updateCountInAlbums()
        updateTrash()
        updateTrashDays()

        updateFavorite()
        updateRecent()
        updateRecentDays()

        updateShowCount()
        updateMoreInfo()

        updateNoCalcSize()
        updateButSplit()
        updateButSearch()

        updateImageViewer()
        updateVideoViewer()
        updateSavePosVideo()

        updateVersion()
    }

    private fun updateLang() {
        binding.checkedLanguageActSett.text = LanguageTManager.getCurLanguageName(this)
    }

    private fun updateTheme() {
        binding.checkedThemeActSett.text = ThemeTManager.getCurThemeName(this)
    }

    private fun updateFont() {
        binding.checkedFontSizeActSett.text = ThemeTManager.getSizeName(this, ThemeTManager.getCurSize(this))
    }

    private fun updatePrem() {
        // Premium counts as on only when getHavePrem returns exactly 11, the same test goPremium
        // uses. Any other value shows the "off" text.
        binding.checkedPrmActSett.text = if (AdvTManager.getHavePrem(this) == 11) getString(R.string.prem_on) else getString(R.string.prem_off)
    }

    private fun updateUpdate() {
        // Every checkbox row follows this pattern: the selected icon when the field is true, the
        // empty icon otherwise.
        binding.checkedAutoUpdateActSett.setImageResource(if (sett.autoUpdate) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateGallery() {
        binding.checkedGalleryActSett.setImageResource(if (sett.galleryOn) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
        // The dependent sub-options are hidden while the parent option is off, and they reappear
        // as soon as it is switched back on.
        binding.laySubGalleryActSett.visibility = if (sett.galleryOn) View.VISIBLE else View.GONE
    }

    private fun updateCountInAlbums() {
        binding.checkedCountInAlbumsActSett.setImageResource(if (sett.countInAlbums) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateTrash() {
        binding.checkedTrashActSett.setImageResource(if (sett.trash) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
        binding.laySubTrashActSett.visibility = if (sett.trash) View.VISIBLE else View.GONE
    }

    private fun updateTrashDays() {
        binding.checkedDaysTrashActSett.text = sett.trashDaysSaving.toString()
    }

    private fun updateFavorite() {
        binding.checkedPanelFavorActSett.setImageResource(if (sett.favoritesOn) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateRecent() {
        binding.checkedPanelRecentActSett.setImageResource(if (sett.recentOn) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
        binding.laySubPanelRecentActSett.visibility = if (sett.recentOn) View.VISIBLE else View.GONE
    }

    private fun updateRecentDays() {
        binding.checkedPeriodActSett.text = sett.periodRecent.toString()
    }

    private fun updateShowCount() {
        binding.checkedShowCountActSett.setImageResource(if (sett.showCount) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateMoreInfo() {
        binding.checkedMoreInfoActSett.setImageResource(if (sett.moreInfo) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
        binding.laySubMoreInfoActSett.visibility = if (sett.moreInfo) View.VISIBLE else View.GONE
    }

    private fun updateNoCalcSize() {
        // Inverted on purpose: the box is drawn as checked when notSizeDir is false, so the row
        // reads as "sizes are calculated".
        binding.checkedNotDirSizeActSett.setImageResource(if (!sett.notSizeDir) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateButSplit() {
        binding.checkedButSplitActSett.setImageResource(if (sett.butForSplit) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateButSearch() {
        binding.checkedButSearchActSett.setImageResource(if (sett.butForSearch) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateImageViewer() {
        binding.checkedViewerImgActSett.setImageResource(if (sett.viewerImg) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateVideoViewer() {
        binding.checkedViewerVidActSett.setImageResource(if (sett.viewerVid) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
        binding.laySubVideoActSett.visibility = if (sett.viewerVid) View.VISIBLE else View.GONE
    }

    private fun updateSavePosVideo() {
        binding.checkedVideoPosActSett.setImageResource(if (sett.viewerSaveVideoPos) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24)
    }

    private fun updateVersion() {
        // Builds the version line from the build's version name. A " (debug)" suffix is added only
        // when isDebuggable reports a debuggable build.
        var version = resources.getString(R.string.version, BuildConfig.VERSION_NAME)
        if (isDebuggable(this)) version += " (debug)"
        binding.tvVersionActSett.text = version
    }

    //work---------------------------------------------------------------------------------------------------------------

    private fun setLanguage() {
        // popupMenu is shared, so titles and their matching values are loaded again before every
        // show. The callback receives the value paired with the chosen title, not its position.
        popupMenu.addTitles(LanguageTManager.getAllLangsName(), LanguageTManager.getAllLangs())
        popupMenu.show(this, binding.checkedLanguageActSett) { language ->
            if (LanguageTManager.getCurLanguage(this) == language) return@show
            LanguageTManager.setCurLanguage(this, language)
            reloadActivity()
        }
    }

    private fun setTheme() {
        popupMenu.addTitles(ThemeTManager.getAllThemesName(), ThemeTManager.getAllThemes())
        popupMenu.show(this, binding.checkedThemeActSett) { theme ->
            val newTheme = ThemeTManager.getCurSize(this) + theme
            if (ThemeTManager.getCurTheme(this) == newTheme) return@show
            ThemeTManager.setCurTheme(this, newTheme)
            reloadActivity()
        }
    }

    private fun fontSize() {
        popupMenu.addTitles(mutableListOf(
            ThemeTManager.getSizeName(this, ThemeTManager.THEME_SIZE_N),
            ThemeTManager.getSizeName(this, ThemeTManager.THEME_SIZE_S),
            ThemeTManager.getSizeName(this, ThemeTManager.THEME_SIZE_B),
            ThemeTManager.getSizeName(this, ThemeTManager.THEME_SIZE_VB)), mutableListOf(ThemeTManager.THEME_SIZE_N, ThemeTManager.THEME_SIZE_S, ThemeTManager.THEME_SIZE_B, ThemeTManager.THEME_SIZE_VB))
        popupMenu.show(this, binding.checkedFontSizeActSett) { size ->
            val newTheme = ThemeTManager.getCurTheme(this) - ThemeTManager.getCurSize(this) + size
            // If the new size equals the current one, the sum is unchanged and no restart happens.
            if (ThemeTManager.getCurTheme(this) == newTheme) return@show
            ThemeTManager.setCurTheme(this, newTheme)
            reloadActivity()
        }
    }

    private fun goPremium() {
       // Users who already have premium get no premium screen.
       if (AdvTManager.getHavePrem(this) == 11) return
        ActivityPremium.launch(this)
    }

    private fun autoUpdate() {
        // Every toggle uses the same order: flip the field on `sett`, save the new value under its
        // key, then redraw the row. Saving after the flip stores the new state, not the old one.
        // The key string is the only link to the saved value, so changing it would leave values
        // stored under the old key unread.
        sett.autoUpdate = !sett.autoUpdate
        StorageTManager.prefsSetBool(this, "auto_update", sett.autoUpdate)
        updateUpdate()
    }

    private fun gallery() {
        sett.galleryOn = !sett.galleryOn
        StorageTManager.prefsSetBool(this, "gallery_on", sett.galleryOn)
        updateGallery()
    }

    private fun countInAlbums() {
        sett.countInAlbums = !sett.countInAlbums
        StorageTManager.prefsSetBool(this, "gallery_count_in_albums", sett.countInAlbums)
        updateCountInAlbums()
    }

    private fun trash() {
        sett.trash = !sett.trash
        StorageTManager.prefsSetBool(this, "trash", sett.trash)
        updateTrash()
    }

    private fun trashDays() {
        // The dialog receives the current value and the bounds 1 to 30. A returned 0 is replaced
        // by DEF_TRASH_DAYS_SAVING before it is saved and shown.
        dialogEditInt(this, sett.trashDaysSaving, getString(R.string.trash_period), 1, 30)  { days->
            sett.trashDaysSaving = if (days == 0) DEF_TRASH_DAYS_SAVING else days
            StorageTManager.prefsSetInt(this, "trash_days_saving", sett.trashDaysSaving)
            updateTrashDays()
        }
    }

    private fun favorites() {
        sett.favoritesOn = !sett.favoritesOn
        StorageTManager.prefsSetBool(this, "favorites_on", sett.favoritesOn)
        updateFavorite()
    }

    private fun recent() {
        sett.recentOn = !sett.recentOn
        // The key is spelled "resent_on" here, and saved values are found only under exactly this
        // string.
        StorageTManager.prefsSetBool(this, "resent_on", sett.recentOn)
        updateRecent()
    }

    private fun recentPeriod() {
        // Works like the trash period: bounds 1 to 30, and a returned 0 is replaced by
        // DEF_DAYS_RECENT.
        dialogEditInt(this, sett.periodRecent, getString(R.string.period), 1, 30)  { days->
            sett.periodRecent = if (days == 0) DEF_DAYS_RECENT else days
            StorageTManager.prefsSetInt(this, "period_recent", sett.periodRecent)
            updateRecentDays()
        }
    }

    private fun countFiles() {
        sett.showCount = !sett.showCount
        StorageTManager.prefsSetBool(this, "show_count", sett.showCount)
        updateShowCount()
    }

    private fun moreInfo() {
        sett.moreInfo = !sett.moreInfo
        StorageTManager.prefsSetBool(this, "more_information", sett.moreInfo)
        updateMoreInfo()
    }

    private fun notDirSize() {
        sett.notSizeDir = !sett.notSizeDir
        StorageTManager.prefsSetBool(this, "not_size_dir", sett.notSizeDir)
        updateNoCalcSize()
    }

    private fun butSplit() {
        sett.butForSplit = !sett.butForSplit
        StorageTManager.prefsSetBool(this, "but_split", sett.butForSplit)
        updateButSplit()
    }

    private fun butSearch() {
        sett.butForSearch = !sett.butForSearch
        StorageTManager.prefsSetBool(this, "but_search", sett.butForSearch)
        updateButSearch()
    }

    private fun viewerPhoto() {
        sett.viewerImg = !sett.viewerImg
        StorageTManager.prefsSetBool(this, "viewer_img", sett.viewerImg)
        updateImageViewer()
    }

    private fun viewerVideo() {
        sett.viewerVid = !sett.viewerVid
        StorageTManager.prefsSetBool(this, "viewer_vid", sett.viewerVid)
        updateVideoViewer()
    }

    private fun saveVideoPosition() {
        sett.viewerSaveVideoPos = !sett.viewerSaveVideoPos
        StorageTManager.prefsSetBool(this, "save_position_video", sett.viewerSaveVideoPos)
        updateSavePosVideo()
    }

    private fun requestPerms() {
        try {
            // Opens the system app-details screen for a fixed package string, where the user can
            // grant permissions. If no activity can handle the intent, the exception is caught and
            // a short message is shown instead of a crash.
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:ru.elvanex.filemanager")))
        } catch (e: Exception) {
            showMes.show(this, getString(R.string.not_opened))
        }
    }

    private fun connectToDeveloper() {
        // Only shows the contact text. The two null arguments and the empty callback mean nothing
        // happens when it is dismissed.
        dialogInfo(this, getString(R.string.contact), getString(R.string.contact_info), null, null) {}
    }

    private fun goNotebookApp() {
        // With no app able to handle the link, a message is shown, as for the permissions row.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(LINK_APP_NOTEBOOK)))
        } catch (e: Exception) {
            showMes.show(this, getString(R.string.not_opened))
        }
    }

    /**
     * Restarts the screen with its own intent so that the new instance passes through
     * attachBaseContext and ThemeTManager.setTheme again and picks up the new language or theme.
     * The transition is set to none, so the restart looks instant. From Android 14 this uses
     * overrideActivityTransition, and older versions use overridePendingTransition.
     */
    private fun reloadActivity() {
        finish()
        startActivity(intent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            0,
            0
        ) else overridePendingTransition(0, 0)
    }

}
