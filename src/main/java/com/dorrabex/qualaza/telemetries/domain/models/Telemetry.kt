package com.dorrabex.qualaza.telemetries.domain.models

/**
 * Represents telemetry data for a vehicle session.
 *
 * @property id Unique identifier for the telemetry
 * @property trackName Name of the track where the session took place
 * @property driverName Name of the driver
 * @property date Date of the session
 * @property modelType Type/model of the vehicle
 * @property vin Vehicle Identification Number
 * @property sessionsNumber Number of sessions in this telemetry
 * @property imageUrl URL to an image (if available)
 * @property isNew Flag indicating if this telemetry is new
 */
data class Telemetry(
    val id: String,
    val trackName: String? = null,
    val driverName: String? = null,
    val date: String? = null,
    val modelType: String? = null,
    val vin: String? = null,
    val sessionsNumber: Int? = null,
    val imageUrl: String? = null,
    val isNew: Boolean
)
