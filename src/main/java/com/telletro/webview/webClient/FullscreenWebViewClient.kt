/*
 * Routes every navigation in the WebView through one client. The client shows a progress bar while
 * pages load, tells the view model whether to show home, back and navigation controls based on the
 * target address, and hands non-web links to other apps. shouldOverrideUrlLoading sorts the URL
 * into a case, adjusts cookies and the user agent, then loads the URL itself in the stored WebView
 * and returns true, so default loading never runs for a non-null URL. onPageStarted and
 * onPageFinished bracket each load by toggling the progress bar, and onPageFinished persists
 * cookies. The cookie manager and shared preferences are state shared across calls, with the
 * "lang" preference recording that the one-time cookie wipe has happened.
 */
package com.telletro.webview.webClient

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.telletro.webview.viewModel.MainActivityViewModel
import java.net.URL

/**
 * The view model, WebView and progress bar are mutable properties. webView is the instance that
 * shouldOverrideUrlLoading loads into and whose settings it changes, whatever view the callback
 * receives.
 */
class FullscreenWebViewClient(
    var viewModel: MainActivityViewModel,
    var webView: WebView,
    var progressBar: ProgressBar,
    private val cookieManager: CookieManager,
    val sharedPreferences: SharedPreferences
) : WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Any certificate error cancels the load, so the page is not shown over that connection.
        handler?.cancel()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressBar.visibility = View.VISIBLE
        try {
            // URL throws for a null or malformed url, and the catch below only prints it, so the
            // home icon keeps its previous state.
            val host: String = URL(url).host
            // The host is tested as a substring of each full site address, so host
            // "m.play-portal.example" passes the first test.
            if ("https://m.play-portal.example/".contains(host)
                || "https://www.play-portal.example/".contains(host)
                || "https://player.brand.example/".contains(host)
            ) {
                viewModel.setShowHomeIcon(false)
                // On the site's own hosts the home icon is hidden, except on pages whose URL
                // contains "maintain"; any other host shows it.
                if (url!!.contains("maintain")){
                    viewModel.setShowHomeIcon(true)
                }
            } else {
                viewModel.setShowHomeIcon(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return super.shouldOverrideKeyEvent(view, event)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Each resource request and its headers are logged under tag RQT. Returning super's result
        // lets the WebView fetch the resource unchanged, and a null request logs the text null.
        val requestString = request?.url?.toString() ?: "null"
        Log.d("RQT",requestString)
        Log.d("RQT","request.getRequestHeaders()::${request?.requestHeaders.toString()}")
        return super.shouldInterceptRequest(view, request)
    }
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // Runs for every history entry, reloads included, so the view model sees each committed
        // URL; a null url is skipped.
        super.doUpdateVisitedHistory(view, url, isReload)
        if (url != null) {
            viewModel.gameBackMenu(url)
            viewModel.goAfEvent(url)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        // A null request or URL skips all handling and falls through to the default at the end.
        if (request?.url != null) {
            progressBar.visibility = View.VISIBLE
            // Every navigation first resets this fixed mobile user agent, and the sign-in branch
            // below may replace it for that load.
            webView.settings.setUserAgentString("Mozilla/5.0 (Linux; Android 11; sdk_gphone_arm64 Build/RSR1.210722.003; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/96.0.4664.104 Mobile Safari/537.36")
            // Own site pages (except the player redirect) are top-level navigation
            if (request.url.toString().startsWith("https://m.play-portal.example/") || request.url.toString().startsWith("https://www.play-portal.example/") || (request.url.toString().startsWith("https://player.brand.example/") && !request.url.toString().startsWith("https://player.brand.example/redirect"))){
                viewModel.setNavigation(false)
                // Own-site URLs that contain "mobileconfig" are also reported to goAfEvent before
                // loading.
                if(request.url.toString().contains("mobileconfig")){
                    viewModel.goAfEvent.invoke(request.url.toString())
                }
                viewModel.showBack.invoke()
            } else if (request.url.toString().startsWith("https://player.brand.example/redirect") || request.url.toString().startsWith("https://checkout.luxpag.com/") || request.url.toString().startsWith("https://h5.guaranapay.com/pg/third/") || request.url.toString().startsWith("https://ask.yesbanksltd.com/") || request.url.toString().startsWith("https://www.goldpays.in/") || request.url.toString().startsWith("https://www.wingovip.com/") || request.url.toString().startsWith("https://m163697805189893.yvk.net/inpays/payin/payment/") || request.url.toString().startsWith("https://payment.paypals.in/paytmupi/") || request.url.toString().startsWith("https://bpay168.com/pay")){
                // The player redirect and the listed payment pages keep navigation on and show
                // back, and they still load inside this WebView further down.
                viewModel.setNavigation(true)
                viewModel.showBack.invoke()
            }else{
                // Mail, phone, payment-app and intent links open in the app that handles them.
                if (request.url.toString().contains("mailto:") || (request.url.scheme != "http" && request.url.scheme != "https")){
                    try {
                        // An intent: URL is parsed into an Intent limited to browsable activities,
                        // with component and selector cleared so the link cannot name its target
                        // directly. Other schemes, such as tel:, become ACTION_VIEW.
                        val intent = if (request.url.scheme == "intent") Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                            .apply { addCategory(Intent.CATEGORY_BROWSABLE); component = null; selector = null }
                        else Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                        view!!.context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                // Any other http or https address keeps navigation on but hides back.
                viewModel.setNavigation(true)
                viewModel.hideBack.invoke()
            }
            // Clear cookies once on first launch
            val prefLang = sharedPreferences.getString("lang", "")
            // A missing or empty "lang" triggers the wipe. The value is then set to "1" with a
            // synchronous commit, so the next navigation skips the wipe.
            if (prefLang == "" || prefLang == null) {
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
                sharedPreferences.edit().putString("lang", "1").commit()
            }
            // The cookies stored for the target URL are read here and written back below for the
            // mobile site and for ordinary hosts.
            val cookieString = cookieManager.getCookie(request.url.toString())
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(webView, true)
            if (request.url.toString().contains("https://m.play-portal.example/"))  {
                cookieManager.getCookie(request.url.toString())
                cookieManager.setCookie(request.url.toString(), cookieString)
            } else if(request.url.toString().contains("https://accounts.google.com/CookieMismatch")){
                // Reaching the account cookie-mismatch page wipes all cookies and persists the
                // now-empty store.
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }else if (!request.url.toString().contains("https://accounts.google.com/") && !request.url.toString().contains("https://sso.sendlove.io/oauth2/authorization/facebook") && !request.url.toString().contains("https://m.facebook.com/v2.8/dialog/oauth?")) {
                cookieManager.setCookie(request.url.toString(), cookieString)
            } else {
                // Google account, the listed sign-in and Facebook OAuth pages skip the cookie
                // write and load with the plain user agent "Android".
                webView.settings.setUserAgentString("Android")
            }
            if (request.url.toString().contains("http://sso.sendlove.io/") || request.url.toString().contains("https://sso.sendlove.io/")) {
                // The sign-in host loads through the callback's view instead of the stored
                // webView. Both paths return true, so the WebView never loads the URL by itself.
                view?.loadUrl(request.url.toString())
                return true
            }
            webView.loadUrl(request.url.toString())
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Hiding the bar here pairs with showing it in onPageStarted and shouldOverrideUrlLoading.
        progressBar.visibility = View.GONE
        // From API 21 on, flush writes cookies to storage; older releases sync through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }
}
