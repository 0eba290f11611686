package com.dorrabex.qualaza.demo_experience.domain.models

/**
 * Latest position data for demo vehicle.
 *
 * @property address Latest address (optional)
 * @property coordinates Latest coordinates (optional)
 */
data class DemoVehicleCarPosition(
    val address: String? = null,
    val coordinates: DemoVehicleCarCoordinates? = null
)
