/*
 * Exposes logEvent and setUserProperty to a web page. logEvent turns the JSON parameters into a
 * string map, and any parse failure is caught and logged as a warning. setUserProperty only logs
 * the pair.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import android.util.Log
import android.webkit.JavascriptInterface

import org.json.JSONObject

import timber.log.Timber

internal class CarConfiguratorWebInterface() {

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        try {
            // "screenSection" and "screenViewName" get snake-case names; other keys pass through
            // unchanged.
            JSONObject(jsonParams).toStringsHashMap(
                keyMappingRules = mapOf(
                    "screenSection" to "screen_section",
                    "screenViewName" to "screen_name",
                )
            )
        } catch (e: Exception) {
            Timber.w("FirebaseAnalytics: error sending events to firebase and AWS. Error: ${e.message}")
        }
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "setUserProperty: $name, $value")
    }

    companion object {
        const val TAG = "CarConfiguratorWebInterface"
    }
}
