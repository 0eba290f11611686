/*
 * Carries one serializable route record, with start and end points, optional waypoints and tags.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

/**
 * The fields defaulting to null may be left out of the input, but id, both points and tags must be
 * present when decoding.
 */
@Serializable
data class SDPE2EResponseRouteBodyDto(
    val id: String,
    val startPoint: LatLngSerializable,
    val endPoint: LatLngSerializable,
    val waypoints: List<LatLngSerializable>?=null,
    val tags: List<String>,
    val sharedTime: String?=null,
    val destinationAddress: String?=null,
    val name: String?=null
)
