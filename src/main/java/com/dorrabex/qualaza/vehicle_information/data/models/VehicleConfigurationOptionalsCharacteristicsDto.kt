/*
 * Holds a serializable list of optional characteristic groups, and a missing items field decodes
 * to null instead of failing.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VehicleConfigurationOptionalsCharacteristicsDto(
    val items: List<VehicleConfigurationOptionalsCharacteristicsItemDto>? = null
)
