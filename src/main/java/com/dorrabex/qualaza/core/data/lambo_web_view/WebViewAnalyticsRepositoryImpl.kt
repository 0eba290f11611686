/*
 * Receives web-view analytics events inside a suspending call and branches on each event's kind,
 * either a screen view or an action.
 */
package com.dorrabex.qualaza.core.data.lambo_web_view

import com.dorrabex.qualaza.core.domain.lambo_web_view.WebViewAnalyticsEvent
import com.dorrabex.qualaza.core.domain.lambo_web_view.WebViewAnalyticsRepository

class WebViewAnalyticsRepositoryImpl : WebViewAnalyticsRepository {

    override suspend fun logEvent(event: WebViewAnalyticsEvent) {
        when (event) {
            is WebViewAnalyticsEvent.ScreenView -> {
            }
            is WebViewAnalyticsEvent.Action -> {
            }
        }
    }
}
