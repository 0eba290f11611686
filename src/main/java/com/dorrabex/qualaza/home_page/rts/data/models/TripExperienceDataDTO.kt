package com.dorrabex.qualaza.home_page.rts.data.models

import kotlinx.serialization.Serializable

/**
 * The SDP /drivingExperiences answer: for each vehicle of the user, by VIN, how many sessions of
 * each experience it holds. Absent keys decode as null.
 */
@Serializable
data class TripExperienceDataDTO(
    val summaryByVin: List<SummaryByVinDTO>? = null
) {
    @Serializable
    data class SummaryByVinDTO(
        val vin: String? = null,
        val telemetrySessions: Int? = null,
        val memoriesSessions: Int? = null,
        val boardDiaries: Int? = null,
        val dashcamSessions: Int? = null
    )
}
