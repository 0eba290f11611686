/*
 * Adapts a two-argument key function into an index-only one, whose result may be null.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

class RecentLocationItemKey(
    private val key: (Int, RecentLocationsCommon) -> Any?,
    private val items: List<RecentLocationsCommon>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
