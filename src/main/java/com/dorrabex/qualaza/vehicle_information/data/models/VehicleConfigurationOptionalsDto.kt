/*
 * Serializable holder grouping a vehicle configuration's optionals into interiors, exteriors and
 * others.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept input that lacks any group.
 */
@Serializable
data class VehicleConfigurationOptionalsDto (
    val interiors: VehicleConfigurationOptionalsCharacteristicsDto? = null,
    val exteriors: VehicleConfigurationOptionalsCharacteristicsDto? = null,
    val others: VehicleConfigurationOptionalsCharacteristicsDto? = null
)
