/*
 * Immutable UI state for the track details screen: loading flag, loaded track, nearby places,
 * events, three section toggles and the unit system. Defaults describe a screen still loading with
 * nothing to show.
 */
package com.dorrabex.qualaza.get_on_track.presentation.track_details

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace

/**
 * Changes go through copy(), so each emitted value is a whole new state.
 */
data class TrackDetailsScreenState(
    val isLoading: Boolean = true,
    val trackDetail: TrackDetail? = null,
    val nearbyPlaces: List<NearbyPlace> = emptyList(),
    val events: List<TrackEvent> = emptyList(),

    val showSquadraCorseTips: Boolean = false,
    val showCircuitAdvices: Boolean = false,
    val showVehicleSetup: Boolean = false,
    val measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL
)
