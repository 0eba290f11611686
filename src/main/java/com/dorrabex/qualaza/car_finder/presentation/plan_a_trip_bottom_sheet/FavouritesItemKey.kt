/*
 * Turns a two-argument key function over a fixed list into an index-only function, passing it each
 * index's item.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

class FavouritesItemKey(
    private val key: (Int, RecentLocationsCommon) -> Any,
    private val items: List<RecentLocationsCommon>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
