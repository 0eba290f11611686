/*
 * Holds the sheet's immutable state; every field defaults to empty, so a no-argument instance
 * serves as the starting state.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen.add_favorite_location_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI

data class AddFavoriteLocationBottomSheetState(
    val searchString: String = "",
    val searchResults : List<CarFinderLocationUI> = emptyList(),
    val allLocations: List<RecentLocationsCommon> = emptyList(),
)
