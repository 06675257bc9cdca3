/*
 * Checks the two JavaScript bridges that MainActivity registers, and the message model they parse.
 * The bridges are taken from the real activity that startMain builds. The JsInterface test reads
 * the app-info JSON and the AppsFlyer events that appFlyerOnEvent logs. The token tests post raw
 * page messages into WebViewJsToken and read back what it writes to the default shared
 * preferences.
 */
package com.telletro.webview

import android.os.Parcel
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.telletro.webview.base.BaseResponse
import com.telletro.webview.webClient.IWebViewJsToken
import com.telletro.webview.webClient.JsInterface
import com.telletro.webview.webClient.WebViewJsToken
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page's bridges as MainActivity's WebView has them, and the token message models. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    @Test
    fun appInfoAndAppsFlyerEvents() {
        val activity = startMain().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("JsInterface") as JsInterface
        val info = JSONObject(bridge.getAppInfo())
        // This is the ANDROID_ID that startMain writes into secure settings.
        assertEquals("android-id-1", info.getString("android_id"))
        assertEquals("com.tripleonetech.kash777", info.getString("app_id"))
        assertEquals(bridge.appsflyerId, info.getString("appsflyer_id"))
        // A JSON object becomes the event map, and a plain string becomes af_event_start. The
        // expected map lists af_currency before af_revenue, the reverse of the JSON, so the check
        // depends on the map's iteration order.
        bridge.appFlyerOnEvent("firstDeposit", "{\"af_revenue\":\"25.5\",\"af_currency\":\"BRL\"}")
        bridge.appFlyerOnEvent("openGame", "crash")
        // takeLast(2) skips the events logged while the activity was starting.
        assertEquals(listOf("logEvent: firstDeposit {af_currency=BRL, af_revenue=25.5}",
            "logEvent: openGame {af_event_start=crash}"), afEvents().takeLast(2))
    }

    @Test
    fun tokenMessagesStoreToken() {
        val activity = startMain().get()
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        (shadowOf(activity.webView).getJavascriptInterface("WebViewJsToken") as WebViewJsToken)
            .postMessage("{\"act\":\"login\",\"data\":{\"token\":\"abc\"}}")
        assertEquals("abc", preferences.getString("token", null))

        // The counter shows that token() runs for a login message and for none of the later logout
        // or malformed messages.
        var told = 0
        val bridge = WebViewJsToken(preferences, object : IWebViewJsToken {
            override fun token() { told++ }
        })
        bridge.postMessage("{\"act\":\"login\",\"data\":{\"token\":\"def\"}}")
        assertEquals(1, told)
        bridge.postMessage("{\"act\":\"logout\",\"data\":{\"token\":\"\"}}")
        assertEquals("", preferences.getString("token", null))
        preferences.edit().putString("token", "abc").commit()
        // Text that is not JSON also leaves the empty string as the stored token, the same as a
        // logout does.
        bridge.postMessage("not json")
        assertEquals("", preferences.getString("token", null))
        preferences.edit().putString("token", "abc").commit()
        // A logout with no data object still replaces the token, so clearing does not depend on
        // the data field.
        bridge.postMessage("{\"act\":\"logout\"}")
        assertEquals("", preferences.getString("token", null))
        assertEquals(1, told)
    }

    @Test
    fun tokenMessageModelsSurviveParcel() {
        // The JSON name VIP_group has to reach the property VIPGroup, and currentLangName carries
        // a non-ASCII value through the round trip.
        val json = "{\"act\":\"login\",\"data\":{\"player_id\":\"7\",\"username\":\"ana\",\"realname\":\"Ana\"," +
            "\"VIP_group\":\"gold\",\"token\":\"abc\",\"current_lang\":\"pt\",\"currentLangName\":\"Português\"}}"
        val message = Gson().fromJson(json, BaseResponse::class.java)
        assertEquals("gold", message.data.VIPGroup)
        assertEquals("Português", message.data.currentLangName)
        val parcel = Parcel.obtain()
        message.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so the parcel is rewound before it is read back.
        parcel.setDataPosition(0)
        assertEquals(message, BaseResponse.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
