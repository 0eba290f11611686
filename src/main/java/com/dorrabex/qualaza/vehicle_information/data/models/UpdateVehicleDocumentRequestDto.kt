/*
 * Serializable request body carrying a new name and the shareWith entries.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateVehicleDocumentRequestDto(
    val name: String,
    val shareWith: List<String>
)
