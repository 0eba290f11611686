/*
 * Serializable pair of nullable lat and lon values; either stays null when missing from decoded
 * input.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class PointDTO(
    val lat: Double? = null,
    val lon: Double? = null
)
