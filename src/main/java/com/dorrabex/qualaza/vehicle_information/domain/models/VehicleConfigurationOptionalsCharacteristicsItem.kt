/*
 * One labeled group of optional equipment entries, tied to a folder id; all three fields default
 * to null.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class VehicleConfigurationOptionalsCharacteristicsItem(
    val groupLabel: String? = null,
    val folderId: String? = null,
    val items: List<VehicleConfigurationOptionalsCharacteristicsItemsItem>? = null,
)
