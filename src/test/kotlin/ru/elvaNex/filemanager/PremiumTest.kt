/*
 * Robolectric tests for the premium screen and for the banner's premium check, reached through the
 * clicks a user makes. openPremium launches the main activity over a temporary storage folder,
 * follows the intent started by its settings button, and then follows the intent of the settings
 * premium row. Purchases come from StandInBillingStore. With none recorded, a buy shows the
 * billing client's failure text and a restore finds nothing. Once recordPurchase stores a
 * confirmed purchase of AdvTManager.ID_PREM, a restore or a new launch sees premium.
 */
package ru.elvaNex.filemanager

import android.os.Looper
import android.view.View
import android.widget.Button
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.elvaNex.filemanager.modules.ActivityPremium
import ru.elvaNex.filemanager.modules.AdvTManager
import ru.rustore.sdk.billingclient.StandInBillingStore
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // Main screen -> Settings -> premium row, each with the intent the app builds
    private fun openPremium(): ActivityController<ActivityPremium> {
        Device.storage(tmp.root)
        val main = Device.launch().get()
        main.findViewById<View>(R.id.butMenuSettings_ActMain)!!.performClick()
        // Each screen is built from the intent its predecessor actually started, so a change to
        // the target of that intent shows up here.
        val settings = Robolectric.buildActivity(ActivitySettings::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.layPrm_ActSett)!!.performClick()
        return Robolectric.buildActivity(ActivityPremium::class.java, shadowOf(settings).nextStartedActivity).setup()
    }

    @Test
    fun buyShowsTheStoreFailureAndBackCloses() {
        val premium = openPremium().get()
        val buy = premium.findViewById<Button>(R.id.butBuyActPrem)!!
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.layBuy_ActPrem)!!.visibility)
        assertEquals(app.getString(R.string.purch_but_buy), buy.text.toString())
        buy.performClick()
        // The click's result arrives through the main looper. The expected toast is the billing
        // client's not-installed message, and the premium state stays PREM_NO.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("RuStore is not installed on this device", ShadowToast.getTextOfLatestToast())
        assertEquals(AdvTManager.PREM_NO, AdvTManager.getHavePrem(app))
        premium.findViewById<View>(R.id.butBackActPrem)!!.performClick()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun restoreWithNothingPaidShowsNoPurchasesAfterItsDelay() {
        val premium = openPremium().get()
        premium.findViewById<View>(R.id.butRestoreActPrem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Restore reports after a delay. idle runs only work that is due now, so no toast exists
        // yet.
        assertNull(ShadowToast.getLatestToast())
        // Advancing the clock by one second releases the delayed report, which is purch_purch_no.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.purch_purch_no), ShadowToast.getTextOfLatestToast())
        assertEquals(AdvTManager.PREM_NO, AdvTManager.getHavePrem(app))
    }

    @Test
    fun restoreAfterAPaidPurchaseTurnsPremiumOnAndTheScreenClosesItself() {
        val controller = openPremium()
        val premium = controller.get()
        // The purchase is recorded after the screen is up, so it is the restore click that finds
        // it.
        StandInBillingStore.recordPurchase(app, AdvTManager.ID_PREM, PurchaseState.CONFIRMED)
        premium.findViewById<View>(R.id.butRestoreActPrem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(AdvTManager.PREM_HAVE, AdvTManager.getHavePrem(app))
        // On success the buy area is hidden, the have-premium text is shown, and no toast appears.
        assertEquals(View.GONE, premium.findViewById<View>(R.id.layBuy_ActPrem)!!.visibility)
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.tvHaveActPrem)!!.visibility)
        assertNull(ShadowToast.getLatestToast())
        // Pausing and resuming the screen with premium already on makes it finish itself.
        controller.pause().resume()
        assertTrue(premium.isFinishing)
    }

    @Test
    fun bannerWaitsWithoutAnAdServerAndIsHiddenForPremium() {
        Device.storage(tmp.root)
        val free = Device.launch().get()
        // Without an ad server the loading view stays visible. The banner is INVISIBLE, so it
        // keeps its space in the layout.
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.adLoading_ActMain)!!.visibility)
        assertEquals(View.INVISIBLE, free.findViewById<View>(R.id.adBanner_ActMain)!!.visibility)
        StandInBillingStore.recordPurchase(app, AdvTManager.ID_PREM, PurchaseState.CONFIRMED)
        // A second launch after the purchase reads premium at start and sets both ad views to
        // GONE.
        val paid = Device.launch().get()
        assertEquals(View.GONE, paid.findViewById<View>(R.id.adLoading_ActMain)!!.visibility)
        assertEquals(View.GONE, paid.findViewById<View>(R.id.adBanner_ActMain)!!.visibility)
    }
}
