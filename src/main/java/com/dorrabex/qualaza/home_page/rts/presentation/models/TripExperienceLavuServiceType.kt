/*
 * Pairs each trip experience service kind with a string identifier.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.models

enum class TripExperienceLavuServiceType(val serviceType: String) {
    MEMORIES(serviceType = "memories"),
    TELEMETRIES(serviceType = "connected_telemetry_v2"),
    /**
     * Carries the same string as MEMORIES, so that string alone cannot tell the two apart.
     */
    BOARD_DIARIES(serviceType = "memories"),
    DASHCAM(serviceType = "dashcam"),
    GALLERY("gallery"),
    UNKNOWN("")
}
