/*
 * Serializable wrapper carrying garage vehicle records in one items list.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GarageVehicleItemsDTO(
    val items: List<GarageVehicleDTO>
)
