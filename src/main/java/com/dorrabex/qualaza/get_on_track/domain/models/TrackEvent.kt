/*
 * Holds one driver's reservation on a track, with a telemetry flag and vin.
 */
package com.dorrabex.qualaza.get_on_track.domain.models

data class TrackEvent(
    val id: String,
    val driver: Driver,
    val reservationDate: String,
    val trackId: String,
    val telemetryRecord: Boolean,
    val vin: String
)
