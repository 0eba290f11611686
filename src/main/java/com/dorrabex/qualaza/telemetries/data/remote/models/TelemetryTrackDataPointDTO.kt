package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

/**
 * A geographic point on the recorded track.
 *
 * Both coordinates are nullable and default to null when absent from the payload.
 *
 * @property trackLatitude Latitude of the point
 * @property trackLongitude Longitude of the point
 */

@Serializable
data class TelemetryTrackDataPointDTO(
    val trackLatitude: Double? = null,

    val trackLongitude: Double? = null
)
