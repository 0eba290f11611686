/*
 * Serializable route pairing an optional polyline with an integer distance; fields missing from
 * the input decode to null.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RouteDto(
    val polyline: PolylineDto? = null,
    val distanceMeters: Int? = null
)
