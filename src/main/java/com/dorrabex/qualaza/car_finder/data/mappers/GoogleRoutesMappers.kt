/*
 * Maps between domain and route data models: a point becomes a nested waypoint, and the first
 * returned route's encoded polyline is decoded into points with its distance.
 */
package com.dorrabex.qualaza.car_finder.data.mappers

import com.google.maps.android.PolyUtil
import com.dorrabex.qualaza.car_finder.data.models.GoogleRoutesResponseDto
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.data.models.Location
import com.dorrabex.qualaza.car_finder.data.models.Waypoint
import com.dorrabex.qualaza.car_finder.domain.models.GoogleRoutesResponse
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

/**
 * Converte UnicaLatLng in Waypoint
 */
fun UnicaLatLng.toWaypoint(): Waypoint {
    return Waypoint(Location(LatLngSerializable(lat, long)))
}

/**
 * Only the first route is used; with no routes, or a missing or empty polyline, route is an empty
 * list, and distanceMeters is null when absent.
 */
fun GoogleRoutesResponseDto.toGoogleRoutesResponse(): GoogleRoutesResponse =
    GoogleRoutesResponse(
        route = routes.firstOrNull()?.polyline?.encodedPolyline?.takeIf { it.isNotEmpty() }
            ?.let { PolyUtil.decode(it).map { UnicaLatLng(it.latitude, it.longitude) } }
            .orEmpty(),
        distanceMeters = routes.firstOrNull()?.distanceMeters
    )
