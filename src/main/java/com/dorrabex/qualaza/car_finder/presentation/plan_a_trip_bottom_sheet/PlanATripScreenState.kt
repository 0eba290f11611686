/*
 * Holds the search text, search results, recent and all locations, and the error flag. It derives
 * favourites from all locations to map a coordinate back to a location.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI

data class PlanATripScreenState(
    val searchString: String = "",
    val searchResults: List<CarFinderLocationUI> = emptyList(),
    val recentLocations: List<RecentLocationsCommon> = emptyList(),
    val allLocations: List<RecentLocationsCommon> = emptyList(),
    val showErrorCard: Boolean = false
) {
    /**
     * Computed once per instance, and recomputed in each copy.
     */
    val favouriteLocations = allLocations.filter { it.isFavorite }

    fun getLocationFromCoordinates(coordinates: UnicaLatLng): RecentLocationsCommon? {
        // Favourites are searched first, so a favourite beats an earlier non-favourite with equal
        // coordinates. The result is null if nothing matches.
        return favouriteLocations.find { it.startPoint == coordinates }
            ?: allLocations.find { it.startPoint == coordinates }
    }
}
