/*
 * Holds one trip's detailed record (identifiers, dates, driving statistics, sampled data rows and
 * attached memory videos) as a kotlinx-serializable data class.
 */
package com.dorrabex.qualaza.board_diaries.data.models

import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so kotlinx decoding fails only when id is absent. The other fields fall
 * back to null, or to an empty list for memoriesVideos. dataPoints and datapoints map to two
 * separate keys, each holding rows of nullable doubles.
 */
@Serializable
data class DetailedTripDto(
    val vin: String? = null,
    val id: String,
    val startDate: String? = null,
    val endDate: String? = null,

    val duration: Double? = null,
    val distance: Double? = null,
    val maxSpeed: Double? = null,
    val minSpeed: Double? = null,
    val avgSpeed: Double? = null,
    val avgRPM: Double? = null,
    val maxAltitude: Double? = null,
    val avgThrottle: Double? = null,
    val avgBrakePressure: Double? = null,
    val drivingMode: String? = null,

    val avgLongAcc: Double? = null,
    val avgLatAcc: Double? = null,
    val launchControl: Boolean? = null,
    val avgPowerInstant: Double? = null,
    val avgTorqueInstant: Double? = null,
    val avgFuelEngine: Double? = null,
    val dataPoints: List<List<Double?>>? = null,
    val datapoints: List<List<Double?>>? = null,
    val nMemories: Int? = null,
    val memoriesVideos: List<MemoryVideoDto> = emptyList()
)
