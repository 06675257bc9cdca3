/*
 * Receives a JSON message from page JavaScript and stores the token from its data field under
 * "token". The listener is called only when that token is non-empty, and a parse failure stores an
 * empty token instead.
 */
package com.telletro.webview.webClient

import android.content.SharedPreferences
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.telletro.webview.base.BaseResponse
import com.telletro.webview.model.GameDataCentral

class WebViewJsToken(private val preferences: SharedPreferences, private val mListener: IWebViewJsToken) {
    @JavascriptInterface
    fun postMessage(data: String?) {
        try {
            val response = Gson().fromJson(data, BaseResponse::class.java)
            val gameData: GameDataCentral = response.data
            preferences.edit().putString("token",gameData.token).commit()
            if(gameData.token.isNotEmpty()){
                mListener.token()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            preferences.edit().putString("token","").commit()
        }
    }
}
