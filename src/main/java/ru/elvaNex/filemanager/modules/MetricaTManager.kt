/*
 * Activates AppMetrica analytics on construction and sends error reports as events; both steps are
 * skipped when isDebuggable is true for the given context. The constructor captures the SDK level,
 * device model and version once, and sendReportErr appends them to every message.
 */
package ru.elvaNex.filemanager.modules

import android.app.Activity
import android.content.Context
import android.os.Build
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

class MetricaTManager(activity: Activity){

    private var sdk = ""
    private var model = ""
    private var version = ""

    init {
        try {
            sdk = Build.VERSION.SDK_INT.toString()
            model = Build.MODEL
            version = "1.29"

            if (!isDebuggable(activity)){

                // Activation happens only here, so sendReportErr reports through AppMetrica only
                // after an instance was built with a non-debuggable activity.
                val cfg = AppMetricaConfig.newConfigBuilder(KEY).build()
                AppMetrica.activate(activity.applicationContext, cfg)
                AppMetrica.enableActivityAutoTracking(activity.application)

            }
        } catch (e: Exception) {
            LogTManager.writeErr(activity,"_MetricaTManager -> _init (${e.message})")
        }
    }

    fun sendReportErr(context: Context, message: String){

        if (isDebuggable(context)) return

        try {
            val text = "$message  (sdk: $sdk, model: $model, version: $version)"
            val eventParameters: MutableMap<String, Any> = HashMap()
            eventParameters["Error"] = text
            // Failures while reporting are swallowed, so reporting never throws to the caller.
            AppMetrica.reportEvent("ErrorReport", eventParameters)
        } catch (ignored: Exception) {}
    }

    companion object {
        private const val KEY = "YOUR_APPMETRICA_API_KEY"
    }
}
