/*
 * Adds a partial-update helper to the screen state flow. Each non-null argument replaces its
 * field, and each null or omitted one keeps the current value.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<PlanATripScreenState>.update(
    searchString: String? = null,
    searchResults: List<CarFinderLocationUI>? = null,
    recentLocations: List<RecentLocationsCommon>? = null,
    allLocations: List<RecentLocationsCommon>? = null,
    showErrorCard: Boolean? = null
) {
    // The library update reapplies this lambda if the state changes concurrently. So
    // update(showErrorCard = true) alters only that flag, even against the newest state.
    this.update { currentState ->
        currentState.copy(
            searchString = searchString ?: currentState.searchString,
            searchResults = searchResults ?: currentState.searchResults,
            recentLocations = recentLocations ?: currentState.recentLocations,
            allLocations = allLocations ?: currentState.allLocations,
            showErrorCard = showErrorCard ?: currentState.showErrorCard
        )
    }
}
