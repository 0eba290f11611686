package com.dorrabex.qualaza.manuals.presentation.manuals_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.manuals.domain.repository.ManualsRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * ViewModel for searching manuals based on a query, exposing the search results
 * and storing the latest searched queries per vehicle.
 */
class ManualsSearchViewModel(
    val manualsRepository: ManualsRepository,
    val dashboardRepository: DashboardRepository,
    val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _state = MutableStateFlow(ManualsSearchState())
    val state: StateFlow<ManualsSearchState> = _state.asStateFlow()

    init {
        getAllManuals()
        getLatestSearches()
    }

    fun getAllManuals() {
        viewModelScope.launch {
            manualsRepository
                .getManuals()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .collectLatest { manualsFeed ->
                    _state.update(allManuals = manualsFeed.cards)
                }
        }
    }

    /** Vehicle identifier: VIN, else order number, else ownership id, else empty */
    private suspend fun getIdentifier(): String {
        // Takes only the first dashboard emission, suspending until one arrives.
        val vehicleRef = dashboardRepository.getMyDashboardData().first()
        return vehicleRef?.vin ?: vehicleRef?.orderNumber ?: vehicleRef?.ownershipId ?: ""
    }

    /** Retrieve the latest search queries stored for the current vehicle */
    private fun getLatestSearches() {
        viewModelScope.launch {
            val identifier = getIdentifier()
            // With no identifier, latestSearches keeps its previous value.
            if (identifier.isNotBlank()) {
                val latestSearches = preferencesManager
                    .getStringSetOnce("pref_manuals_search_$identifier", emptySet())
                    .toList()
                    .reversed()

                // Update view model state with latest searches
                _state.update(latestSearches = latestSearches)
            } else {
                print("No Identifier: vin/orderNumber/ownershipId not available")
            }
        }
    }

    /** Method to search manual data based on a [query] string and update the [state] property with the current state of search results */
    fun search(query: String) {
        // Stored before the length check so the field always mirrors the latest input.
        _state.update(searchQuery = query)

        // Only the trimmed length is checked, so "  ab  " clears the results. The query is stored
        // above either way, so addToLatestSearches can save a short query.
        if (query.trim().length < 3) {
            _state.update(filteredManuals = emptyList())
            return
        }

        // Filters the cached allManuals, so a search made before the manuals feed emits gets no
        // results, and later feed updates do not re-run it.
        val searchResults = _state.value.allManuals.filter {
            // Manuals with a null description never match.
            it.description?.contains(query, ignoreCase = true) == true
        }

        _state.update(filteredManuals = searchResults)
    }

    /** Add the current search query to the latest search query list */
    fun addToLatestSearches() {
        viewModelScope.launch {
            val identifier = getIdentifier()
            val query = state.value.searchQuery
            if (identifier.isNotBlank() && query.isNotBlank()) {
                // Keyed per vehicle, so each vehicle keeps its own history. The returned set is
                // reversed again so the list order matches getLatestSearches.
                val latestSearches =
                    preferencesManager.addToStringSet(
                        key = "pref_manuals_search_$identifier",
                        value = query,
                        moveToEndIfExists = true
                    )

                // Update view model state with latest searches
                _state.update(latestSearches = latestSearches.toList().reversed())
            } else {
                print("No Identifier (vin/orderNumber/ownershipId not available) or blank search string")
            }
        }
    }
}
