/*
 * Serializable vehicle disclaimer with optional emission and consumption ranges, each of which can
 * be formatted as "min - max unit" text.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DemoVehicleEmissionDataDto(
    val disclaimer: String? = null,
    val emissions: DemoVehicleEmissionsDto? = null,
    val consumption: DemoVehicleEmissionsDto? = null,
) {
    fun getEmissionsValue(): String? {
        // Returns null only when emissions is absent; a null min, max or unit is printed as
        // "null".
        return emissions?.run { "$min - $max $unit" }
    }

    fun getConsumptionValue(): String? {
        return consumption?.run { "$min - $max $unit"}
    }
}
