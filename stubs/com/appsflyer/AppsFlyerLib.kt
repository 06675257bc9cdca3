/*
 * Stand-in for the AppsFlyer SDK (an ad-attribution service), whose served builds cannot start under
 * Robolectric. It sends nothing: each event goes to the Android log under the tag "AppsFlyerLib", the
 * id is made once per install, and init keeps the listener so that a run can hand it attribution
 * data as AppsFlyer's server would.
 */
package com.appsflyer

import android.content.Context
import android.util.Log
import java.util.UUID

class AppsFlyerLib private constructor() {
    var conversionListener: AppsFlyerConversionListener? = null
        private set

    /**
     * The dev key and the context are ignored here, unlike the real SDK's init, which takes the
     * dev key to identify the app to AppsFlyer.
     */
    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        conversionListener = listener
        return this
    }

    fun start(context: Context) {
        Log.i(TAG, "start")
    }

    fun setDebugLog(shouldEnable: Boolean) {
        // The stand-in has no debug output of its own to switch.
    }

    fun logEvent(context: Context, eventName: String?, eventValues: Map<String, Any>?) {
        Log.i(TAG, "logEvent: $eventName $eventValues")
    }

    fun getAppsFlyerUID(context: Context): String? {
        val preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return preferences.getString("uid", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("uid", it).apply()
        }
    }

    companion object {
        private const val TAG = "AppsFlyerLib"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
