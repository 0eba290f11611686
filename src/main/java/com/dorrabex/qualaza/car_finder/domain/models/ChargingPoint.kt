/*
 * Describes a charging point; every field is nullable, so any detail may be missing.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class ChargingPoint(
  val phases: Int?,
  val numberOfConnectors: Int?,
  val voltageRange: VoltageRange?,
  val currentRange: AmperageRange?,
  val supplyType: String?
)
