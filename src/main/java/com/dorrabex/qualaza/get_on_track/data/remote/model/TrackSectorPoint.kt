/*
 * Serializable track sector marker whose fields all default to null, so input missing any key
 * still decodes.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackSectorPoint(
    val sectorNumber: Int? = null,
    val heading: Double? = null,
    val sectorLatitude: Double? = null,
    val sectorLongitude: Double? = null
)
