package com.dorrabex.qualaza.connectivity.services.alerts

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Partial update: a null argument keeps the current value, so radius, endDate or carPosition can
 * never be cleared here. Applied atomically through the flow's update.
 */
internal fun MutableStateFlow<GeofencingAlertServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    carPosition: LatLng? = null,
    radius: Double? = null,
    endDate: Date? = null,
    radiusUnit: String? = null
) = update { state ->
    state.copy(
        isAvailable = isAvailable ?: state.isAvailable,
        isInactive = isInactive ?: state.isInactive,
        isExpired = isExpired ?: state.isExpired,
        isLoading = isLoading ?: state.isLoading,
        status = status ?: state.status,
        carPosition = carPosition ?: state.carPosition,
        radius = radius ?: state.radius,
        endDate = endDate ?: state.endDate,
        radiusUnit = radiusUnit ?: state.radiusUnit
    )
}

/**
 * The only place that clears radius and endDate; isInactive and isExpired keep their values.
 */
internal fun MutableStateFlow<GeofencingAlertServiceState>.setInactive() = update { state ->
    state.copy(
        status = ConnectedServiceStatus.INACTIVE,
        radius = null,
        endDate = null
    )
}
