/*
 * Holds an upper and a lower electric potential measurement that bound a voltage range.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class VoltageRange(
    val upper : ElectricPotentialDifferenceMeasurement,
    val lower : ElectricPotentialDifferenceMeasurement
)
