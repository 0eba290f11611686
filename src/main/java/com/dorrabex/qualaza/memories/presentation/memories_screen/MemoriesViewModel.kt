/*
 * Backs the memories screen: it turns stored memories into display items for one vehicle and keeps
 * a visible list derived from them. At start it reads the length preference, fetches dashboard
 * data to pick the vehicle identifier while the first page is fetched, then collects stored
 * memories for the life of the scope. Each emission rebuilds unfilteredMemoriesList, which search
 * and date filters read; pageToken links successive page fetches, and failed fetches are sent
 * through the events channel.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.formatDuration
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.time.Instant
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MemoriesViewModel(
    private val userPreferencesRepository: UserPreferencesRepository,
    private val dashboardRepository: DashboardRepository,
    private val memoryRepository: MemoryRepository,
) : ViewModel() {

    val memoriesState = MutableStateFlow(MemoriesScreenState())

    /**
     * Built from every stored-memories emission, already limited to the current vehicle; search
     * and date filters derive the visible list from it and never change it.
     */
    private var unfilteredMemoriesList = emptyList<MemoryUI>()

    private var currentSearchQuery = ""

    private val _eventsChannel = Channel<MemoriesEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Token returned by the previous successful page fetch and passed to the next one; null asks
     * for the first page.
     */
    private var pageToken: String? = null

    init {
        updateMeasurementSystem()

        viewModelScope.launch {
            // The dashboard read and the first page fetch run concurrently, so the identifier
            // lookup does not wait on the page load.
            val vehicleDeferred = async { dashboardRepository.getMyDashboardData().first() }
            launch { loadPaginatedMemories(isFirstLoad = true) }

            // Falls back from vin to orderNumber to ownershipId, and to an empty string when the
            // dashboard data is null.
            val vehicleIdentifier =
                vehicleDeferred.await()?.let { it.vin ?: it.orderNumber ?: it.ownershipId }
                    ?: ""

            // This collection runs for the life of viewModelScope. Each emission rebuilds the
            // unfiltered list and reapplies the current search query to the visible list.
            memoryRepository.getStoredMemories().collect { memories ->
                if (memoriesState.value.lengthMeasurementSystem == null) {
                    // Set before the list is built, because constructUnfilteredMemoriesList reads
                    // the measurement system to convert and label distances.
                    memoriesState.update(
                        lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
                    )
                }

                unfilteredMemoriesList =
                    constructUnfilteredMemoriesList(memories, identifier = vehicleIdentifier)

                // Reapplying the stored query keeps an active search across emissions; it also
                // replaces any date-filtered list with the search result.
                updateSearchText(currentSearchQuery)
            }
        }
    }

    suspend fun loadPaginatedMemories(isFirstLoad: Boolean) {
        if (isFirstLoad) memoriesState.startLoading() else memoriesState.startLoadingMore()

        // On error pageToken is left unchanged, so the next call asks for the same page again.
        when (val result = memoryRepository.fetchPaginatedMemories(pageToken, isFirstLoad)) {
            is Result.Error -> {
                if (isFirstLoad) memoriesState.stopLoading() else memoriesState.stopLoadingMore()

                _eventsChannel.send(MemoriesEvents.OnLoadMemoriesPageFail)
            }

            is Result.Success -> {
                pageToken = result.data

                if (isFirstLoad) memoriesState.stopLoading() else memoriesState.stopLoadingMore()
            }
        }
    }

    /**
     * Keeps only memories whose vin equals the identifier, so an empty identifier keeps only
     * memories whose vin is also empty.
     */
    private fun constructUnfilteredMemoriesList(
        memories: List<Memory>,
        identifier: String,
    ) = memories.map {
        // Under IMPERIAL the kilometre value is converted to miles before formatting; for example
        // 12.9 becomes "12" plus the unit label, since toInt truncates.
        val measuredDistance =
            if (memoriesState.value.lengthMeasurementSystem == MeasurementSystem.IMPERIAL) it.distance?.let { km -> km.kmToMil() }
            else it.distance
        it.copy(distance = measuredDistance)
    }.filter {
        it.vin == identifier
    }.map { mem ->
        MemoryUI(
            id = mem.driveFileId ?: mem.id,
            title = mem.title.orEmpty(),
            totalTime = formatDuration(mem.duration?.toLong() ?: 0L),
            distance = mem.distance?.let { d -> "${d.toInt()} ${memoriesState.value.lengthMeasurementSystem?.units(Precision.MEDIUM)?.distance}" }.orEmpty(),
            formattedLastUpdateDate = DateUtils.format(
                date = Date.from(Instant.ofEpochMilli(mem.lastUpdate?.toLong() ?: 0L)),
                pattern = DatePattern.MMM_dd_yyyy_H_mm_a
            ),
            tagText = "",
            isNewMemory = mem.isNew,
            rawLastUpdateDate = Date.from(Instant.ofEpochMilli(mem.lastUpdate?.toLong() ?: 0L))
        )
    }

    /**
     * Matching is case-insensitive on title or tagText; tagText is always empty here, so only the
     * title can match. distinctBy keeps the first item per id, then the list is sorted newest
     * first.
     */
    fun updateSearchText(newValue: String) {
        currentSearchQuery = newValue
        memoriesState.update(
            searchQuery = newValue,
            memories = (if (newValue.isEmpty()) unfilteredMemoriesList.distinctBy { mem -> mem.id }.sortedByDescending { mem -> mem.rawLastUpdateDate }
            else unfilteredMemoriesList.filter { mem ->
                mem.title.contains(newValue, ignoreCase = true) || mem.tagText.contains(
                    newValue,
                    ignoreCase = true
                )
            }.distinctBy { mem -> mem.id }.sortedByDescending { mem -> mem.rawLastUpdateDate })
        )
    }

    fun updateMeasurementSystem() {
        viewModelScope.launch {
            memoriesState.update(
                lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            )
        }
    }

    /**
     * When either date is null nothing changes. Dates are compared by day only, with strict after
     * and before, so widening the range keeps days 10 through 12 for a 10 to 12 filter.
     */
    fun applyDateFilterInMemoriesList(filtersDatePair: Pair<Date?, Date?>) {
        val (filterStartDate, filterEndDate) = filtersDatePair
        if (filterStartDate != null && filterEndDate != null) {

            // Widen the range by one day on each side so both boundary days are included
            val adjustedStartDate = DateUtils.addTime(filterStartDate, Calendar.DATE, -1)
            val adjustedEndDate = DateUtils.addTime(filterEndDate, Calendar.DATE, 1)

            memoriesState.update(
                memories = unfilteredMemoriesList.filter { memory ->
                    DateUtils.ignoreTime(memory.rawLastUpdateDate)
                        .after(DateUtils.ignoreTime(adjustedStartDate)) && DateUtils.ignoreTime(memory.rawLastUpdateDate)
                        .before(
                            DateUtils.ignoreTime(adjustedEndDate)
                        )
                }.distinctBy { mem -> mem.id }
                    .sortedByDescending { mem -> mem.rawLastUpdateDate },
            )
        }
    }


    /**
     * Shows the full list and ignores any current search query.
     */
    fun removeDateFilterInMemoriesList() {
        memoriesState.update(
            memories = unfilteredMemoriesList.distinctBy { mem -> mem.id }.sortedByDescending { mem -> mem.rawLastUpdateDate },
        )
    }


    /**
     * The visible list is cleared at once and refilled only when the stored-memories collection
     * emits again; isRefreshing stays true until the first page fetch returns, whether it succeeds
     * or fails.
     */
    fun refresh() {
        viewModelScope.launch {
            pageToken = null
            unfilteredMemoriesList = emptyList()
            memoriesState.update(memories = emptyList(), isRefreshing = true)
            loadPaginatedMemories(isFirstLoad = true)
            memoriesState.update(isRefreshing = false)
        }
    }

    /**
     * Accepts either a drive file id or a memory id, matching how MemoryUI ids are chosen; the
     * upsert then makes the collector emit an updated list.
     */
    fun removeNewTagFromMemory(id: String) {
        viewModelScope.launch {
            val newStateMemory =
                memoryRepository.getStoredMemories().first().find { it.driveFileId == id || it.id == id }

            if (newStateMemory != null) {
                memoryRepository.upsertMemory(newStateMemory.copy(isNew = false), true)
            }
        }
    }
}
