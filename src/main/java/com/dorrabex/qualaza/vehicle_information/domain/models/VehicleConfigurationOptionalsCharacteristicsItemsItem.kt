/*
 * One optional equipment entry with id, legacy option code, label, description and image URL, all
 * nullable and defaulting to null.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class VehicleConfigurationOptionalsCharacteristicsItemsItem(
    val id: String? = null,
    val legacyOptionCode: String? = null,
    val label: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
)
