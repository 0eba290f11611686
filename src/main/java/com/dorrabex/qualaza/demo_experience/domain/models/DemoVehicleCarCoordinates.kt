package com.dorrabex.qualaza.demo_experience.domain.models

/**
 * Coordinates for demo vehicle latest position.
 *
 * @property lat Latitude (optional)
 * @property lng Longitude (optional)
 */
data class DemoVehicleCarCoordinates(
    val lat: Double? = null,
    val lng: Double? = null
)
