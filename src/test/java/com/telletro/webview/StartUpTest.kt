/*
 * Checks startup outside MainActivity. The manifest's AFApplication returns itself from both
 * accessors and registers a conversion listener with AppsFlyer. That listener logs each callback
 * under the tag "AppsFlyer:". The splash activity starts MainActivity and finishes once its delay
 * has passed.
 */
package com.telletro.webview

import android.os.Looper
import android.view.View
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The manifest's application and the splash. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @Test
    fun applicationStartsAppsFlyerWithLoggingListener() {
        val app = RuntimeEnvironment.getApplication() as AFApplication
        assertSame(app, AFApplication.getAppContext())
        assertSame(app, app.getInstance())
        val listener = AppsFlyerLib.getInstance().conversionListener!!
        // Each map entry becomes its own log line, in the map's insertion order, and a null value
        // is written as null.
        listener.onConversionDataSuccess(mapOf("media_source" to "organic", "campaign" to null))
        listener.onAppOpenAttribution(mapOf("link" to "portal://home"))
        listener.onConversionDataFail("timeout")
        // The expected strings, including the double space after some colons, must match the
        // listener's log format exactly.
        assertEquals(listOf("conversion_attribute :  media_source = organic", "conversion_attribute :  campaign = null",
            "onAppOpen_attribute: link = portal://home", "error onAttributionFailure :  timeout"),
            ShadowLog.getLogsForTag("AppsFlyer:").map { it.msg })
    }

    @Test
    fun splashOpensMainActivityAfterHalfASecond() {
        val splash = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertEquals(View.GONE, splash.findViewById<View>(R.id.img_logo).visibility)
        // Waits a full second, longer than the splash delay the test name gives, before running
        // the main looper.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
