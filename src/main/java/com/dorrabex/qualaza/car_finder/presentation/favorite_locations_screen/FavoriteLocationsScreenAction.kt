package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

/**
 * What a home or work row (HomeLocationItemContent, WorkLocationItemContent) reports: which of its
 * actions was chosen, and for which location.
 */
sealed interface FavoriteLocationsScreenAction {
    data class OnTypSpecificLocationUpdate(
        val action: Enum<*>,
        val location: RecentLocationsCommon
    ) : FavoriteLocationsScreenAction
}

enum class HomeQuickActionItemType { EDIT, DELETE, HOME }

enum class WorkQuickActionItemType { EDIT, DELETE, WORK }
