/*
 * Serializable track start position and heading; every field is nullable and defaults to null when
 * absent.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackStartPoint(
    val heading: Double? = null,
    val trackStartLatitude: Double? = null,
    val trackStartLongitude: Double? = null
)
