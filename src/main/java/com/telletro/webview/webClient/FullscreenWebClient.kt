/*
 * Wires one WebView at construction and adds a second bridge only when asked. The class keeps just
 * the activity and the WebView; init hands every other argument straight to the client and the
 * token bridge.
 */
package com.telletro.webview.webClient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import com.telletro.webview.viewModel.MainActivityViewModel

/**
 * Sets up the portal's WebView: JavaScript and DOM storage on, FullscreenWebViewClient as its
 * client, and the page's bridges "WebViewJsToken" and, once the device id is known, "JsInterface".
 */
@SuppressLint("SetJavaScriptEnabled")
class FullscreenWebClient(
    private val activity: Activity,
    viewModel: MainActivityViewModel,
    private val webView: WebView,
    progressBar: ProgressBar,
    webViewJsToken: WebViewJsToken,
    preferences: SharedPreferences
) {
    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = FullscreenWebViewClient(
            viewModel, webView, progressBar, CookieManager.getInstance(), preferences
        )
        webView.addJavascriptInterface(webViewJsToken, "WebViewJsToken")
    }

    /**
     * The WebView exposes an added object to the page only from its next load. A second call under
     * the same name replaces the earlier bridge.
     */
    fun enableFullscreenNotification(androidId: String?) {
        webView.addJavascriptInterface(JsInterface(activity, androidId), "JsInterface")
    }
}
