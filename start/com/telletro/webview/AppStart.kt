/*
 * Runs the app's start path once under Robolectric and prints the result. The content providers go
 * in first and the device id next, because the JsInterface bridge reports that id. Then the
 * launcher activity runs, the test waits past its delay, and MainActivity is built from the very
 * intent the splash started. The printed lines name the splash's target, the WebView's last URL,
 * the bridges present, each main view's visibility and the AppsFlyer log.
 */
package com.telletro.webview

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app as Android does, under Robolectric as its host: the manifest's application, the
 * launcher activity past its splash, then the MainActivity its intent names. Prints what the main
 * screen holds. Run by the README's start command, not with the tests.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        installContentProviders()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c61d0b7e843")
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // The wait outlasts the splash delay before the looper runs.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        // This is null when the splash started nothing, and the ?. calls below then print null.
        val intent = shadowOf(app).nextStartedActivity
        println("splash opened: ${intent?.component?.className}")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val webView = main.findViewById<WebView>(R.id.webView)
        println("WebView loaded: ${shadowOf(webView).lastLoadedUrl}")
        println("JavaScript interfaces: " + listOf("WebViewJsToken", "JsInterface")
            .filter { shadowOf(webView).getJavascriptInterface(it) != null })
        for ((name, id) in listOf("bottom navigation" to R.id.navigation, "fab" to R.id.fab,
                "fab_back_home" to R.id.fab_back_home, "progress bar" to R.id.progressBar,
                "login_button" to R.id.login_button)) {
            println("$name: " + if (main.findViewById<View>(id).visibility == View.VISIBLE) "shown" else "hidden")
        }
        // Each AppsFlyer line, both start and logEvent, is printed as it was logged.
        ShadowLog.getLogsForTag("AppsFlyerLib").forEach { println("AppsFlyer: ${it.msg}") }
    }
}

/**
 * Creates the manifest's content providers, as Android does when the process starts and
 * Robolectric does only when a provider is first asked for (FacebookInitProvider starts the
 * Facebook SDK).
 */
@Suppress("UNCHECKED_CAST")
fun installContentProviders() {
    val app = RuntimeEnvironment.getApplication()
    // GET_PROVIDERS fills in the manifest's providers. The list is null when there are none, and
    // the loop is then skipped.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        // Each provider class is loaded by name and created with its manifest info, which runs its
        // onCreate.
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}
