/*
 * Serializable result of adding a virtual car; each field falls back to null when missing from the
 * payload.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AddVirtualCarResponseDTO(
    val image: String? = null,
    val success: Boolean? = null,
)
