/*
 * Gives the tests one way to start MainActivity and to reach into it. startMain has to run first,
 * because the WebView, its client and the view model that the other helpers read exist only after
 * setup. reach then drives the page events through the main looper, and afEvents reads them back
 * from the log.
 */
package com.telletro.webview

import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.telletro.webview.viewModel.MainActivityViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

const val PORTAL = "https://m.play-portal.example/"

/** Starts MainActivity as the app does, on a device with an ANDROID_ID. */
fun startMain(): ActivityController<MainActivity> {
    // The providers exist before the activity starts, as they do on a device.
    installContentProviders()
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
    // setup() runs create, start, postCreate, resume and visible, so the portal is already loaded
    // when it returns.
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

val MainActivity.webView: WebView get() = findViewById(R.id.webView)

val MainActivity.viewModel: MainActivityViewModel get() = ViewModelProvider(this)[MainActivityViewModel::class.java]

val MainActivity.webViewClient: WebViewClient get() = shadowOf(webView).webViewClient

/** Reports a page as reached, as the WebView does once per history entry, and runs what it posts. */
fun MainActivity.reach(url: String) {
    webViewClient.doUpdateVisitedHistory(webView, url, false)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The AppsFlyer events logged so far, as the stand-in writes them. */
fun afEvents(): List<String> = ShadowLog.getLogsForTag("AppsFlyerLib").map { it.msg }.filter { it.startsWith("logEvent") }
