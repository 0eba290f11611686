/*
 * Holds a summary of one telemetry session: track, driver, timing, image and speed figures.
 */
package com.dorrabex.qualaza.telemetries.domain.models

/**
 * isNew defaults to true, while every other property defaults to null.
 */
data class TelemetrySession(
  val id: String? = null,
  val trackName: String? = null,
  val driverName: String? = null,
  val date: String? = null,
  val time: String? = null,
  val imageUrl: String? = null,
  val averageSpeed: Double? = null,
  val maxSpeed: Double? = null,
  val bestLap: Int? = null,
  val lapsNumber: Int? = null,
  val isNew: Boolean = true,
)
