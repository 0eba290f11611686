/*
 * Immutable screen snapshot of the favorite locations and the loading flag, with one flag derived
 * from the list.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

import technology.cariad.cat.hereconnector.Tag

data class FavoriteLocationsScreenState(
    val favoriteLocationsList: List<RecentLocationsCommon> = emptyList(),
    val isLoading: Boolean = false
)
{
    /**
     * Needs an entry that is tagged or flagged favorite and is neither home nor work; an empty
     * list gives false.
     */
    val isOtherVisibile: Boolean
        get() = favoriteLocationsList.any {
            (it.tags.contains(Tag.Type.favoritePlaces.rawValue) || it.isFavorite) && !it.isWork && !it.isHome
        }
}
