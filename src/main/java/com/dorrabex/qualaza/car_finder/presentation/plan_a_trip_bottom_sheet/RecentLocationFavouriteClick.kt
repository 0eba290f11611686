package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

private class RecentLocationFavouriteClick(
    private val onFavouriteRibbonClick: (RecentLocationsCommon, Boolean) -> Unit,
    private val location: RecentLocationsCommon
) : () -> Unit {
    /**
     * isFavorite is read at click time, not captured when this object is built.
     */
    override fun invoke() {
        onFavouriteRibbonClick(location, location.isFavorite)
    }
}
