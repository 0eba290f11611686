/*
 * Describes one charging connector of a location; each of its parts may be null.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class LocationConnector(
    val maxPowerLevel: PowerMeasurement?,
    val connectorType: String?,
    val chargingPoint: ChargingPoint?
)
