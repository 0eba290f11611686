/*
 * Splits events the screen handles itself (Interaction) from those that leave it (Navigation),
 * under one sealed type so a single handler can match them exhaustively.
 */
package com.dorrabex.qualaza.get_on_track.presentation

sealed interface GetOnTrackScreenActions {
    sealed interface Interaction : GetOnTrackScreenActions {
        data object OnShowMapView : Interaction
        data object OnShowListView : Interaction
        data object OnBackClick : Interaction
        data object OnFiltersClick : Interaction
        data class OnSearchValueChange(val value: String) : Interaction
        data object OnSearchQueryHasFocus: Interaction
        data object OnRefresh : Interaction

    }

    sealed interface Navigation : GetOnTrackScreenActions {
        /**
         * Shares its name with Interaction.OnBackClick, so refer to each by its qualified name.
         */
        data object OnBackClick : Navigation
        data class OnGoToTrackDetails(
            val trackId: String
        ) : Navigation
    }
}
