/*
 * Picks the trip-experience counts for one VIN from the summary, taking the first matching entry,
 * or a default TripExperienceData when the summary is null or has no match.
 */
package com.dorrabex.qualaza.home_page.rts.data.mapper

import com.dorrabex.qualaza.home_page.rts.data.models.TripExperienceDataDTO
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData

internal fun TripExperienceDataDTO.toRtsData(vin: String): TripExperienceData {
    return summaryByVin?.filter { it.vin == vin }?.map {
        TripExperienceData(
            telemetrySessions = it.telemetrySessions,
            memoriesSessions = it.memoriesSessions,
            boardDiaries = it.boardDiaries,
            dashcamSessions = it.dashcamSessions
        )
    }?.firstOrNull() ?: TripExperienceData()
}
