/*
 * Binds a search result and its favourite flag into a no-argument handler. The flag is captured at
 * construction and passed unchanged.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI

private class SearchResultFavouriteClick(
    private val onFavouriteRibbonClick: (CarFinderLocationUI, Boolean) -> Unit,
    private val locationUI: CarFinderLocationUI,
    private val isFavourite: Boolean
) : () -> Unit {
    override fun invoke() {
        onFavouriteRibbonClick(locationUI, isFavourite)
    }
}
