/*
 * Holds helpers for the valet alert state: converting a map LatLng to a Coordinate, merging
 * partial changes into the state flow, and resetting the state to inactive. Both state changes go
 * through MutableStateFlow.update, so each one is applied atomically to whatever value is current
 * at that moment.
 */
package com.dorrabex.qualaza.connectivity.services.alerts

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import technology.cariad.cat.mbb.common.Coordinate

fun LatLng.toCoordinate(): Coordinate = Coordinate(this.latitude, this.longitude)

/**
 * Updates the [ValetAlertServiceState], keeping the current value for every null argument.
 */
fun MutableStateFlow<ValetAlertServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    speed: Int? = null,
    speedUnit: String? = null,
    radius: Double? = null,
    radiusUnit: String? = null,
    carPosition: LatLng? = null,
) = update {
    // A null argument always keeps the old value, so this function can never clear a field. For
    // example, update(speed = null) on a state with speed 50 still leaves speed at 50.
    val newIsAvailable = isAvailable ?: it.isAvailable
    val newInactive = isInactive ?: it.isInactive
    val newIsExpired = isExpired ?: it.isExpired
    val newIsLoading = isLoading ?: it.isLoading
    val newStatus = status ?: it.status
    val newSpeed = speed ?: it.speed
    val newSpeedUnit = speedUnit ?: it.speedUnit
    val newRadius = radius ?: it.radius
    val newRadiusUnit = radiusUnit ?: it.radiusUnit
    val newPosition = carPosition ?: it.carPosition

    it.copy(
        isAvailable = newIsAvailable,
        isInactive = newInactive,
        isExpired = newIsExpired,
        isLoading = newIsLoading,
        status = newStatus,
        speed = newSpeed,
        speedUnit = newSpeedUnit,
        radius = newRadius,
        radiusUnit = newRadiusUnit,
        carPosition = newPosition
    )
}

fun MutableStateFlow<ValetAlertServiceState>.setInactive() = update {
    // Clears speed and radius, which the merging update cannot do. All other fields, including the
    // isInactive flag, keep their values.
    it.copy(status = ConnectedServiceStatus.INACTIVE, speed = null, radius = null)
}
