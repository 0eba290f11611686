/*
 * Adds a partial-update extension to a state flow of PilopaMainState, replacing only fields whose
 * arguments are non-null.
 */
@file:JvmName("PilopaMainStateKt")

package com.dorrabex.qualaza.pilopa.presentation.pilopa_main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<PilopaMainState>.update(
    canStartPilopa: Boolean? = null,
    vehicleImageUrl: String? = null,
    vehicleImages: List<String>? = null
) {
    // The library update retries this copy when another writer changes the value first, so
    // concurrent calls are not lost.
    this.update { currentState ->
        currentState.copy(
            canStartPilopa = canStartPilopa ?: currentState.canStartPilopa,
            vehicleImageUrl = vehicleImageUrl ?: currentState.vehicleImageUrl,
            vehicleImages = vehicleImages ?: currentState.vehicleImages
        )
    }
}
