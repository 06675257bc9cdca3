/*
 * Drives MainActivity under Robolectric. start builds a fresh activity and looks up its bottom
 * navigation before each test. The tests check the WebView's settings, bridges and loaded URL, the
 * navigation's selection and visibility, the permission toasts, the back key and teardown.
 * Visibility bound through ActivityMainBinding changes only after the main looper runs the posted
 * rebind, so those tests idle the looper; the home-icon test reads visibility at once.
 */
package com.telletro.webview

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telletro.webview.webClient.FullscreenWebViewClient
import com.telletro.webview.webClient.JsInterface
import com.telletro.webview.webClient.WebViewJsToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var navigation: BottomNavigationView
    /**
     * ViewModelProvider on the same activity returns the instance already stored for it, so
     * changes made here reach the activity's observers.
     */
    private val viewModel get() = activity.viewModel

    @Before
    fun start() {
        controller = startMain()
        activity = controller.get()
        navigation = activity.findViewById(R.id.navigation)
    }

    @Test
    fun startSetsUpWebViewAndLoadsPortal() {
        val web = shadowOf(activity.webView)
        assertEquals(PORTAL, web.lastLoadedUrl)
        assertTrue(web.webViewClient is FullscreenWebViewClient)
        assertTrue(web.getJavascriptInterface("WebViewJsToken") is WebViewJsToken)
        assertTrue(web.getJavascriptInterface("JsInterface") is JsInterface)
        assertTrue(activity.webView.settings.javaScriptEnabled)
        assertTrue(CookieManager.getInstance().acceptCookie())
        assertEquals(Locale("pt", "BR"), activity.resources.configuration.locales[0])
        assertEquals(1.0f, activity.resources.configuration.fontScale)
        // isGameing is not true at start, and the binding maps anything but true to GONE.
        assertEquals(View.GONE, navigation.visibility)
        // No toast means the start took the online path; compare the offline test below.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineStartWarnsAndStillLoads() {
        val app = RuntimeEnvironment.getApplication()
        // With no active network, the next start counts as offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val offline = startMain().get()
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        // Being offline only adds a warning; the portal still loads.
        assertEquals(PORTAL, shadowOf(offline.webView).lastLoadedUrl)
    }

    @Test
    fun navigationShowsOnlyWhileGameing() {
        viewModel.setNavigation(true)
        // The binding posts its rebind, so the looper must run before the visibility changes.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, navigation.visibility)
        viewModel.setNavigation(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, navigation.visibility)
    }

    @Test
    fun reachedPageSelectsNavigationItem() {
        // reach goes through doUpdateVisitedHistory, the same hook the page events use, so the
        // deposit page also logs a deposit event.
        activity.reach(PORTAL + "player_center2/deposit")
        assertEquals(R.id.deposit_web, navigation.selectedItemId)
        assertTrue(afEvents().any { it.startsWith("logEvent: deposit ") })
        activity.reach(PORTAL + "promotions.html")
        assertEquals(R.id.promotions_web, navigation.selectedItemId)
        activity.reach(PORTAL)
        assertEquals(R.id.home_web, navigation.selectedItemId)
    }

    @Test
    fun liveChatRunsPageFunctionAndOtherItemsKeepSelection() {
        val selected = navigation.selectedItemId
        // Clicking the menu item leaves the current selection as it was.
        navigation.findViewById<View>(R.id.menu_web).performClick()
        assertEquals(selected, navigation.selectedItemId)
        navigation.findViewById<View>(R.id.live_chat_web).performClick()
        // Live chat does not navigate; it runs a page function through a javascript: URL.
        assertEquals("javascript:live_chat_3rd_party()", shadowOf(activity.webView).lastLoadedUrl)
    }

    @Test
    fun homeButtonsLoadPortal() {
        // Each pass first moves the WebView to another page and hides it, so that both buttons are
        // shown to restore the same state.
        for (id in listOf(R.id.fab, R.id.fab_back_home)) {
            activity.webView.loadUrl("https://other.example/")
            activity.webView.visibility = View.GONE
            activity.findViewById<View>(id).performClick()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.login_button).visibility)
            assertEquals(View.VISIBLE, activity.webView.visibility)
            assertEquals(PORTAL, shadowOf(activity.webView).lastLoadedUrl)
        }
    }

    @Test
    fun deniedPermissionShowsToast() {
        activity.onRequestPermissionsResult(1, arrayOf("p"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.permissions_activity), ShadowToast.getTextOfLatestToast())
        // Toasts are reset between cases so each assertion sees only the toast from its own call.
        ShadowToast.reset()
        // Empty arrays, which Android passes when a request is interrupted, are treated like a
        // denial.
        activity.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        assertEquals(activity.getString(R.string.permissions_activity), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        activity.onRequestPermissionsResult(1, arrayOf("p"), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backKeySetsBarsForPreviousPageThenGoesBack() {
        val web = shadowOf(activity.webView)
        // Going back from the portal page lands on the non-portal one. The test expects isGameing
        // to be set and the bars hidden for that page before goBack runs.
        web.pushEntryToHistory("https://games.other.example/play")
        web.pushEntryToHistory(PORTAL + "promotions.html")
        activity.onBackPressed()
        assertEquals(true, viewModel.isGameing.value)
        assertTrue(!activity.window.decorFitsSystemWindows())
        // The last loaded URL is unchanged because going back uses goBack, not a fresh load.
        assertEquals(PORTAL, web.lastLoadedUrl)
        assertEquals(1, web.goBackInvocations)

        // A previous page on this other non-portal host also sets isGameing, but here the window
        // keeps fitting the system bars.
        web.pushEntryToHistory("https://www.partner-games.example/lobby")
        web.pushEntryToHistory(PORTAL + "deposit")
        activity.onBackPressed()
        assertEquals(true, viewModel.isGameing.value)
        assertTrue(activity.window.decorFitsSystemWindows())
    }

    @Test
    fun backKeyWithoutHistoryClosesActivity() {
        // With no history to go back to, the back key finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lifecycleWatchesHomeIconAndDestroysWebView() {
        // The home icon follows setShowHomeIcon without any idling, unlike the bound navigation.
        viewModel.setShowHomeIcon(true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab_back_home).visibility)
        viewModel.setShowHomeIcon(false)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fab_back_home).visibility)
        val webView = activity.webView
        // Running through pause, stop and destroy must end with the WebView destroyed.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
