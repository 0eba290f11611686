/*
 * Request body for adding a location, where only the end point and tags must be supplied.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class SdpE2EAddNewLocationRequestBody(
    val startPoint : UnicaLatLng? = null,
    val endPoint : UnicaLatLng,
    val waypoints : List<UnicaLatLng>? = null,
    val tags : List<String>,
    val destinationAddress : String? = null,
    val name : String? = null,
)
