/*
 * Defines the closed set of actions the track details screen can emit, split into navigation
 * requests and in-screen interactions. Because both levels are sealed, a `when` over them can be
 * exhaustive without an else branch.
 */
package com.dorrabex.qualaza.get_on_track.presentation.track_details

import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace

sealed interface TrackDetailsScreenActions {
    sealed interface Navigation : TrackDetailsScreenActions {
        data object OnBackClick : Navigation
        data object OnGoToSquadraCorseTips : Navigation
        data object OnGoToCircuitAdvices : Navigation
        data object OnGoToVehicleSetup : Navigation

        data class OnEditTrackEvent(
            val trackId: String,
            val eventId: String
        ) : Navigation

        data class OnPlanTrackEvent(val trackId: String) : Navigation
        data object OnGoToVSRScreen : Navigation
    }

    sealed interface Interaction : TrackDetailsScreenActions {
        data class OnPlaceClick(val place: NearbyPlace) : Interaction
        /**
         * This is a separate type from Navigation.OnPlanTrackEvent despite the same name and
         * field, so matches must qualify it by its parent interface.
         */
        data class OnPlanTrackEvent(val trackId: String) : Interaction
        data object OnToggleFavorite : Interaction
        /**
         * These objects are likewise distinct from the Navigation objects of the same names.
         */
        data object OnGoToSquadraCorseTips : Interaction
        data object OnGoToCircuitAdvices : Interaction
        data object OnGoToVehicleSetup : Interaction
    }
}
