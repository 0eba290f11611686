/*
 * Carries one telemetry session's data for kotlinx.serialization to encode or decode.
 */
package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Only sessionId must be present when decoding, and each missing optional field becomes null.
 */
@Serializable
data class TelemetrySessionDTO(
    val sessionId: String,
    val trackName : String? = null,
    val TLMDriver: String? = null,
    val TLMDate: String? = null,
    val TLMStartingTime: String? = null,
    val trackImageURL: String? = null,
    val TLMbestLap: Int? = null,
    val TLMtotalLaps: Int? = null,
    val maxSpeed: Double? = null,
    val averageSpeed: Double? = null
)
