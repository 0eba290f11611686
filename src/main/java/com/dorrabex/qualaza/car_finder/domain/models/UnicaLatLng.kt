/*
 * Plain latitude and longitude pair shared by the location and route models.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class UnicaLatLng(
    val lat: Double,
    val long: Double,
)
