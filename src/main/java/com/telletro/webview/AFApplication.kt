/*
 * Sets up app-wide state when the process starts. onCreate keeps a reference to this object and to
 * the application context, builds an AppsFlyer conversion listener that only logs what it
 * receives, and then starts the SDK with that listener. Other code can read the stored context
 * through the static getAppContext, but only after onCreate has run. LanguageContextWrapper.wrap
 * returns a context set to one chosen locale, and it takes a different path depending on the
 * Android version.
 */
package com.telletro.webview

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import java.util.Locale

class AFApplication: Application() {
    private val devkey: String = ""
    private val LOG_TAG = "AppsFlyer:"
    /**
     * Set only in onCreate, so getInstance returns null on an object whose onCreate has not run
     * yet.
     */
    private var mInstance: AFApplication? = null

    @Synchronized
    fun getInstance(): AFApplication? {
        return mInstance
    }

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        // This must happen before any getAppContext call, because reading a lateinit property
        // before it is assigned throws UninitializedPropertyAccessException.
        appContext = applicationContext
        // The SDK calls these methods. None of them stores anything; they only log. A null map
        // skips logging entirely.
        val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any?>?) {
                    if (conversionData != null) {
                        // Logs one line per entry. For example, a map {a=1, b=null} logs "a = 1"
                        // and "b = null", since toString on a null value gives "null".
                        for (attrName in conversionData.entries) Log.i(LOG_TAG,
                            "conversion_attribute :  " + attrName.key
                                .toString() + " = " + attrName.value
                                .toString()
                        )
                    }
                }
                override fun onConversionDataFail(errorMessage: String?) {
                    Log.e(LOG_TAG, "error onAttributionFailure :  $errorMessage")
                }
            override fun onAppOpenAttribution(conversionData: Map<String, String>?) {
                if (conversionData != null) {
                    for (attrName in conversionData.entries) Log.d(LOG_TAG,
                        "onAppOpen_attribute: " + attrName.key
                            .toString() + " = " + attrName.value
                            .toString()
                    )
                }
            }

            override fun onAttributionFailure(errorMessage: String?) {
                Log.e(LOG_TAG, "error onAttributionFailure :  $errorMessage")
            }
        }
        // init registers the key and the listener before start begins tracking, so start runs with
        // the listener already in place.
        AppsFlyerLib.getInstance().init(devkey, conversionListener, this)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(false)
    }

    companion object {
        /**
         * This lives in the companion, so there is one copy for the whole process, shared by every
         * caller of getAppContext.
         */
        private  lateinit var  appContext: Context
        @JvmStatic
        fun getAppContext () : Context {
            return appContext
        }
    }

    class LanguageContextWrapper(base: Context?) : ContextWrapper(base) {
        companion object {
            @JvmStatic
            fun wrap(context: Context, newLocale: Locale?): Context {
                var newContext = context
                val res: Resources = newContext.resources
                val configuration: Configuration = res.configuration
                // Android 7.0 (API 24) and above support locale lists, so the single locale
                // becomes a one-item LocaleList.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    configuration.setLocale(newLocale)
                    val localeList = LocaleList(newLocale)
                    // This changes the process-wide default LocaleList, not just the returned
                    // context, so later locale-sensitive calls elsewhere see it too.
                    LocaleList.setDefault(localeList)
                    configuration.setLocales(localeList)
                    // On this path the returned context is a new configuration context built from
                    // the edited configuration.
                    newContext = context.createConfigurationContext(configuration)
                } else {
                    // Below API 24, the locale is written into the given context's own Resources,
                    // and newContext stays the same context.
                    configuration.locale = newLocale
                    res.updateConfiguration(configuration, res.displayMetrics)
                }
                // Both paths return a plain ContextWrapper, not a LanguageContextWrapper.
                return ContextWrapper(newContext)
            }
        }
    }



}
