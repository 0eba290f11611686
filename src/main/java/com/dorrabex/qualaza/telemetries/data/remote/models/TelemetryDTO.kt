/*
 * Serializable telemetry record; every field defaults to null, so input that lacks any of these
 * fields still decodes.
 */
package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryDTO(
    val trackName: String? = null,
    val TLMDriver: String? = null,
    val TLMDate: String? = null,
    val modelType: String? = null,
    val vin: String? = null,
    val numberOfSessions: Int? = null,
    val performanceImageURL: String? = null
)
