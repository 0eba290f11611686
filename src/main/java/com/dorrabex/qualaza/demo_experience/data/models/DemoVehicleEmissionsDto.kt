/*
 * Serializable range with a unit and a label; every field is optional and defaults to null when
 * missing from the input.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DemoVehicleEmissionsDto(
    val min: String? = null,
    val max: String? = null,
    val unit: String? = null,
    val label: String? = null,
)
