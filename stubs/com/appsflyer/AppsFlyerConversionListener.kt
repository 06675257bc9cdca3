/*
 * Stand-in for the AppsFlyer SDK's conversion listener (an ad-attribution service): the served SDK
 * cannot start under Robolectric. Only the callbacks the app implements.
 */
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: Map<String, Any?>?)
    fun onConversionDataFail(errorMessage: String?)
    fun onAppOpenAttribution(conversionData: Map<String, String>?)
    fun onAttributionFailure(errorMessage: String?)
}
