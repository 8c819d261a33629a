/*
 * Shows a premium purchase screen that switches between a buy panel and a "have premium" message
 * depending on whether AdvTManager.getHavePrem returns 11. The base context is rewrapped with the
 * saved app language before the activity attaches. Buying and restoring both go through
 * advManager. Restore waits one second on the main looper, refreshes the screen, then shows
 * advManager.resultLoadPurchases if premium is still not 11. Incoming intents are forwarded to the
 * shared billing client, and onResume closes the screen once premium is held.
 */
package ru.elvaNex.filemanager.modules

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import ru.elvaNex.filemanager.R
import ru.elvaNex.filemanager.databinding.ActivityPremiumBinding

class ActivityPremium : AppCompatActivity() {

    companion object{
        fun launch(activity: Activity){
            val intent = Intent(activity, ActivityPremium::class.java)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding : ActivityPremiumBinding
    /**
     * Read once from advManager when the activity instance is constructed, so every call here uses
     * that same client.
     */
    private val billingClient = advManager.bilClient


    override fun attachBaseContext(base: Context) { // Применяем выбранный язык к контексту
        val ctx = applySelectedAppLanguage(base)
        super.attachBaseContext(ctx)
    }
    private fun applySelectedAppLanguage(context: Context): Context {
        val whatLang = StorageTManager.prefsGetInt(context, LanguageTManager.PREFS_LANGUAGE)
        // Only RU and EN map to a language code; any other stored value returns the original
        // context unchanged, leaving the system locale in place.
        val langCode = when (whatLang) {
            LanguageTManager.RU -> "ru"
            LanguageTManager.EN -> "en"
            else -> return context
        }

        val resources = context.resources
        val configuration = Configuration(resources.configuration)

        val locale = Locale(langCode)
        // This changes the process-wide default locale, not just the context returned below.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeTManager.setTheme(this, false)

        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // justificationMode exists only from API 29 (Q), hence the version guard.
            binding.tvInfoActPrem.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }

        binding.butBuyActPrem.setOnClickListener {
            advManager.buyPrem(this)
        }

        binding.butRestoreActPrem.setOnClickListener {
            advManager.getUserPurchases(this)
            // The refresh runs after a fixed 1000 ms delay instead of waiting for the purchase
            // query to finish.
            Handler(Looper.getMainLooper()).postDelayed({
                updScreen()
                if (AdvTManager.getHavePrem(this) != 11){
                    showMes.show(this, advManager.resultLoadPurchases)
                }
            }, 1000)
        }

        binding.butBackActPrem.setOnClickListener {
            finish()
        }

        // Передаём интент в платежный клиент
        if (savedInstanceState == null) {
            // Only on a fresh creation, so a recreated activity does not pass its original intent
            // to the client a second time.
            billingClient.onNewIntent(intent)
        }

    }


    // Передаём интент в платежный клиент
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        billingClient.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // 11 — премиум оплачен
        if (AdvTManager.getHavePrem(this) == 11){
            finish()
        }
        updScreen()
    }

    @SuppressLint("SetTextI18n")
    private fun updScreen(){
        if (AdvTManager.getHavePrem(this) == 11){
            //Премиум есть
            binding.layBuyActPrem.visibility = View.GONE
            binding.tvHaveActPrem.visibility = View.VISIBLE
        }else{
            //Нет премиума
            binding.layBuyActPrem.visibility = View.VISIBLE
            binding.tvHaveActPrem.visibility = View.GONE

            // The price arrives through a callback; when it is null the button keeps its existing
            // text.
            advManager.getProductPrice("ads_free"){ price ->
                if (price != null){
                    binding.butBuyActPrem.text = getString(R.string.purch_but_buy2, price)
                }
            }

        }
    }

}
