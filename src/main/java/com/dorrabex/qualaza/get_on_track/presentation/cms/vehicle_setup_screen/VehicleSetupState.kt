/*
 * Holds the circuit advices that the screen shows; the list is empty until a load succeeds.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen

import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices

data class VehicleSetupState(
    val circuitAdvices: List<CircuitAdvices> = emptyList(),
)
