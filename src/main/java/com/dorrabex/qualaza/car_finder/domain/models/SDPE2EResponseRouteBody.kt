/*
 * Carries one saved route as the service returns it; only its id, endpoints and tags are always
 * present.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class SDPE2EResponseRouteBody(
    val id: String,
    val startPoint: UnicaLatLng,
    val endPoint: UnicaLatLng,
    val waypoints: List<UnicaLatLng>? = null,
    val tags: List<String>,
    val sharedTime: String? = null,
    val destinationAddress: String? = null,
    val name: String? = null
)
