/*
 * Supplies the same null content type for every index, so all favourite items share one type.
 */
package com.dorrabex.qualaza.car_finder.presentation.plan_a_trip_bottom_sheet

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

class FavouritesItemType(
    private val items: List<RecentLocationsCommon>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
