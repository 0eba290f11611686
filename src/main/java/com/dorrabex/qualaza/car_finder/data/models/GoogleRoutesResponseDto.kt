/*
 * Decodes a routes response into RouteDto items; if the routes field is absent, it defaults to an
 * empty list.
 */
package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GoogleRoutesResponseDto(
    val routes: List<RouteDto> = emptyList()
)
