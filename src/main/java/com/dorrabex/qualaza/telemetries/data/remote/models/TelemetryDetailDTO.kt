package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

/**
 * DTO representing the detailed telemetry payload.
 * Only sessionId is required; every other field defaults to null when absent.
 */
@Serializable
data class TelemetryDetailDTO(
    val sessionId: String,
    val trackName: String? = null,
    val modelType: String? = null,
    val TLMDriver: String? = null,
    val TLMDate: String? = null,
    val TLMStartingTime: String? = null,
    val bestLap: Int? = null,
    val lapNumber: Int? = null,
    val maxSpeed: Double? = null,
    val avgSpeed: Double? = null,
    val maxAccLong: Double? = null,
    val maxAccLat: Double? = null,
    val trackLength: Int? = null,
    val avgEletricUsage: Int? = null,
    val TLMVideos: List<TelemetryVideoDTO>? = null,
    val trackDataPoints: List<TelemetryTrackDataPointDTO>? = null
)
