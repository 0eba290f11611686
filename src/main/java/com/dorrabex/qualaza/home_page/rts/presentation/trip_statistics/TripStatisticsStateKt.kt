/*
 * These extension functions change a MutableStateFlow of TripStatisticsState through the flow's
 * atomic update, replacing the whole value with a copy. The general update can only set fields, so
 * clearing the single-date filter needs its own function.
 */
@file:JvmName("TripStatisticsStateKt")

package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<TripStatisticsState>.update(
    selectedTab: TripStatisticsTab? = null,
    selectedInfo: RtsSelectedInfo? = null,
    intervalDateFilter: LocalDate? = null,
    singleDateFilter: LocalDate? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
) = update {
    // A null argument cannot clear a field, so update(intervalDateFilter = null) leaves the
    // current filter as it is.
    it.copy(
        selectedTab = selectedTab ?: it.selectedTab,
        selectedInfo = selectedInfo ?: it.selectedInfo,
        intervalDateFilter = intervalDateFilter ?: it.intervalDateFilter,
        singleDateFilter = singleDateFilter ?: it.singleDateFilter,
        lengthMeasurementSystem = lengthMeasurementSystem ?: it.lengthMeasurementSystem
    )
}

/**
 * This is the only path shown that sets singleDateFilter back to null.
 */
fun MutableStateFlow<TripStatisticsState>.resetSingleDataFilter() = update {
    it.copy(singleDateFilter = null)
}
