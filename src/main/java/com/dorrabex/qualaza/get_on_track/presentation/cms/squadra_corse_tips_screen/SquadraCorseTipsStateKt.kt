/*
 * Adds an update overload for this state flow that swaps in a new list only when one is passed,
 * built on the library's lambda update.
 */
@file:JvmName("SquadraCorseTipsStateKt")

package com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen

import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<SquadraCorseTipsState>.update(
    circuitAdvices: List<CircuitAdvices>? = null
) {
    // A null argument, or no argument, keeps the current list, while an empty list replaces it.
    // The library update retries the copy if the state changes at the same time.
    update { currentState ->
        currentState.copy(
            circuitAdvices = circuitAdvices ?: currentState.circuitAdvices
        )
    }
}
