/*
 * Holds the user's chosen measurement systems for length and temperature, each optional.
 */
package com.dorrabex.qualaza.profile.domain.models

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

data class UserUnitsPreferences(
    val lengthSystemOfMeasurement: MeasurementSystem? = null,
    val temperatureSystemOfMeasurement: MeasurementSystem? = null
)
