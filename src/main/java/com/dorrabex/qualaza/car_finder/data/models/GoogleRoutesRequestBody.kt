/*
 * Serializable routes request body holding only an origin and a destination Waypoint.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GoogleRoutesRequestBody(
    val origin: Waypoint,
    val destination: Waypoint
)
