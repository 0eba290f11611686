/*
 * Serializable latitude and longitude pair of doubles; decoding needs both fields because neither
 * has a default.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LatLngSerializable(
    val latitude: Double,
    val longitude: Double
)
