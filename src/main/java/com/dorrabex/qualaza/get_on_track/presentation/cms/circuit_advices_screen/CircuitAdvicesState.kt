/*
 * Holds the screen's list of CircuitAdvices, which stays empty until the view model's load
 * succeeds.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen

import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices

data class CircuitAdvicesState(
    val circuitAdvices: List<CircuitAdvices> = emptyList()
)
