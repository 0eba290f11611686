/*
 * Serializable trip summary; every field defaults to null, so decoding accepts input that omits
 * any of them.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DemoVehicleTripExperienceDto(
    val driving: Int? = null,
    val range: Int? = null,
    val unitOfMeasureRange: String? = null,
    val days: List<DemoVehicleDailyExperienceDto>? = null
) {

}
