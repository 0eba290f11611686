/*
 * Serializable wrapper that nests one VehicleUsersContent under a single vehicleUsers property.
 */
package com.dorrabex.qualaza.connectivity.domain

import kotlinx.serialization.Serializable

@Serializable
data class VehicleUsers(
    val vehicleUsers: VehicleUsersContent
)
