/*
 * Holds engine data decoded by kotlinx.serialization; each field defaults to null, so missing keys
 * still decode.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class EngineDTO(
    val fuelType: String? = null,
    val description: String? = null,
    val cylinders: String? = null,
    val capacity: Double? = null
)
