/*
 * Holds the tips screen's items in a CircuitAdvices list, which stays empty until the load
 * succeeds.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen

import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices

data class SquadraCorseTipsState(
    val circuitAdvices: List<CircuitAdvices> = emptyList()
)
