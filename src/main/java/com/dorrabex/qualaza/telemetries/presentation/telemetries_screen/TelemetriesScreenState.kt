/*
 * Holds the immutable snapshot that the telemetries screen renders: the loading flag, filter
 * values, loaded telemetry rows and paging position.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import java.util.Date

data class TelemetriesScreenState(
    val isLoading: Boolean = false,
    val driverName: String = "",
    val trackName: String = "",
    val dateFrom: Date? = null,
    val dateTo: Date? = null,
    val isFilterActive: Boolean = false,
    val telemetries: List<Telemetry> = emptyList(),
    val telemetriesPageIndex: Int = 0,
    val hasMore: Boolean = true,
    val isHuracan: Boolean = false
) {
    /**
     * Always yields exactly one Driver built from driverName, even when the name is empty, since
     * the constructed Driver is never null.
     */
    val driverFilterList: List<Driver>
        get() = listOfNotNull(Driver(null, driverName))
}
