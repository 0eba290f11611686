/*
 * Holds the trip statistics screen's selections as one immutable value: the chosen tab, the chosen
 * info, two optional date filters and the length unit system.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab
import java.time.LocalDate

/**
 * The defaults describe the screen before any choice: the short-term tab, travel distance, no date
 * filters and international units.
 */
data class TripStatisticsState(
    val selectedTab: TripStatisticsTab = TripStatisticsTab.SHORT_TERM,
    val selectedInfo: RtsSelectedInfo = RtsSelectedInfo.TRAVEL_DISTANCE,
    val intervalDateFilter: LocalDate? = null,
    val singleDateFilter: LocalDate? = null,
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL
)
