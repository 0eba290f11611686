/*
 * Serializable wrapper for an optional driver list, null when the field is absent.
 */
package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class DriversDTO(
    val drivers: List<DriverDTO>? = null
)
