/*
 * Groups a vehicle's optional equipment into interior, exterior and other lists of labeled groups,
 * each list nullable and defaulting to null.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class VehicleConfigurationOptionals(
    val interiors: List<VehicleConfigurationOptionalsCharacteristicsItem>? = null,
    val exteriors: List<VehicleConfigurationOptionalsCharacteristicsItem>? = null,
    val others: List<VehicleConfigurationOptionalsCharacteristicsItem>? = null,
)
