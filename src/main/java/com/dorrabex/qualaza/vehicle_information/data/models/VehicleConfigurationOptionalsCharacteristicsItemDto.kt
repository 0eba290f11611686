/*
 * Describes one serializable group of optional characteristics, with a label, folder id and nested
 * entries, each null when absent from the input.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VehicleConfigurationOptionalsCharacteristicsItemDto(
    val groupLabel: String? = null,
    val folderId: String? = null,
    val items: List<VehicleConfigurationOptionalsCharacteristicsItemsItemDto>? = null
)
