package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

/**
 * Data Transfer Object representing the request body for adding a new location.
 *
 * @property startPoint The starting point of the location (optional).
 * @property endPoint The ending point of the location.
 * @property waypoints A list of waypoints along the route (optional).
 * @property tags A list of tags associated with the location.
 * @property destinationAddress The address of the destination (optional).
 * @property name The name of the location (optional).
 */
@Serializable
data class SdpE2EAddNewLocationRequestBodyDto(
    val startPoint: LatLngSerializable? = null,
    val endPoint: LatLngSerializable,
    val waypoints: List<LatLngSerializable>? = null,
    val tags: List<String>,
    val destinationAddress: String? = null,
    val name: String? = null
)
