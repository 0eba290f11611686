/*
 * Receives analytics calls from a web page over the JavaScript bridge, parses each JSON payload
 * and forwards screen views and events to AnalyticsHelper. Calls of type "service" also carry an
 * action that can close the screen or open the saved garage. screenSection is refreshed by every
 * logEvent call and reused as the root of service events. Bridge calls arrive off the main thread,
 * so each navigation callback is posted to the main looper.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues

import org.json.JSONObject

/**
 * Bridge exposed to the WebView.
 * [onBack] closes the screen, [onGoToSavedGarage] is called when a configuration has been stored.
 */
internal class AnalyticsWebInterface(
    private val onBack: () -> Unit,
    private val onGoToSavedGarage: () -> Unit = {}
) {

    // Section from the last payload; optString gives "" when the key is missing, so such a payload
    // clears it.
    var screenSection: String = ""

    @JavascriptInterface
    fun logEvent(
        service: String,
        payload: String
    ) {
        Log.d("NAV_SAVED", "AnalyticsWebInterface.logEvent RAW service=$service payload=$payload")
        // Malformed JSON throws here and is not caught in this method.
        screenSection = JSONObject(payload).optString("screen_section")

        // Other service values send nothing, though screenSection has already been updated.
        when (service) {
            "screen_view" -> {
                val screenName = JSONObject(payload).optString("screen_name")
                AnalyticsHelper.sendScreenView(
                    AnalyticsValues.Shop.DynamicScreen(
                        root = screenSection,
                        section = screenName
                    )
                )
            }
            "event" -> {
                // Reads camel-case "eventName", unlike the snake-case keys used above.
                val eventName = JSONObject(payload).optString("eventName")
                AnalyticsHelper.sendEvent(
                    AnalyticsValues.Shop.DynamicEvent(
                        root = eventName,
                        action = ""
                    )
                )
            }
            "service" -> {
                // For example, {"screen_section":"config","action":"close_webView"} sends root
                // "config" with action "close_webView", then closes the screen.
                val action = JSONObject(payload).optString("action")

                AnalyticsHelper.sendEvent(
                    event = AnalyticsValues.Shop.DynamicEvent(screenSection, action)
                )

                Log.d("NAV_SAVED", "AnalyticsWebInterface.logEvent action=$action")
                Log.d("CFG_BACK", "logEvent action=$action")

                // Closing signals and configuration-saved signals coming from the web page.
                when(action){
                    "close_webView", "diary_webView/go_back" -> {
                        Handler(Looper.getMainLooper()).post { onBack() }
                    }

                    // Any spelling of the "configuration stored" signal leads to the saved garage.
                    "configurationStored", "configurationstored", "ConfigurationStored", "configuration_stored" -> {
                        Log.d("NAV_SAVED", "configurationStored matched, calling onGoToSavedGarage (is empty=${onGoToSavedGarage == {}})")
                        Handler(Looper.getMainLooper()).post {
                            onGoToSavedGarage()
                        }
                    }
                }
            }

        }
    }

    // Closes the screen for any message; the message is only logged.
    @JavascriptInterface
    fun closewebview(message: String?) {
        Log.d("NAV_SAVED", "AnalyticsWebInterface.closewebview message=$message")
        Log.d("CFG_BACK", "closewebview called → closing screen")
        Handler(Looper.getMainLooper()).post {
            // Just close the screen — no tab navigation.
            onBack()
        }
    }
}
