package com.dorrabex.qualaza.core.data.unit_measure

/**
 * A collection of localized string symbols that represent measurement units.
 */

data class MeasurementUnits(
    val temperature: String,
    val speed: String,
    val distance: String,
    val acceleration: String,
    val time: String,
    val fuelConsumption: String,
    val electricConsumption: String,
    val emissionsConsumption: String,
)
