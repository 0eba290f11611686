/*
 * Carries one track's identity, image URL, city, country, coordinates and two distance measures as
 * a serializable data class.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer maps each property to a same-named key; none has a default, so every
 * key is required when decoding.
 */
@Serializable
data class TrackDTO(
    val trackId: String,
    val trackName: String,
    val trackImageURL: String,
    val trackCity: String,
    val trackLength: Double,
    val trackDistances: Double,
    val trackCountry: String,
    val trackLatitude: Double,
    val trackLongitude: Double
)
