/*
 * Requests a route between two coordinates from the Google Routes computeRoutes endpoint and
 * returns it as a domain model. The shared post extension on HttpClient sends the request, with
 * the body built from the two points converted to waypoints. Result.map then turns the response
 * DTO into GoogleRoutesResponse.
 */
package com.dorrabex.qualaza.car_finder.data.remote

import com.dorrabex.qualaza.car_finder.data.mappers.toGoogleRoutesResponse
import com.dorrabex.qualaza.car_finder.data.mappers.toWaypoint
import com.dorrabex.qualaza.car_finder.data.models.GoogleRoutesRequestBody
import com.dorrabex.qualaza.car_finder.data.models.GoogleRoutesResponseDto
import com.dorrabex.qualaza.car_finder.domain.models.GoogleRoutesResponse
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.car_finder.domain.remote.GoogleRoutesDataSource
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map

import io.ktor.client.HttpClient

/**
 * The API key is fixed at construction and sent as a header on every call.
 */
class GoogleRoutesDataSourceImpl(
    private val httpClient: HttpClient,
    private val apiKey: String
) : GoogleRoutesDataSource {
    /**
     * The relative route is resolved against the GOOGLE_ROUTES_URL base variant, so this one
     * HttpClient can serve other hosts too.
     */
    override suspend fun computeRouteBetweenLocations(
        origin: UnicaLatLng,
        destination: UnicaLatLng
    ): Result<GoogleRoutesResponse, DataError.Network> =
        httpClient.post<GoogleRoutesResponseDto, GoogleRoutesRequestBody>(
            route = "directions/v2:computeRoutes",
            baseUrlVariant = BaseUrlVariants.GOOGLE_ROUTES_URL,
            body = GoogleRoutesRequestBody(
                origin = origin.toWaypoint(),
                destination = destination.toWaypoint(),
            ),
            // Restricts the response to the fields that are mapped afterwards
            headers = mapOf(
                "X-Goog-FieldMask" to "routes.distanceMeters,routes.polyline.encodedPolyline",
                "X-Goog-Api-Key" to apiKey
            )
        ).map { it.toGoogleRoutesResponse() }
}
