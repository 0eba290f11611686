/*
 * Helpers that change the car finder state flow atomically through update, each copying the
 * current state, plus a conversion from the platform coordinate to a maps LatLng.
 */
@file:JvmName("CarFinderServiceKt")

package com.dorrabex.qualaza.connectivity.services

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.common.Coordinate

// Null arguments keep the current value
internal fun MutableStateFlow<CarFinderServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    vehiclePosition: Coordinate? = null,
    vehicleRotation: Int? = null,
    isSearchPoiAvailable: Boolean? = false
) = update { state ->
    state.copy(
        isAvailable = isAvailable ?: state.isAvailable,
        isLoading = isLoading ?: state.isLoading,
        vehiclePosition = vehiclePosition ?: state.vehiclePosition,
        vehicleRotation = vehicleRotation ?: state.vehicleRotation,
        isSearchPoiAvailable = isSearchPoiAvailable ?: state.isSearchPoiAvailable
    )
}

/**
 * Clears only the position, because update cannot set a null position; availability, loading,
 * rotation and the POI flag keep their current values.
 */
internal fun MutableStateFlow<CarFinderServiceState>.resetPosition() = update { state ->
    state.copy(
        vehiclePosition = null
    )
}

fun Coordinate.toLatLng() = LatLng(this.latitude, this.longitude)
