/*
 * Bridge that exposes one method to JavaScript in a WebView and forwards each call unchanged to a
 * WebViewAnalyticsHandler.
 */
package com.dorrabex.qualaza.core.presentation.lambo_web_view

import android.webkit.JavascriptInterface

internal class AnalyticsWebInterface(
    private val analyticsHandler: WebViewAnalyticsHandler
) {
    @JavascriptInterface
    fun logEvent(service: String, payload: String) {
        analyticsHandler.handleAnalyticsEvent(service, payload)
    }
}
