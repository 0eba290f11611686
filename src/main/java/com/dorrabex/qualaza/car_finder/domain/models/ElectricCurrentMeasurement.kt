/*
 * Pairs a current magnitude with the unit that magnitude is expressed in.
 */
package com.dorrabex.qualaza.car_finder.domain.models

import com.dorrabex.qualaza.core.domain.utils.ElectricCurrentUnit

data class ElectricCurrentMeasurement(
  val value: Double,
  val unit: ElectricCurrentUnit,
)
