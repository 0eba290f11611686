/*
 * Serializable coordinate pair whose lat and lng each default to null when absent.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DemoVehicleCarCoordinatesDto(
    val lat: Double? = null,
    val lng: Double? = null
)
