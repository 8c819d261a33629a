/*
 * Wraps the ads SDK and the store's billing, review and update clients. On construction it starts
 * each service, then begins async loads of update info, review info and purchases, and reads the
 * locally stored premium flag. Premium is judged by comparing an int stored under PARAM_PRM with
 * CryptTManager.getS. Purchase results rewrite that stored int, and getHavePrem, settBanner and
 * destroyBanner read it to decide whether ads appear. request offers at most one update or review
 * prompt per instance. SDK results arrive only through listeners, so appUpdateInfo, reviewInfo and
 * resultLoadPurchases stay empty until those callbacks fire.
 */
package ru.elvaNex.filemanager.modules

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ProgressBar
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.billingclient.RuStoreBillingClient
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.core.tasks.OnCompleteListener
import ru.elvaNex.filemanager.R
import ru.vk.store.sdk.review.RuStoreReviewManager
import ru.vk.store.sdk.review.RuStoreReviewManagerFactory
import ru.vk.store.sdk.review.model.ReviewInfo

/**
 * Subclasses pass codeApp as the billing console application id and link as the deeplink scheme
 * for the billing client.
 */
abstract class AdvTManager(context: Context, codeApp:String, link:String) {

    companion object {
        //результат проверки: действует тестовый период премиум
        private const val PREM_TEST_PERIOD = 12
        //длительность тестового периода премиум в мсек (1 день = 86400000)
        private const val TEST_PERIOD = 86400000
        //время первой задержки, которая нужна для того, что бы дать поль-лю попробовать приложение,
        //без запроса оценки (7 дней)
        private const val TIMEOUT_REVIEW_FIRST = 86400000 * 7
        //время, (2 недели = 1 209 600 000 мсек) в течении которого не данном устройстве
        //не будет больше повторных запросов на открытие оценки приложения после того,
        //как пользователь либо закрыл, либо оценил приложение
        private const val TIMEOUT_REVIEW = 1209600000

        //------------------------------------------------------------------------------------------

        private const val USE_TEST_PERIOD = false
        /**
         * Preference key for the premium marker int read and written through StorageTManager.
         */
        private const val PARAM_PRM = "P-P-ATM"

        //	идентификатор продукта в store для покупки премиум
        const val ID_PREM = "ads_free"

        //результаты проверки премиальных функций
        const val PREM_NO = 0
        const val PREM_HAVE = 11

        //	проверяем есть ли премиум
        fun getHavePrem(context: Context):Int {
            // Debuggable builds always report premium, so settBanner hides ads there.
            if (isDebuggable(context))
                return PREM_HAVE
            // Premium holds only while the stored int equals getS; setHavingPrem(false) stores -1
            // to break the match.
            var result = if (CryptTManager.getS(context) ==
                StorageTManager.prefsPwtGetInt(context, PARAM_PRM))
                PREM_HAVE
            else
                PREM_NO
            if (result == PREM_NO){
                // When the test period applies, the result becomes 0 + 12 = 12.
                if (checkTestPeriod(context)) {
                    result += PREM_TEST_PERIOD
                }
            }
            return result
        }

        //тестовый период пока не предоставляется
        private fun checkTestPeriod(context: Context):Boolean {
            return false
        }
    }

    private var reviewsManager: RuStoreReviewManager
    /**
     * Filled asynchronously by loadReviewInfo, which runs only from init; once showReview clears
     * it, it stays null for this instance.
     */
    private var reviewInfo: ReviewInfo? = null
    private var updateManager: RuStoreAppUpdateManager
    /**
     * Stays null until checkUpdate succeeds; goUpdate returns false while it is null.
     */
    private var appUpdateInfo: AppUpdateInfo? = null
    private var billingClient: RuStoreBillingClient
    private var onPrem = false
    /**
     * Empty until getUserPurchases completes. It then holds localized status text, or the failure
     * message, which may be empty.
     */
    var resultLoadPurchases: String = ""
    /**
     * Set to true once an update flow or review is launched; goUpdate and showReview then both
     * return false, so this instance shows at most one prompt.
     */
    private var alreadyShowing = false

    /**
     * Each client is assigned before the call that uses it, and the non-null fields have no
     * initializers, so this order must hold.
     */
    init {
        resultLoadPurchases = ""
        // Инициализация SDK.
        MobileAds.initialize(context) {

        }
        //------------------
        billingClient = RuStoreBillingClientFactory.create(
            context = context,
            consoleApplicationId = codeApp,
            deeplinkScheme = link
        )

        //-------------------
        reviewsManager = RuStoreReviewManagerFactory.create(context)
        loadReviewInfo(context)

        //-------------------
        updateManager = RuStoreAppUpdateManagerFactory.create(context)
        checkUpdate(context)

        //-------------------
        setHavingPrem(context)

        //-------------------
        getUserPurchases(context)
    }

    val bilClient: RuStoreBillingClient
        get() = billingClient

    fun buyPrem(context: Context) {
        goPurchase(context, ID_PREM)
    }

    /**
     * Skipped in debuggable builds. The || short-circuits, so a review is considered only when no
     * update flow started. Returns true when a prompt was launched.
     */
    fun request(context: Context): Boolean {
        if (!isDebuggable(context)) {
            //сначала пытаемся обновиться, потом проверяем это событие, если не нужно обновление, смотрим оценку приложения
            if (goUpdate(context) || showReview(context)) {
                return true
            }
        }
        return false
    }

    /**
     * With null, reads the stored marker. With true, stores getS so later comparisons match. With
     * false, stores -1.
     */
    private fun setHavingPrem(context: Context, value: Boolean? = null) {
        if (value == null) {
            onPrem =
                CryptTManager.getS(context) == StorageTManager.prefsPwtGetInt(
                    context,
                    PARAM_PRM
                )
            return
        }
        onPrem = value
        if (value)
            StorageTManager.prefsPwtSetInt(context, PARAM_PRM,  CryptTManager.getS(context))
        else
            StorageTManager.prefsPwtSetInt(context, PARAM_PRM, -1)
    }

    private fun checkUpdate(context: Context) {
        try {
            // A failure leaves appUpdateInfo null, which disables goUpdate for this instance.
            updateManager.getAppUpdateInfo()
                .addOnSuccessListener { info ->
                    appUpdateInfo = info
                }
                .addOnFailureListener { throwable ->
                }
        }catch (e: Exception) {
            LogTManager.writeErr(context,"_AdvTManager -> _checkUpdate -> Exception (${e.message})")
        }
    }

    private fun goUpdate(context: Context): Boolean {
        if (alreadyShowing)
            return false
        try {
            if (!sett.autoUpdate)
                return false
            // Allows at most one update prompt per getDate value; the last value is persisted
            // under day_last_request_update.
            val dateOfResponse = getDate(System.currentTimeMillis())
            if (sett.dayLastRequestUpdate == dateOfResponse)
                return false
            val appUpInfo = appUpdateInfo ?: return false
            //2 - доступно обновление
            if (appUpInfo.updateAvailability != 2)
                return false
            // The flow starts without waiting for its outcome; the day is recorded and true is
            // returned whether or not the user proceeds.
            updateManager.startUpdateFlow(
                appUpInfo,
                AppUpdateOptions.Builder()
                    .appUpdateType(1)
                    .build()
            )
                .addOnSuccessListener { result ->
                }
                .addOnFailureListener { throwable ->
                }
            sett.dayLastRequestUpdate = dateOfResponse
            StorageTManager.prefsSetStr(context,
                "day_last_request_update", sett.dayLastRequestUpdate)
            alreadyShowing = true
            return true
        }catch (e: Exception) {
            LogTManager.writeErr(context,"_AdvTManager -> _goUpdate -> Exception (${e.message})")
            return false
        }
    }

    private fun loadReviewInfo(context: Context) {
        try {
            // Prevents a second request while info is already held.
            if (reviewInfo != null)
                return
            reviewsManager.requestReviewFlow()
                .addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
                    override fun onFailure(throwable: Throwable) {
                        /* Обработка ошибки */
                        reviewInfo = null
                    }

                    override fun onSuccess(result: ReviewInfo) {
                        /* Обработка успеха */
                        reviewInfo = result
                    }
                })
        }catch (e: Exception) {
            LogTManager.writeErr(context,"_AdvTManager -> _loadReviewInfo -> Exception (${e.message})")
        }
    }

    private fun showReview(context: Context): Boolean {
        if (alreadyShowing)
            return false
        try {
            val rInfo = reviewInfo ?: return false
            //не открываем оценку приложения (нулевое состояние при первом запуске нового устройства)
            if (sett.nextReviewTime == -1L) {
                sett.nextReviewTime = System.currentTimeMillis() + TIMEOUT_REVIEW_FIRST
                StorageTManager.prefsSetLong(context,
                    "next_review_time", sett.nextReviewTime)
                reviewInfo = null//удаляем обьект чтоб не открыть оценку после времени сдвига вперед
                return false
            }
            //время не подошло
            if (System.currentTimeMillis() < sett.nextReviewTime) {
                reviewInfo = null//удаляем обьект чтоб не открыть оценку после времени сдвига вперед
                return false
            }
            //откладываем возможность запросов на оценку на TIMEOUT_REVIEW
            sett.nextReviewTime = System.currentTimeMillis() + TIMEOUT_REVIEW
            StorageTManager.prefsSetLong(context, "next_review_time", sett.nextReviewTime)
            reviewsManager.launchReviewFlow(rInfo)
                .addOnCompleteListener(object : OnCompleteListener<Unit> {
                    override fun onFailure(throwable: Throwable) {
                        /* Обработка ошибки */
                    }

                    override fun onSuccess(result: Unit) {
                        /* Пользователь посмотрел оцен-шторку до конца отзыв,
                         * выставил оценку или закрыл диалоговое окно. */
                    }
                })
            alreadyShowing = true
            return true
        }catch (e:Exception) {
            LogTManager.writeErr(context,"_AdvTManager -> _showReview -> Exception (${e.message})")
            return false
        }
    }

    fun settBanner(context: Context,
                   banner: BannerAdView,
                   prBar: ProgressBar,
                   id:String): BannerAdEventListener? {

        // Any non-zero result (11 or 12) hides both views and skips the ad request.
        if (getHavePrem(context) != PREM_NO) {
            prBar.visibility = View.GONE
            banner.visibility = View.GONE
            return null
        }
        prBar.visibility = View.VISIBLE
        banner.visibility = View.INVISIBLE

        // Зададим идентификатора рекламного блока.
        banner.setAdUnitId(id)
        // Зададим размер рекламного объявления в зависимости от ширины экрана.
        val metrics = Resources.getSystem().displayMetrics
        val density = metrics.density
        val widthPixels = metrics.widthPixels.toFloat()
        // For example, 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
        val widthDpi = (widthPixels / density).toInt()
        val bannerAdSize = BannerAdSize.stickySize(context, widthDpi)
        banner.setAdSize(bannerAdSize)
        banner.setBannerAdEventListener(makeBannerAdEventListener(banner, prBar))
        // Создание объекта таргетирования рекламы.
        val adRequest = AdRequest.Builder().build()
        // Загрузка баннера.
        banner.loadAd(adRequest)
        // Both branches return null; events go to the listener set on the banner.
        return null
    }

    fun destroyBanner(context: Context,
                      banner: BannerAdView,) {

        // Destroys only in the non-premium case, the same case in which settBanner loaded an ad.
        if (getHavePrem(context) != PREM_NO) {
            return
        }
        banner.destroy()
    }

    private fun makeBannerAdEventListener(
        banner: BannerAdView,
        prBar: ProgressBar
        ): BannerAdEventListener {

        return object : BannerAdEventListener {
            override fun onAdLoaded() {
                banner.visibility = View.VISIBLE
                prBar.visibility = View.INVISIBLE
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                // On a load failure the progress bar stays visible and the banner stays invisible.
                prBar.visibility = View.VISIBLE
                banner.visibility = View.INVISIBLE
            }

            override fun onAdClicked() {}

            override fun onLeftApplication() {}

            override fun onReturnedToApplication() {}

            override fun onImpression(impressionData: ImpressionData?) {}
        }
    }

    fun getProductPrice(id:String,
                        callBack: (String?)->Unit
    ) {

        // callBack runs only on success with a non-empty list, and receives the first product's
        // priceLabel. On failure or an empty list it is never called.
        billingClient.products
            .getProducts(productIds = listOf(id))
            .addOnFailureListener { exception ->
            }
            .addOnSuccessListener { products ->
                if (products.isNotEmpty()) {
                    // Work with products list.
                    callBack.invoke(products.first().priceLabel)
                }
            }
    }

    fun getUserPurchases(context:Context
    ) {

        billingClient.purchases
            .getPurchases()
            .addOnSuccessListener { paginatedList ->
                var haveAdsFree = false
                // Default text, kept when no confirmed ads_free purchase is found.
                var result = context.resources.getString(R.string.purch_purch_no)
                for (purchase in paginatedList) {
                    val purchaseId = purchase.purchaseId
                    // Purchases without an id are skipped, because deleting and confirming both
                    // need one.
                    if (purchaseId == null)
                        continue
                    when (purchase.purchaseState) {
                        // Создан, но еще не оплачен - удаляем
                        PurchaseState.CREATED,
                        PurchaseState.INVOICE_CREATED -> deletePurchase(context, purchaseId)
                        //оплачен, подтверждаем покупку
                        PurchaseState.PAID -> confirm(context, purchaseId)
                        //потверждена и оплачена
                        PurchaseState.CONFIRMED -> {
                            if (purchase.productId == ID_PREM) {
                                haveAdsFree = true
                                result = context.resources.getString(R.string.purch_prem_on)
                            }
                        }
                        else -> {}
                    }
                }
                // Runs after the whole list is read, so when no confirmed ads_free purchase
                // exists, -1 is stored and a previously stored premium flag is revoked.
                setHavingPrem(context, haveAdsFree)
                resultLoadPurchases = result
            }
            .addOnFailureListener { throwable ->
                resultLoadPurchases = throwable.message ?: ""
            }
    }

    private fun goPurchase(context: Context,
                           id:String) {

        // id - id продукта
        billingClient.purchases
            .purchaseProduct(productId = id)
            .addOnSuccessListener { paymentResult ->
                handlePaymentResult(context, paymentResult, id)
            }
            .addOnFailureListener { throwable ->
                throwable.message?.let { showMes.show (context, it) }
            }
    }

    private fun handlePaymentResult(context: Context,
                                    paymentResult: PaymentResult,
                                    id: String) {
        when (paymentResult) {
            is PaymentResult.Success -> {
                confirm(context, id)
                // Premium is stored right away for ID_PREM, before getUserPurchases runs again.
                if (id == ID_PREM)
                    setHavingPrem(context, true)
            }
            is PaymentResult.Failure -> {
                // purchaseId may be null; deletePurchase then returns without calling the store.
                deletePurchase(context, paymentResult.purchaseId)
            }
            is PaymentResult.Cancelled -> {
                deletePurchase(context, paymentResult.purchaseId)
            }
            else -> {}
        }
    }

    private fun deletePurchase(context: Context,
                               id:String?
    ) {

        if (id == null)
            return
        billingClient.purchases
            .deletePurchase(purchaseId = id)
            .addOnSuccessListener { result ->
                result.let {
                    // Shown after every successful delete, including the cleanup of unpaid
                    // purchases in getUserPurchases.
                    val result =  context.resources.getString(R.string.purch_canceled)
                    showMes.show(context, result)
                }
            }
            .addOnFailureListener { throwable ->
            }
    }

    private fun confirm(context: Context,
                        id:String
    ) {
    }
}
