/*
 * Adds a partial-update helper for the track details state flow, where callers pass only the
 * fields they want to change and every null argument keeps the current value. The copy runs inside
 * the coroutines library's update, which reruns the lambda until its compare-and-set succeeds, so
 * concurrent callers don't overwrite each other's changes.
 */
@file:JvmName("TrackDetailsScreenStateKt")

package com.dorrabex.qualaza.get_on_track.presentation.track_details

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Atomically updates the state, keeping the current value of every field passed as null.
 */
fun MutableStateFlow<TrackDetailsScreenState>.update(
    isLoading: Boolean? = null,
    trackDetail: TrackDetail? = null,
    nearbyPlaces: List<NearbyPlace>? = null,
    events: List<TrackEvent>? = null,
    showSquadraCorseTips: Boolean? = null,
    showCircuitAdvices: Boolean? = null,
    showVehicleSetup: Boolean? = null,
    measurementSystem: MeasurementSystem? = null
) {
    // Because null means "keep", a nullable field such as trackDetail can't be reset to null here:
    // update(trackDetail = null, isLoading = false) changes only isLoading.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            trackDetail = trackDetail ?: state.trackDetail,
            nearbyPlaces = nearbyPlaces ?: state.nearbyPlaces,
            events = events ?: state.events,
            showSquadraCorseTips = showSquadraCorseTips ?: state.showSquadraCorseTips,
            showCircuitAdvices = showCircuitAdvices ?: state.showCircuitAdvices,
            showVehicleSetup = showVehicleSetup ?: state.showVehicleSetup,
            measurementSystem = measurementSystem ?: state.measurementSystem
        )
    }
}
