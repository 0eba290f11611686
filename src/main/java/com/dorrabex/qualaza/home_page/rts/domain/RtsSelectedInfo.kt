/*
 * Lists the four trip values a user can pick, each with a translated title.
 */
package com.dorrabex.qualaza.home_page.rts.domain

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

/**
 * Titles are looked up once, when the enum first loads, and are never refreshed.
 */
enum class RtsSelectedInfo(val title: String) {
    TRAVEL_DISTANCE(
        title = TranslationProvider.translateString("rts_travel_distance")
    ),
    TRAVEL_TIME(
        title = TranslationProvider.translateString("rts_travel_time")
    ),
    AVERAGE_SPEED(
        title = TranslationProvider.translateString("rts_average_speed")
    ),
    MAX_SPEED(
        title = TranslationProvider.translateString("rts_max_speed")
    )
}
