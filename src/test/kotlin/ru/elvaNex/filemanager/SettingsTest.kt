/*
 * Robolectric tests for the settings screen: the language, theme and font-size popups, every
 * on/off row, the rows that open other screens, the numeric rows and the stored theme code.
 * Screens are opened through the intents the app itself starts. openSettings clicks the main menu
 * item. pick selects a popup item, checks that the screen is finishing, and starts its next
 * intent, because applying such a choice restarts the screen. rows pairs each on/off row with its
 * layout, icon, preference key, optional sub-rows and a getter on sett, so one loop covers every
 * row.
 */
package ru.elvaNex.filemanager

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.elvaNex.filemanager.modules.ActivityPremium
import ru.elvaNex.filemanager.modules.StorageTManager
import ru.elvaNex.filemanager.modules.ThemeTManager
import ru.elvaNex.filemanager.modules.dialogEditFloat
import ru.elvaNex.filemanager.modules.dialogEditInt
import ru.elvaNex.filemanager.modules.loadSetting
import ru.elvaNex.filemanager.modules.sett
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()

    /** An on/off row: its click target, its check icon, the key it saves under, its sub-rows. */
    private class Row(val lay: Int, val icon: Int, val key: String, val sub: Int?, val on: () -> Boolean)
    /**
     * Both the on/off test and the loadSetting test iterate this list, so a row added here is
     * checked by both.
     */
    private val rows = listOf(
        Row(R.id.layAutoUpdate_ActSett, R.id.checkedAutoUpdate_ActSett, "auto_update", null) { sett.autoUpdate },
        Row(R.id.layGallery_ActSett, R.id.checkedGallery_ActSett, "gallery_on", R.id.laySubGallery_ActSett) { sett.galleryOn },
        Row(R.id.layCountInAlbums_ActSett, R.id.checkedCountInAlbums_ActSett, "gallery_count_in_albums", null) { sett.countInAlbums },
        Row(R.id.layTrash_ActSett, R.id.checkedTrash_ActSett, "trash", R.id.laySubTrash_ActSett) { sett.trash },
        Row(R.id.layPanelFavor_ActSett, R.id.checkedPanelFavor_ActSett, "favorites_on", null) { sett.favoritesOn },
        Row(R.id.layPanelRecent_ActSett, R.id.checkedPanelRecent_ActSett, "resent_on", R.id.laySubPanelRecent_ActSett) { sett.recentOn },
        Row(R.id.layShowCount_ActSett, R.id.checkedShowCount_ActSett, "show_count", null) { sett.showCount },
        Row(R.id.layMoreInfo_ActSett, R.id.checkedMoreInfo_ActSett, "more_information", R.id.laySubMoreInfo_ActSett) { sett.moreInfo },
        // the box shows "calculate folder sizes", the inverse of the stored flag
        Row(R.id.layNotDirSize_ActSett, R.id.checkedNotDirSize_ActSett, "not_size_dir", null) { !sett.notSizeDir },
        Row(R.id.layButSplit_ActSett, R.id.checkedButSplit_ActSett, "but_split", null) { sett.butForSplit },
        Row(R.id.layButSearch_ActSett, R.id.checkedButSearch_ActSett, "but_search", null) { sett.butForSearch },
        Row(R.id.layViewerImg_ActSett, R.id.checkedViewerImg_ActSett, "viewer_img", null) { sett.viewerImg },
        Row(R.id.layViewerVid_ActSett, R.id.checkedViewerVid_ActSett, "viewer_vid", R.id.laySubVideo_ActSett) { sett.viewerVid },
        Row(R.id.layVideoPos_ActSett, R.id.checkedVideoPos_ActSett, "save_position_video", null) { sett.viewerSaveVideoPos })

    /**
     * Runs the queued main-looper work, so click handlers that post to it have finished before any
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id)!!.performClick(); idle() }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()
    /**
     * Resolves a string in the given language through a copy of the configuration, independent of
     * the app's current locale, so expected texts follow the translations.
     */
    private fun str(id: Int, lang: String) =
        app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale(lang)) }).getString(id)

    /**
     * Builds whichever activity the intent names, as the system would, then settles the looper.
     * The cast is unchecked because the class is loaded by name.
     */
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** The main menu's Settings item, as a user opens the screen. */
    private fun openSettings(main: Activity = Device.launch().get()): Activity {
        click(main, R.id.butMenuSettings_ActMain)
        return start(shadowOf(main).nextStartedActivity)
    }

    /** Picks an item of the popup the last click showed; the screen restarts itself to apply it. */
    private fun pick(a: Activity, title: String): Activity {
        // The popup list's adapter yields MenuItems, and the item is found by its title text. A
        // title that no item has makes first throw NoSuchElementException.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, (0 until list.count).first { (list.adapter.getItem(it) as MenuItem).title == title }, 0)
        idle()
        assertTrue(a.isFinishing)
        return start(shadowOf(a).nextStartedActivity)
    }

    /**
     * Returns the EditText so a caller can read what the field holds after save, such as a refused
     * value.
     */
    private fun enterInt(a: Activity, row: Int, value: String): EditText {
        click(a, row)
        val dialog = ShadowDialog.getLatestDialog()
        val et = dialog.findViewById<EditText>(R.id.et_DialogEditInt)!!
        et.setText(value)
        dialog.findViewById<View>(R.id.butSave_DialogEditInt)!!.performClick()
        idle()
        return et
    }

    @Test
    fun languageThemeAndFontSizeFromTheirPopupsApplyToEveryScreen() {
        Device.storage(tmp.root)
        val mainCtl = Device.launch()
        // mainCtl is kept so the main screen can be paused and resumed after the settings change.
        var s = openSettings(mainCtl.get())
        assertEquals("System", text(s, R.id.checkedLanguage_ActSett))

        click(s, R.id.layLanguage_ActSett)
        // Each pick returns the restarted screen, so s is reassigned and the finished instance is
        // no longer used.
        s = pick(s, "Rus")
        assertEquals(str(R.string.settings, "ru"), text(s, R.id.tvMain_ActSett))
        click(s, R.id.layTheme_ActSett)
        s = pick(s, "Light")
        click(s, R.id.layFontSize_ActSett)
        // After the switch to Russian the font-size items carry Russian titles, so the Russian
        // title is the one picked.
        s = pick(s, str(R.string.size_font_b, "ru"))
        assertEquals("Rus", text(s, R.id.checkedLanguage_ActSett))
        assertEquals("Light", text(s, R.id.checkedTheme_ActSett))
        assertEquals(str(R.string.size_font_b, "ru"), text(s, R.id.checkedFontSize_ActSett))

        // the main screen recreates itself on return and takes all three
        mainCtl.pause().resume()
        assertTrue(mainCtl.get().isFinishing)
        val main = start(shadowOf(mainCtl.get()).nextStartedActivity)
        // The restarted settings screen and the restarted main screen must both carry the light
        // normal text colour and the big mid text size.
        for (a in listOf(s, main)) {
            val tv = a.findViewById<TextView>(if (a === s) R.id.tvLanguage_ActSett else R.id.butMenuSettings_ActMain)!!
            assertEquals(a.getColor(R.color.light_color_normal), tv.currentTextColor)
            assertEquals(a.resources.getDimension(R.dimen.text_mid_size_big), tv.textSize)
        }
        assertEquals(str(R.string.settings, "ru"), text(main, R.id.butMenuSettings_ActMain))

        // English is shown over a Russian system language
        RuntimeEnvironment.setQualifiers("ru")
        // setQualifiers makes the system language Russian. Picking Eng must still give English
        // texts, so the app's choice wins over the system language.
        click(s, R.id.layLanguage_ActSett)
        s = pick(s, "Eng")
        assertEquals(str(R.string.settings, "en"), text(s, R.id.tvMain_ActSett))
    }

    @Test
    fun eachOnOffRowFlipsItsPrefAndIconAndShowsItsSubRowsOnlyWhenOn() {
        Device.storage(tmp.root)
        val s = openSettings()
        // Each row is clicked twice, so both directions are checked and the row ends in its
        // starting state.
        for (r in rows) repeat(2) {
            val was = r.on()
            click(s, r.lay)
            assertEquals(r.key, !was, r.on())
            // stored is the value the preference should hold: it equals r.on() except for
            // not_size_dir, whose getter is inverted. For example, when the size box shows on,
            // not_size_dir must be stored as false.
            val stored = r.on() != (r.key == "not_size_dir")
            // The default passed is the opposite of the expected value, so a missing key fails
            // instead of matching by default.
            assertEquals(r.key, stored, StorageTManager.prefsGetBool(app, r.key, !stored))
            val icon = s.findViewById<ImageView>(r.icon)!!
            // createdFromResId tells which drawable resource the icon was set from.
            assertEquals(r.key, if (r.on()) R.drawable.ic_baseline_chbox_selected_24 else R.drawable.ic_baseline_chbox_no_selected_24,
                shadowOf(icon.drawable).createdFromResId)
            // While the row is off its sub-row is GONE, not merely INVISIBLE.
            if (r.sub != null) assertEquals(r.key, if (r.on()) View.VISIBLE else View.GONE, s.findViewById<View>(r.sub)!!.visibility)
        }
    }

    @Test
    fun premiumPermissionsContactOtherAppRowsAndTheVersionLine() {
        Device.storage(tmp.root)
        val s = openSettings()
        val shadow = shadowOf(s)
        // Without premium the row shows prem_off, and a click starts ActivityPremium.
        assertEquals(s.getString(R.string.prem_off), text(s, R.id.checkedPrm_ActSett))
        click(s, R.id.layPrm_ActSett)
        assertEquals(ActivityPremium::class.java.name, shadow.nextStartedActivity.component!!.className)
        click(s, R.id.layPerms_ActSett)
        // The permissions row opens the system app-details screen for this package.
        shadow.nextStartedActivity.let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals("package:ru.elvanex.filemanager", it.dataString)
        }
        click(s, R.id.layConnection_ActSett)
        assertEquals(s.getString(R.string.contact_info),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text_dialogInfo)!!.text.toString())
        click(s, R.id.layAppNote_ActSett)
        assertEquals(ActivitySettings.LINK_APP_NOTEBOOK, shadow.nextStartedActivity.dataString)
        // From here on the shadow starts only activities that resolve. The link has no handler, so
        // the same click now shows not_opened.
        shadowOf(app).checkActivities(true)
        click(s, R.id.layAppNote_ActSett)
        assertEquals(s.getString(R.string.not_opened), ShadowToast.getTextOfLatestToast())
        assertEquals(s.getString(R.string.version, BuildConfig.VERSION_NAME), text(s, R.id.tvVersion_ActSett))

        // premium (a debuggable build has it): the row says so and opens nothing
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val p = start(Intent(s, ActivitySettings::class.java))
        assertEquals(p.getString(R.string.prem_on), text(p, R.id.checkedPrm_ActSett))
        click(p, R.id.layPrm_ActSett)
        assertNull(shadowOf(p).nextStartedActivity)
        // A debuggable build appends " (debug)" to the version line.
        assertEquals(p.getString(R.string.version, BuildConfig.VERSION_NAME) + " (debug)", text(p, R.id.tvVersion_ActSett))
    }

    @Test
    fun loadSettingReadsBackWhatEveryRowSaved() {
        Device.storage(tmp.root)
        val s = openSettings()
        // Every row is flipped once and two numeric rows are changed, so the snapshot below
        // differs from the start-up values.
        for (r in rows) click(s, r.lay)
        enterInt(s, R.id.layDaysTrash_ActSett, "21")
        enterInt(s, R.id.layPeriod_ActSett, "3")
        // sett.copy() snapshots the settings in memory. loadSetting then rebuilds sett from the
        // preferences. The two compare equal only if every change was saved and read back under
        // matching keys.
        val saved = sett.copy()
        loadSetting(app)
        assertEquals(saved, sett)
    }

    @Test
    fun numericRowsStayWithinOneToThirtyAndFallBack() {
        Device.storage(tmp.root)
        // period_recent is seeded with 45, above the maximum of 30, before the screen reads it.
        StorageTManager.prefsSetInt(app, "period_recent", 45)
        val s = openSettings()
        // nothing stored: 14 days of trash
        assertEquals("$DEF_TRASH_DAYS_SAVING", text(s, R.id.checkedDaysTrash_ActSett))
        click(s, R.id.layPeriod_ActSett)
        val dialog = ShadowDialog.getLatestDialog()
        // The hint names the range 1 to 30.
        assertEquals(s.getString(R.string.dialog_edit_int_hint, "1", "30"), dialog.findViewById<TextView>(R.id.tvHint_DialogEditInt)!!.text.toString())
        // a stored value out of range opens clamped
        assertEquals("30", dialog.findViewById<EditText>(R.id.et_DialogEditInt)!!.text.toString())
        // out of range is refused, an empty field saves the lowest
        assertEquals("$DEF_TRASH_DAYS_SAVING", enterInt(s, R.id.layDaysTrash_ActSett, "31").text.toString())
        enterInt(s, R.id.layDaysTrash_ActSett, "")
        assertEquals(1, StorageTManager.prefsGetInt(app, "trash_days_saving"))
        // The row's text follows the new value at once, without restarting the screen.
        assertEquals("1", text(s, R.id.checkedDaysTrash_ActSett))

        // with min 10, a value typed digit by digit passes its first digit; a float dialog opened on null saves 0
        var saved: Number? = null
        // Called directly with a current value of 20 and a range of 10 to 100. The field is
        // cleared, then 5 and 0 are typed, so the intermediate 5 lies below 10, and the final 50
        // reaches the callback.
        dialogEditInt(s, 20, "t", 10, 100) { saved = it }
        val dialog2 = ShadowDialog.getLatestDialog()
        dialog2.findViewById<EditText>(R.id.et_DialogEditInt)!!.apply { setText(""); append("5"); append("0") }
        dialog2.findViewById<View>(R.id.butSave_DialogEditInt)!!.performClick()
        assertEquals(50, saved)
        dialogEditFloat(s, null, "t") { saved = it }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.butSave_DialogEditFloat)!!.performClick()
        assertEquals(0f, saved)
    }

    @Test
    fun themeCodeHoldsColourInTensAndSizeInUnitsAndOldCodesMigrate() {
        Device.storage(tmp.root)
        ThemeTManager.setCurTheme(app, 2) // a code from before sizes: Black
        var s = openSettings()
        // The old code 2 is read as the Black colour.
        assertEquals("Black", text(s, R.id.checkedTheme_ActSett))
        click(s, R.id.layFontSize_ActSett)
        s = pick(s, s.getString(R.string.size_vb))
        // Picking the very-big size keeps colour 2 in the tens and puts size 3 in the units:
        // 2*10+3 = 23.
        assertEquals(23, ThemeTManager.getCurTheme(app))
        click(s, R.id.layTheme_ActSett)
        s = pick(s, "Light")
        // Light changes only the tens digit, giving 3*10+3 = 33, and the font-size row still shows
        // very big.
        assertEquals(33, ThemeTManager.getCurTheme(app))
        assertEquals(s.getString(R.string.size_vb), text(s, R.id.checkedFontSize_ActSett))
        // an unknown code falls back to Dark, normal size, and is stored
        ThemeTManager.setCurTheme(app, 55)
        s = start(Intent(s, ActivitySettings::class.java))
        // On start, 55 is replaced by 40, which splits into colour 4 for Dark and size 0 for
        // normal. The text colour follows Dark.
        assertEquals(40, ThemeTManager.getCurTheme(app))
        assertEquals("Dark", text(s, R.id.checkedTheme_ActSett))
        assertEquals(s.getColor(R.color.dark_color_normal), s.findViewById<TextView>(R.id.tvLanguage_ActSett)!!.currentTextColor)
    }
}
