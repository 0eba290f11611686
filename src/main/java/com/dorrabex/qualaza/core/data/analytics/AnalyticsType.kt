/*
 * Pairs each dispatch kind with its Firebase event name and the bundle key holding its name.
 */
package com.dorrabex.qualaza.core.data.analytics

import com.google.firebase.analytics.FirebaseAnalytics

enum class AnalyticsType(val value: String, val additionalBundleParamKey: String) {
    SCREEN_VIEW("screen_view", additionalBundleParamKey = FirebaseAnalytics.Param.SCREEN_NAME),
    EVENT("event", additionalBundleParamKey = "event_name")
}
