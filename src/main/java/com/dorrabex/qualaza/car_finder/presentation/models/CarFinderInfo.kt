/*
 * Serializable vehicle location made of coordinates plus address text; it defaults to 0.0, 0.0 and
 * an empty address, so it can be built without arguments.
 */
package com.dorrabex.qualaza.car_finder.presentation.models

import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import kotlinx.serialization.Serializable

@Serializable
data class CarFinderInfo(
    val currentVehicleLocationCoordinates: LatLngSerializable = LatLngSerializable(
        latitude = 0.0,
        longitude = 0.0
    ),
    val currentVehicleLocationAddress: String = ""
)
