/*
 * Holds a track summary: location, measurements, and an optional distance and favorite flag.
 */
package com.dorrabex.qualaza.get_on_track.domain.models

import com.dorrabex.qualaza.core.domain.local.Distance

/**
 * Every field except distance and isFavorite must be passed; distance stays null and isFavorite
 * false unless given.
 */
data class Track(
    val id: String,
    val name: String,
    val imageUrl: String,
    val city: String,
    val length: Double,
    val distances: Double,
    val country: String,
    val latitude: Double,
    val longitude: Double,
    val distance: Distance? = null,
    val isFavorite: Boolean = false
)
