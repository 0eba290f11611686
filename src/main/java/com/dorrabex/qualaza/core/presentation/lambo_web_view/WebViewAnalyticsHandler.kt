/*
 * Turns analytics messages from web content into repository events and callbacks. Each call to
 * handleAnalyticsEvent launches a coroutine on the supplied scope, parses the JSON payload and
 * logs either a screen view or an action. A screen_view message stores its section, and later
 * service actions are tagged with it, so that state is shared across calls.
 */
package com.dorrabex.qualaza.core.presentation.lambo_web_view

import android.util.Log
import com.dorrabex.qualaza.core.domain.lambo_web_view.WebViewAnalyticsEvent
import com.dorrabex.qualaza.core.domain.lambo_web_view.WebViewAnalyticsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class WebViewAnalyticsHandler(
    private val analyticsRepository: WebViewAnalyticsRepository,
    private val coroutineScope: CoroutineScope,
    private val onBackAction: () -> Unit,
    private val onConfigurationStoredAction: (() -> Unit)? = null
) {
    /**
     * Stays empty until the first screen_view, so actions logged before then carry an empty
     * section.
     */
    private var currentScreenSection = ""

    fun handleAnalyticsEvent(service: String, payload: String) {
        Log.d("NAV_SAVED", "WebViewAnalyticsHandler.handleAnalyticsEvent service=$service payload=$payload")
        coroutineScope.launch {
            try {
                when (service) {
                    "screen_view" -> {
                        val json = JSONObject(payload)
                        // optString yields an empty string for a missing key, so absent fields
                        // never throw here.
                        currentScreenSection = json.optString("screen_section")
                        val screenName = json.optString("screen_name")
                        analyticsRepository.logEvent(WebViewAnalyticsEvent.ScreenView(currentScreenSection, screenName))
                    }
                    "service" -> {
                        val json = JSONObject(payload)
                        val action = json.optString("action")
                        analyticsRepository.logEvent(WebViewAnalyticsEvent.Action(currentScreenSection, action))
                        
                        // Some actions also trigger the configuration-stored or back callbacks
                        when (action) {
                            "configurationStored", "configurationstored", "ConfigurationStored", "configuration_stored" -> {
                                onConfigurationStoredAction?.invoke()
                            }
                            "go_back" -> onBackAction()
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON and repository failures are printed and dropped; unknown services
                // are ignored silently.
                e.printStackTrace()
            }
        }
    }
}
