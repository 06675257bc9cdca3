/*
 * Exposes methods to page JavaScript through JavascriptInterface: getAppInfo returns device and
 * AppsFlyer identifiers as JSON, and appFlyerOnEvent forwards page events to AppsFlyer. The
 * AppsFlyer ID is read once at construction and reused by every call.
 */
package com.telletro.webview.webClient

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import com.appsflyer.AppsFlyerLib
import org.json.JSONException
import org.json.JSONObject

class JsInterface(
    private val context: Context,
    private val androidID: String?
) {
    val appsflyerId: String? = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

    @JavascriptInterface
    fun getAppInfo(): String {
        // The JSON is built by concatenation, so a null androidID or appsflyerId appears as the
        // text null. If the string does not parse, the method returns "".
        val JSON_ANDROIDINFO = "{\"android_id\":\"" + androidID + "\",\"app_id\":\"com.tripleonetech.kash777\",\"appsflyer_id\":\"" + appsflyerId + "\"}"
        try {
            val jsonObject = JSONObject(JSON_ANDROIDINFO)
            return jsonObject.toString();
        } catch (e: Throwable) {
            Log.d("catch: ", e.message.toString())
        }
        return ""
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun appFlyerOnEvent(eventname: String?, value: String?) {
        var params = JSONObject()
        val eventValue: MutableMap<String, Any> = HashMap()
        // A value containing af_revenue is parsed as JSON and only af_currency and af_revenue are
        // copied. Any other value, null included as the text "null", is sent as af_event_start.
        if (value != null && value.contains("af_revenue")) {
            try {
                params = JSONObject(value)
            } catch (e: Throwable) {
                Log.d("catch: ", e.message.toString())
            }
            eventValue["af_currency"] = params["af_currency"].toString()
            eventValue["af_revenue"] = params["af_revenue"].toString()
        }else{
            eventValue["af_event_start"] = value.toString()
        }

        AppsFlyerLib.getInstance().logEvent(context, eventname, eventValue)
        Log.d("AFEvent: ", eventname+ eventValue["af_currency"] + eventValue["af_revenue"])
    }
    @JavascriptInterface
    fun googleAnalyticsOnEvent(eventname: String?, value: String?) {
    }
}
