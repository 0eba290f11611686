/*
 * Holds a demo vehicle's range figures; every field is nullable and defaults to null, so any
 * subset may be given.
 */
package com.dorrabex.qualaza.demo_experience.domain.models

data class DemoVehicleRange(
    val hasSecondaryDriveType: Boolean? = null,
    val percentageFuel: Int? = null,
    val percentageElectric: Int? = null,
    val totalRange: Int? = null,
    val fuelRange: Int? = null,
    val electricRange: Int? = null,
    val unitOfMeasure: String? = null
)
