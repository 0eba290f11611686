/*
 * Serializable latitude and longitude pair; both default to null, so either key may be absent when
 * decoded.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackPoint(
    val trackLatitude: Double? = null,
    val trackLongitude: Double? = null
)
