/*
 * Holds a min and max value as strings, with unit and label, all nullable.
 */
package com.dorrabex.qualaza.demo_experience.domain.models

data class DemoVehicleEmissions(
    val min: String? = null,
    val max: String? = null,
    val unit: String? = null,
    val label: String? = null
)
