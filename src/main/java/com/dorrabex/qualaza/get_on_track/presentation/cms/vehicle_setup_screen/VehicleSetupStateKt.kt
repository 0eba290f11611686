/*
 * Adds a partial update to the state flow, so callers change only the fields they pass and keep
 * the rest.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen

import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<VehicleSetupState>.update(
    circuitAdvices: List<CircuitAdvices>? = null,
) {
    // The flow's update reads, copies and writes again as one atomic step; a null argument keeps
    // the current list, while an empty list replaces it.
    update {
        it.copy(
            circuitAdvices = circuitAdvices ?: it.circuitAdvices,
        )
    }
}
