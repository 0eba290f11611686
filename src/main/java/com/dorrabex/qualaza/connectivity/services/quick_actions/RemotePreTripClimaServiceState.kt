/*
 * Immutable state for the remote pre-trip climatisation quick action. A default instance is
 * unavailable, loading and inactive, and has no temperatures; as a data class it is updated
 * through copy().
 */
package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

/**
 * temperatureMeasurementSystem has no default value, so every construction has to pass one.
 */
@Suppress("LongParameterList")
data class RemotePreTripClimaServiceState(
    override val isAvailable: Boolean = false,
    val isLoading: Boolean = true,
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    val targetTemperature: Float? = null,
    val externalTemperature: Float? = null,
    val temperatureMeasurementSystem: MeasurementSystem,
) : BaseServiceState
