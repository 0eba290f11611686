/*
 * Holds the full record of one telemetry session: its identity, car, lap and speed figures,
 * videos, and the track path as UnicaLatLng points. Every scalar defaults to null, so callers must
 * handle absent values.
 */
package com.dorrabex.qualaza.telemetries.domain.models

import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

/**
 * Both lists default to empty rather than null, and data-class equality compares them element by
 * element.
 */
data class TelemetryDetail(
  val sessionId: String? = null,
  val trackName: String? = null,
  val driverName: String? = null,
  val date: String? = null,
  val time: String? = null,
  val modelType: String? = null,
  val vin: String? = null,
  val bestLap: Int? = null,
  val lapsNumber: Int? = null,
  val maxSpeed: Double? = null,
  val averageSpeed: Double? = null,
  val maxAccLong: Double? = null,
  val maxAccLat: Double? = null,
  val trackLength: Int? = null,
  val averageElectricUsage: Int? = null,
  val videos: List<TelemetryVideo> = emptyList(),
  val trackDataPoints: List<UnicaLatLng> = emptyList(),
)
