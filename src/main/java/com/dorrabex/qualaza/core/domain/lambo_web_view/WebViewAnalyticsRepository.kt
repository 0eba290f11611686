/*
 * Declares a suspending sink that records one web-view analytics event per call.
 */
package com.dorrabex.qualaza.core.domain.lambo_web_view

interface WebViewAnalyticsRepository {
    suspend fun logEvent(event: WebViewAnalyticsEvent)
}
