/*
 * Pairs a voltage magnitude with the unit that magnitude is expressed in.
 */
package com.dorrabex.qualaza.car_finder.domain.models

import com.dorrabex.qualaza.core.domain.utils.ElectricPotentialDifferenceUnit

data class ElectricPotentialDifferenceMeasurement(
  val value: Double,
  val unit: ElectricPotentialDifferenceUnit,
)
