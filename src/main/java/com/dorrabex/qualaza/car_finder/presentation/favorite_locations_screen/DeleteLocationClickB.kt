/*
 * Wraps onAction and one location as a no-argument callback that sends a delete action carrying
 * that location's id on each invoke.
 */
package com.dorrabex.qualaza.car_finder.presentation.favorite_locations_screen

import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon

internal class DeleteLocationClickB(
    private val onAction: (FavoriteLocationsActions) -> Unit,
    private val location: RecentLocationsCommon
) : Function0<Unit> {
    override fun invoke() {
        onAction(FavoriteLocationsActions.OnDeleteFavoriteLocationClick(location.id))
    }
}
