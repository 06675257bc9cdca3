/*
 * Exercises FullscreenWebViewClient through the instance installed on MainActivity's WebView,
 * calling its callbacks directly instead of loading pages. follow wraps any URL in a main-frame
 * GET request with a gesture and returns whether the client took the load over. barsShown is true
 * while the window fits the system bars, that is, while fullscreen is off. Results are read from
 * the view model, the window, started intents, the cookie store, preferences and the WebView's
 * settings.
 */
package com.telletro.webview

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** FullscreenWebViewClient as MainActivity's WebView has it: links and page starts. */
@RunWith(RobolectricTestRunner::class)
class WebClientTest {
    private lateinit var activity: MainActivity
    private val viewModel get() = activity.viewModel

    @Before
    fun start() {
        activity = startMain().get()
    }

    private fun follow(url: String): Boolean =
        activity.webViewClient.shouldOverrideUrlLoading(activity.webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    private fun barsShown() = activity.window.decorFitsSystemWindows()

    @Test
    fun portalLinksKeepNavigationOffAndOtherHostsTurnItOn() {
        // A host outside the portal is taken over by the client, turns isGameing on and hides the
        // bars.
        assertTrue(follow("https://games.other.example/play"))
        assertEquals(true, viewModel.isGameing.value)
        assertFalse(barsShown())
        // Another subdomain of the portal's domain counts as portal: gaming and fullscreen go off,
        // and the client loads the URL itself.
        assertTrue(follow("https://www.play-portal.example/promotions.html"))
        assertEquals(false, viewModel.isGameing.value)
        assertTrue(barsShown())
        assertEquals("https://www.play-portal.example/promotions.html", shadowOf(activity.webView).lastLoadedUrl)
        // A payment redirect on another host sets isGameing but keeps the bars.
        follow("https://player.brand.example/redirect/payment")
        assertEquals(true, viewModel.isGameing.value)
        assertTrue(barsShown())
    }

    @Test
    fun mobileconfigLinkLogsIosClick() {
        follow(PORTAL + "download/portal.mobileconfig")
        assertTrue(afEvents().any { it.startsWith("logEvent: click_ios ") })
    }

    @Test
    fun mailPhoneAndPaymentLinksOpenOtherApps() {
        // mailto and upi links leave the WebView as an ACTION_VIEW intent carrying the unchanged
        // URL.
        for (url in listOf("mailto:help@play-portal.example", "upi://pay?pa=shop@bank")) {
            assertTrue(follow(url))
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        // An intent: URI is opened as the intent it encodes, with its upi data and the package
        // named in its fragment.
        assertTrue(follow("intent://pay?pa=shop@bank#Intent;scheme=upi;package=bank.app;end"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("upi://pay?pa=shop@bank", intent.dataString)
        assertEquals("bank.app", intent.`package`)
        // None of these links changed the WebView's page.
        assertEquals(PORTAL, shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun cookiesClearedOnFirstLaunchAndOnCookieMismatch() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie(PORTAL, "session=1")
        // The first followed link clears the existing cookies and stores lang as "1" in
        // preferences. After that, later links keep their cookies.
        follow(PORTAL + "home")
        assertNull(cookies.getCookie(PORTAL))
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("lang", ""))
        cookies.setCookie(PORTAL, "session=2")
        follow(PORTAL + "home")
        assertEquals("session=2", cookies.getCookie(PORTAL))
        // Google's CookieMismatch page clears the cookies again.
        follow("https://accounts.google.com/CookieMismatch")
        assertNull(cookies.getCookie(PORTAL))
    }

    @Test
    fun signInPagesGetAndroidUserAgent() {
        // Google sign-in pages get the user agent "Android", and the next portal link restores a
        // browser-style one.
        follow("https://accounts.google.com/signin")
        assertEquals("Android", activity.webView.settings.userAgentString)
        follow(PORTAL)
        assertTrue(activity.webView.settings.userAgentString.startsWith("Mozilla/5.0"))
    }

    @Test
    fun pageStartShowsProgressAndBackHomeOffPortal() {
        val progress = activity.findViewById<View>(R.id.progressBar)
        val backHome = activity.findViewById<View>(R.id.fab_back_home)
        val client = activity.webViewClient
        // Finishing a load hides the progress bar, so each start in the loop is seen turning it
        // back on.
        client.onPageFinished(activity.webView, PORTAL)
        assertEquals(View.GONE, progress.visibility)
        // Pairs of a URL and whether the back-home button should show: it shows off the portal and
        // on its maintain page, and is hidden on other portal pages.
        for ((url, shown) in listOf("https://games.other.example/" to true, PORTAL + "home" to false,
                PORTAL + "maintain" to true)) {
            client.onPageStarted(activity.webView, url, null)
            // Runs anything the client posted to the main thread before the visibility is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, progress.visibility)
            // The URL is the assertion message, so a failure names its case.
            assertEquals(url, if (shown) View.VISIBLE else View.GONE, backHome.visibility)
        }
    }
}
