/*
 * A route as a list of points plus an optional distance in metres; both default to empty.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class GoogleRoutesResponse(
  val route: List<UnicaLatLng> = emptyList(),
  val distanceMeters: Int? = null,
)
