/*
 * Four required GarageVehicleItemsDTO sections; kotlinx decoding fails if any one is missing.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GarageAllVehiclesDTO(
    val owned: GarageVehicleItemsDTO,
    val orders: GarageVehicleItemsDTO,
    val saved: GarageVehicleItemsDTO,
    val previous: GarageVehicleItemsDTO
)
