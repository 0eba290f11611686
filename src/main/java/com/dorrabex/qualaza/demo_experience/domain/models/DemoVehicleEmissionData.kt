/*
 * Pairs a disclaimer with emission and consumption figures that share one nullable shape.
 */
package com.dorrabex.qualaza.demo_experience.domain.models

data class DemoVehicleEmissionData(
    val disclaimer: String? = null,
    val emissions: DemoVehicleEmissions? = null,
    val consumption: DemoVehicleEmissions? = null
)
