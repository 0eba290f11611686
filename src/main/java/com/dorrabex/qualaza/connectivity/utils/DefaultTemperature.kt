package com.dorrabex.qualaza.connectivity.utils

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

/**
 * Helps to get [MeasurementSystem]'s default climatization [Float] value.
 *
 * @return [Float] value of the specified [MeasurementSystem].
 *
 */
fun getDefaultTemperatureValue(measurementSystem: MeasurementSystem): Float {
    // Any system other than INTERNATIONAL falls back to the Fahrenheit default.
    return if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
        23f // 23ºC
    } else {
        74f // 74ºF
    }
}
