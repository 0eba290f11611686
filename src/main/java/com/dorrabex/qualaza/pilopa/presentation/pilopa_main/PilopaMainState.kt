/*
 * Immutable value holding a start flag and vehicle image data, defaulting to disabled and empty.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_main

data class PilopaMainState(
    val canStartPilopa: Boolean = false,
    val vehicleImageUrl: String = "",
    val vehicleImages: List<String> = emptyList(),
)
