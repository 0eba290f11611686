package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Only non-null arguments overwrite; e.g. update(isLoading = false) leaves status, both
 * temperatures and the measurement system untouched.
 */
fun MutableStateFlow<RemotePreTripClimaServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    targetTemperature: Float? = null,
    externalTemperature: Float? = null,
    temperatureMeasurementSystem: MeasurementSystem? = null,
) {
    // Reruns if another writer changes the state first, so it only copies fields.
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status,
            targetTemperature = targetTemperature ?: service.targetTemperature,
            externalTemperature = externalTemperature ?: service.externalTemperature,
            temperatureMeasurementSystem = temperatureMeasurementSystem
                ?: service.temperatureMeasurementSystem
        )
    }
}
