/*
 * Carries a vehicle's fuel and EV range and percentage figures as a serializable record.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let keys missing from the input decode as null instead of failing.
 */
@Serializable
data class DemoVehicleRangeDto(
    val hasSecondaryDriveType: Boolean? = null,
    val percentageFuel: Int? = null,
    val percentageEv: Int? = null,
    val totalRange: Int? = null,
    val fuelRange: Int? = null,
    val evRange: Int? = null,
    val unitOfMeasureRange: String? = null
)
