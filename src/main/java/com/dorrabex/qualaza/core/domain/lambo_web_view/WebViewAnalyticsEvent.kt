/*
 * Models two web-view analytics event kinds, screen views and actions, each carrying a screen
 * section.
 */
package com.dorrabex.qualaza.core.domain.lambo_web_view

sealed class WebViewAnalyticsEvent {
    data class ScreenView(val screenSection: String, val screenName: String) : WebViewAnalyticsEvent()
    data class Action(val screenSection: String, val action: String) : WebViewAnalyticsEvent()
}
