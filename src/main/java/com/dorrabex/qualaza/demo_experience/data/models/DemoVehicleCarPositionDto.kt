/*
 * Serializable position pairing an optional address with optional coordinates; both default to
 * null when absent.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DemoVehicleCarPositionDto(
    val address: String? = null,
    val coordinates: DemoVehicleCarCoordinatesDto? = null
)
