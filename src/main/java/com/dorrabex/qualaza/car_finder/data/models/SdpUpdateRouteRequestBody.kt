package com.dorrabex.qualaza.car_finder.data.models

import kotlinx.serialization.Serializable

/**
 * Data class representing the request body for updating a route.
 *
 * @property tags A list of tags to be associated with the route.
 */
@Serializable
data class SdpUpdateRouteRequestBody(
    val tags: List<String>
)
