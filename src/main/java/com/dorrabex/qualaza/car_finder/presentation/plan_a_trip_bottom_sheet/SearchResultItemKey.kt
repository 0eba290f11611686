/*
 * Adapts a two-argument key function into an index-only one, reading each item from the captured
 * list.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.presentation.models.CarFinderLocationUI

class SearchResultItemKey(
    private val key: (Int, CarFinderLocationUI) -> Any,
    private val items: List<CarFinderLocationUI>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
