/*
 * Serializable payload pairing one vin string with its list of VehicleUser entries, serialized
 * under user.
 */
package com.dorrabex.qualaza.connectivity.domain

import kotlinx.serialization.Serializable

@Serializable
data class VehicleUsersContent(
    val user: List<VehicleUser>,
    val vin: String
)
