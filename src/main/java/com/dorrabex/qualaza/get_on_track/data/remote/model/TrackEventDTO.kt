/*
 * Serializable record of one track event; each property is nullable with no default, so any field
 * may hold null.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackEventDTO(
    val id: String?,
    val driver: String?,
    val reservationDate: String?,
    val trackId: String?,
    val telemetryRecord: Boolean?,
    val vin: String?
)
