package com.dorrabex.qualaza.connectivity.services.alerts

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Partial update: a null argument keeps the current value, so speed, endDate or
 * isVehicleServiceDisable can never be reset to null here.
 */
internal fun MutableStateFlow<SpeedAlertServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    speed: Int? = null,
    endDate: Date? = null,
    speedUnit: String? = null,
    isVehicleServiceDisable: Boolean? = null
) = update { state ->
    state.copy(
        isAvailable = isAvailable ?: state.isAvailable,
        isInactive = isInactive ?: state.isInactive,
        isExpired = isExpired ?: state.isExpired,
        isLoading = isLoading ?: state.isLoading,
        status = status ?: state.status,
        speed = speed ?: state.speed,
        endDate = endDate ?: state.endDate,
        speedUnit = speedUnit ?: state.speedUnit,
        isVehicleServiceDisable = isVehicleServiceDisable ?: state.isVehicleServiceDisable
    )
}

/**
 * The only place that clears speed and endDate; isInactive and isExpired keep their values.
 */
internal fun MutableStateFlow<SpeedAlertServiceState>.setInactive() = update { state ->
    state.copy(
        status = ConnectedServiceStatus.INACTIVE,
        speed = null,
        endDate = null
    )
}
