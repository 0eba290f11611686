/*
 * Serializable model that wraps one Location as its only field.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Waypoint(
    val location: Location
)
