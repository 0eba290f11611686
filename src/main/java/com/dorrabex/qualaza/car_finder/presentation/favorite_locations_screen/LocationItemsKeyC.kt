/*
 * Maps a list index to the key that key computes for the item at that index; an out-of-range index
 * throws.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

internal class LocationItemsKeyC(
    private val key: (RecentLocationsCommon) -> Any,
    private val items: List<RecentLocationsCommon>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
