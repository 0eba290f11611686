/*
 * Bounds an electric current between an upper and a lower measurement, each with its own unit.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class AmperageRange(
  val upper: ElectricCurrentMeasurement,
  val lower: ElectricCurrentMeasurement)
