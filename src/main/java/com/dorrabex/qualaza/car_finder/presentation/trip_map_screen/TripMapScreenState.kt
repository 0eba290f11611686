/*
 * Holds the trip map screen's display state as an immutable value with defaults, plus a
 * MutableStateFlow extension that merges partial changes into it. Callers pass only the fields
 * that change, and the rest are carried over from the current state in one update.
 */
package com.dorrabex.qualaza.car_finder.presentation.trip_map_screen

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Until it is updated, the route's start and end both sit at defaultMapPosition with the same
 * yellow marker, and the three text fields are empty strings.
 */
data class TripMapScreenState(
    val mapConfiguration: MapConfiguration = MapConfiguration(
        style = LamboMapStyle.ENABLED,
        verticalCenterShiftFraction = -.56f
    ),
    val currentLocation: String = "",
    val destination: String = "",
    val totalDistance: String = "",
    val twoPointsRouteConfiguration: TwoPointsRouteConfiguration = TwoPointsRouteConfiguration(
        start = defaultMapPosition,
        end = defaultMapPosition,
        startIconRes = R.drawable.ic_lambo_marker_yellow,
        endIconRes = R.drawable.ic_lambo_marker_yellow
    )
)

// Atomically replaces only the fields that are given; null keeps the current value.
fun MutableStateFlow<TripMapScreenState>.update(
    mapConfiguration: MapConfiguration? = null,
    currentLocation: String? = null,
    destination: String? = null,
    totalDistance: String? = null,
    twoPointsRouteConfiguration: TwoPointsRouteConfiguration? = null
) {
    /**
     * The kotlinx update lambda may run again if another writer changes the value at the same
     * time, so it reads only the given state; a field cannot be set to null here, but passing an
     * empty string does clear its text.
     */
    update { state ->
        state.copy(
            mapConfiguration = mapConfiguration ?: state.mapConfiguration,
            currentLocation = currentLocation ?: state.currentLocation,
            destination = destination ?: state.destination,
            totalDistance = totalDistance ?: state.totalDistance,
            twoPointsRouteConfiguration = twoPointsRouteConfiguration ?: state.twoPointsRouteConfiguration
        )
    }
}
