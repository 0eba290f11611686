package com.dorrabex.qualaza.get_on_track.domain.models

/**
 * A driver the user keeps for a car on the tracks; a driver is known by name alone (the drivers
 * routes add and delete by vin plus name).
 */
data class Driver(
    val name: String
)
