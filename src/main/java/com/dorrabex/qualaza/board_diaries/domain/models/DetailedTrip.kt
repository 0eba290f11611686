/*
 * Describes one trip in detail: timing, distance, speed, engine, altitude and acceleration
 * figures, the selected driving mode, the route as a list of coordinate points, and the linked
 * memory videos.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

/**
 * Only id and memoriesVideos have no default; every other field falls back to null, false or an
 * empty list, so a partial record can be built with named arguments.
 */
data class DetailedTrip(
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
    val drivingMode: DrivingMode? = null, // CITTA, STRADA, SPORT, CORSA, CORSA_ESC_OFF
    val avgLongAcc: Double? = null,
    val avgLatAcc: Double? = null,
    val launchControl: Boolean = false,
    val avgPowerInstant: Double? = null,
    val avgTorqueInstant: Double? = null,
    val avgFuelEngine: Double? = null,
    val dataPoints: List<UnicaLatLng> = listOf(),
    val nMemories: Int? = null,
    val memoriesVideos: List<MemoryVideo>
)
