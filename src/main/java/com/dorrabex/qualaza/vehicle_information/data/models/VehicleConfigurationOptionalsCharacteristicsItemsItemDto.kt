/*
 * Holds one optional item's identifiers, texts and image link as serializable data.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any key still decodes.
 */
@Serializable
data class VehicleConfigurationOptionalsCharacteristicsItemsItemDto(
  val id: String? = null,
  val legacyoptioncode: String? = null,
  val label: String? = null,
  val description: String? = null,
  val imageUrl: String? = null,
)
