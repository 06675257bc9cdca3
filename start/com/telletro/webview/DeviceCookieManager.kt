/*
 * Replaces CookieManager.getInstance under Robolectric with one lazily made, cached
 * RoboCookieManager that ignores null cookie values. Robolectric calls reset after each test, so
 * the next test gets a fresh, empty store.
 */
package com.telletro.webview

import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Robolectric's CookieManager made to act as a device's WebView does on setCookie with a null
 * value: it sets nothing, where Robolectric's throws (MainActivity.loadUrl writes back the stored
 * cookie, which is null before the portal has set one). Named in robolectric.properties.
 */
@Implements(CookieManager::class)
class DeviceCookieManager {
    companion object {
        private var instance: CookieManager? = null

        @JvmStatic
        @Implementation
        fun getInstance(): CookieManager = instance ?: object : RoboCookieManager() {
            override fun setCookie(url: String?, value: String?) {
                if (value != null) super.setCookie(url, value)
            }
        }.also { instance = it }

        @JvmStatic
        @Resetter
        fun reset() {
            instance = null
        }
    }
}
