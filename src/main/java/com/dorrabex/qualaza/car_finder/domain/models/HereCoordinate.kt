/*
 * A latitude and longitude pair, with altitude optional and null by default.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class HereCoordinate(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double? = null,
)
