/*
 * Drives a paged, filterable list of telemetry records for one vehicle, all held in a single
 * screen state flow. On creation it resolves the VIN from the first dashboard emission, caches it,
 * and loads the first page. getTelemetries then appends further pages of 20 until a page comes
 * back short. Each filter change cancels the running load, empties the list, resets the page index
 * to 0 and reloads, while marking a record seen stores its id in preferences and clears isNew in
 * the list.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TelemetriesScreenViewModel(
    private val telemetriesRepository: TelemetriesRepository,
    private val dashboardRepository: DashboardRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Reused by every page request; if the dashboard gave no VIN it stays null, so each later load
     * asks the dashboard again.
     */
    private var cachedVin: String? = null

    /**
     * Kept so filter changes can cancel a load started under the old filters before its page is
     * appended.
     */
    private var telemetriesJob: Job? = null

    private val _state = MutableStateFlow(TelemetriesScreenState())
    val state = _state.asStateFlow()
    /**
     * Also the end-of-paging threshold: a page with fewer items than this sets hasMore to false.
     */
    val telemetriesPageSize = 20

    init {
        // Get or retrieve VIN when ViewModel initializes
        viewModelScope.launch {
            val vin = resolveVin() ?: return@launch
            // Only load telemetries once VIN is resolved
            getTelemetries()
        }
    }

    // Helper to get the VIN, loading it from the dashboard when not cached yet
    private suspend fun resolveVin(): String? {
        // Use cached VIN if already available
        if (cachedVin != null) {
            return cachedVin!!
        }

        // Get dashboard data directly
        val dashboardData = dashboardRepository.getMyDashboardData().first()
        // first() takes only the current dashboard emission; null dashboard data leaves the VIN
        // null.
        cachedVin = dashboardData?.vin

        // Refreshed on each dashboard fetch; true only when the connectivity type equals this
        // exact string.
        _state.update(isHuracan = dashboardData?.connectivity?.type == "SDP")

        return cachedVin
    }

    fun getTelemetries() {
        // Blocks overlapping loads and requests past the last page.
        if(state.value.isLoading || !state.value.hasMore) return

        // After a filter reset the index is 0, so page 1 is requested; after two successful pages
        // it is 2, so page 3 follows.
        val page = state.value.telemetriesPageIndex + 1

        telemetriesJob = viewModelScope.launch {

            _state.update(isLoading = true)

            // Get VIN - will retrieve if not already available
            val vin = resolveVin()

            // Clearing the flag lets a later call retry; page index and hasMore stay as they were.
            if (vin == null) {
                _state.update(isLoading = false)
                return@launch
            }

            // Dates go out as day strings, and blank names go out as null so they add no server
            // filter.
            val result = telemetriesRepository.getTelemetries(
                vin = vin,
                pageSize = telemetriesPageSize,
                pageIndex = page,
                startDate = state.value.dateFrom?.let {
                    DateUtils.format(
                        date = it,
                        pattern = DatePattern.yyyy_MM_dd
                    )
                },
                endDate = state.value.dateTo?.let {
                    DateUtils.format(
                        date = it,
                        pattern = DatePattern.yyyy_MM_dd
                    )
                },
                trackName = state.value.trackName.ifBlank { null },
                driverName = state.value.driverName.ifBlank { null }
            )

            when (result) {
                is Result.Success -> {

                    // New results are appended to the pages already loaded; filter changes empty
                    // the list beforehand.
                    val telemetries = state.value.telemetries.toMutableList()
                    telemetries.addAll(result.data)

                    // The index advances only on success. For example, 20 items keep hasMore true,
                    // while 7 end paging.
                    _state.update(
                        isLoading = false,
                        telemetries = telemetries,
                        telemetriesPageIndex = page,
                        hasMore = result.data.count() >= telemetriesPageSize
                    )
                }

                is Result.Error -> {
                    // On failure the index is unchanged, so the next call requests the same page
                    // again.
                    _state.update(isLoading = false)
                }
            }

        }
    }

    /**
     * Only dates are passed, so driver and track keep their current state values.
     */
    fun applyFilters(filtersDatePair: Pair<Date?, Date?>) = applyFilters(filtersDatePair.first, filtersDatePair.second)

    fun removeFilters() {
        // isLoading must be cleared after cancelling, or the guard in getTelemetries would skip
        // the reload.
        telemetriesJob?.cancel()
        _state.update(isLoading = false)
        _state.resetAllFilters()
        getTelemetries()
    }

    /**
     * A null argument means keep the current state value; an empty string is non-null and replaces
     * it.
     */
    private fun applyFilters(startDate: Date? = null, endDate: Date? = null, driverName: String? = null, trackName: String? = null) {
        var dateFrom = startDate ?: state.value.dateFrom
        var dateTo = endDate ?: state.value.dateTo

        // A date range only applies when both ends are set
        if(dateFrom == null || dateTo == null) {
            val ignoreDatesAndUpdateState: Pair<Date?, Date?> = Pair(null, null)
            dateFrom = ignoreDatesAndUpdateState.first
            dateTo = ignoreDatesAndUpdateState.second
        }

        if(dateFrom == null && dateTo == null) {
            _state.resetFilters(
                dateFrom = true,
                dateTo = true
            )
        }

        telemetriesJob?.cancel()
        // hasMore true and index 0 let getTelemetries pass its guard and request page 1 into an
        // empty list.
        _state.update(
            isLoading = false,
            telemetries = emptyList(),
            dateFrom = dateFrom,
            dateTo = dateTo,
            telemetriesPageIndex = 0,
            hasMore = true,
            driverName = driverName?: state.value.driverName,
            trackName = trackName?: state.value.trackName
        )

        getTelemetries()

    }

    fun updateDriverName(newValue: String) = applyFilters(driverName = newValue)

    fun applyTrackNameFilter(trackName: String) {

        // An empty value resets the track filter, then reloads with the stored dates and names.
        if(trackName.isEmpty()) {
            _state.resetFilters(
                trackName = true
            )
            return applyFilters(null, null)
        }

        applyFilters(trackName = trackName)
    }

    fun applyDriverFilter(driver: String) {

        if(driver.isEmpty()) {
            _state.resetFilters(
                driverName = true
            )
            return applyFilters(null, null)
        }

        applyFilters(driverName = driver)
    }

    /**
     * Filters a list locally by the state's dates, driver and track. Both bounds move one day
     * forward and lose their time, and items must fall strictly between them. With from the 10th
     * and to the 12th, the bounds are the 11th and 13th, so only items dated the 12th pass.
     */
    private fun applyAllFilters(source: List<Telemetry>, state: TelemetriesScreenState): List<Telemetry> {
        // Apply date filter
        val filteredByDate = if (state.dateFrom != null && state.dateTo != null) {
            val dateFrom = DateUtils.ignoreTime(DateUtils.addTime(state.dateFrom, Calendar.DATE, 1))
            val dateTo = DateUtils.ignoreTime(DateUtils.addTime(state.dateTo, Calendar.DATE, 1))

            source.filter {
                val itemDate = it.date
                    ?.let { DateUtils.parseFromIsoToDate(it) }
                    ?.let { DateUtils.ignoreTime(it) }

                itemDate != null && itemDate.after(dateFrom) && itemDate.before(dateTo)
            }
        } else {
            source
        }

        // Apply driver filter
        val filteredByDriver = if (state.driverName.isNotBlank()) {
            val driverName = state.driverName.lowercase()
            filteredByDate.filter {
                // Case-insensitive substring match; records with no driver name are dropped.
                it.driverName?.lowercase()?.contains(driverName) == true
            }
        } else {
            filteredByDate
        }

        // Apply track filter
        val filteredByTrack = if (state.trackName.isNotBlank()) {
            val trackName = state.trackName.lowercase()
            filteredByDriver.filter {
                // Case-insensitive exact match, unlike the driver filter.
                it.trackName?.lowercase() == trackName
            }
        } else {
            filteredByDriver
        }

        return filteredByTrack
    }

    fun markTelemetryAsSeen(id: String) {
        viewModelScope.launch {
            preferencesManager.addToStringSet("telemetry_new", id, false)

            // Update state to reflect seen status
            val currentTelemetries = _state.value.telemetries
            // Only the in-memory record with the matching id changes; the others are kept
            // unchanged.
            val updatedTelemetries = currentTelemetries.map {
                if (it.id == id) it.copy(isNew = false) else it
            }

            _state.update(telemetries = updatedTelemetries)
        }
    }

}
