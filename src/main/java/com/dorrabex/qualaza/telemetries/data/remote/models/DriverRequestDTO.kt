/*
 * Serializable request pairing a driver name with an action; neither field has a default, so both
 * are required.
 */
package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class DriverRequestDTO(
    val driverName: String,
    val action: String
)
