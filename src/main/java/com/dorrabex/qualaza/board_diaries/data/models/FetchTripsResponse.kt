/*
 * Serializable shape pairing a nullable vin with a nullable list of TripDto entries.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

@Serializable
data class FetchTripsResponse(
    val vin: String?,
    val trips: List<TripDto>?
)
