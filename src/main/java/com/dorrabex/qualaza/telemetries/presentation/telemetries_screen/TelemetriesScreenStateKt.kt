/*
 * These extension functions change a MutableStateFlow holding TelemetriesScreenState, each through
 * one atomic update that copies the state. update merges selected fields, resetAllFilters returns
 * filters and paging to their defaults, and resetFilters clears chosen filters and recomputes
 * isFilterActive.
 */
@file:JvmName("TelemetriesScreenStateKt")

package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<TelemetriesScreenState>.update(
    isLoading: Boolean? = null,
    driverName: String? = null,
    trackName: String? = null,
    dateFrom: Date? = null,
    dateTo: Date? = null,
    isFilterActive: Boolean? = null,
    telemetries: List<Telemetry>? = null,
    telemetriesPageIndex: Int? = null,
    hasMore: Boolean? = null,
    isHuracan: Boolean? = null
) {
    // Because null means keep the old value, this cannot clear dateFrom or dateTo; resetFilters is
    // the way to set them back to null.
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            driverName = driverName ?: it.driverName,
            trackName = trackName ?: it.trackName,
            dateFrom = dateFrom ?: it.dateFrom,
            dateTo = dateTo ?: it.dateTo,
            isFilterActive = isFilterActive ?: it.isFilterActive,
            telemetries = telemetries ?: it.telemetries,
            telemetriesPageIndex = telemetriesPageIndex ?: it.telemetriesPageIndex,
            hasMore = hasMore ?: it.hasMore,
            isHuracan = isHuracan ?: it.isHuracan
        )
    }
}

/**
 * Clears the filters together with the loaded list, page index, hasMore and isHuracan, so the next
 * load starts from page 0; isLoading is left unchanged.
 */
fun MutableStateFlow<TelemetriesScreenState>.resetAllFilters() {
    update {
        it.copy(
            driverName = "",
            trackName = "",
            dateFrom = null,
            dateTo = null,
            isFilterActive = false,
            telemetries = emptyList(),
            telemetriesPageIndex = 0,
            hasMore = true,
            isHuracan = false
        )
    }
}

/**
 * Each true flag clears that one filter, while telemetries, paging and isHuracan stay untouched.
 */
fun MutableStateFlow<TelemetriesScreenState>.resetFilters(
    driverName: Boolean = false,
    trackName: Boolean = false,
    dateFrom: Boolean = false,
    dateTo: Boolean = false
) {
    update {
        val newDriverName = if (driverName) "" else it.driverName
        val newTrackName = if (trackName) "" else it.trackName
        val newDateFrom = if (dateFrom) null else it.dateFrom
        val newDateTo = if (dateTo) null else it.dateTo

        // isFilterActive is derived from what remains. For example, with driver "A" and dateFrom
        // set, resetFilters(driverName = true) keeps it true because dateFrom is still non-null.
        it.copy(
            driverName = newDriverName,
            trackName = newTrackName,
            dateFrom = newDateFrom,
            dateTo = newDateTo,
            isFilterActive = newDriverName.isNotEmpty() || newTrackName.isNotEmpty() || newDateFrom != null || newDateTo != null
        )
    }
}
