/*
 * Pairs a numeric power value with its unit, as used for a connector's maximum power.
 */
package com.dorrabex.qualaza.car_finder.domain.models

import com.dorrabex.qualaza.core.domain.utils.PowerUnit

data class PowerMeasurement(
    val value: Double,
    val unit: PowerUnit
)
