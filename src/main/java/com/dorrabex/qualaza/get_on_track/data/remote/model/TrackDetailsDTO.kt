/*
 * Holds one track's details as a kotlinx.serialization model: name, location, image, size and
 * geometry.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

/**
 * Only the start point, data points and sector points may be null.
 */
@Serializable
data class TrackDetailsDTO(
    val trackId: String,
    val trackName: String,
    val trackCity: String,
    val trackImageURL: String,
    val trackAddress: String,
    val trackTurns: Int,
    val trackLength: Double,
    val trackLatitude: Double,
    val trackLongitude: Double,
    val trackStartPoint: TrackStartPoint?,
    val trackDataPoints: List<TrackPoint>?,
    val trackSectorsPoints: List<TrackSectorPoint>?
)
