/*
 * Serializable wrapper that nests one required LatLngSerializable coordinate under the latLng key.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val latLng: LatLngSerializable
)
