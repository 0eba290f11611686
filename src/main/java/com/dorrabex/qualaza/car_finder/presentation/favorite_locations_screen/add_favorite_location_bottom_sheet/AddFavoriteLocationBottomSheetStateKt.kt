/*
 * Applies a partial change to the sheet state: any argument left null keeps the current value, so
 * callers pass only the fields that changed.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<AddFavoriteLocationBottomSheetState>.update(
    searchString: String? = null,
    searchResults: List<CarFinderLocationUI>? = null,
    allLocations: List<RecentLocationsCommon>? = null,
) {
    // Resolves to the library's `update`, which reruns this lambda if another write lands first;
    // null never clears a field, only an empty string or list does.
    update { currentState ->
        currentState.copy(
            searchString = searchString ?: currentState.searchString,
            searchResults = searchResults ?: currentState.searchResults,
            allLocations = allLocations ?: currentState.allLocations,
        )
    }
}
