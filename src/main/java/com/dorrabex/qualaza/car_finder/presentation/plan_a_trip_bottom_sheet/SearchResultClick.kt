/*
 * Binds a row index to a callback as a no-argument click handler.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

private class SearchResultClick(
    private val onLocationClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onLocationClick(index)
    }
}
