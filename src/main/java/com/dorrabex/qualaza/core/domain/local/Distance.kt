/*
 * Wraps a raw distance value and formats it for display in the chosen measurement system, rounded
 * to one decimal with that system's distance unit appended.
 */
package com.dorrabex.qualaza.core.domain.local

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import com.dorrabex.qualaza.core.data.unit_measure.mtToMile
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.lamborghini_design_system.extensions.roundToString

data class Distance(val value: Float) {
    /**
     * The when has no else branch, so a new MeasurementSystem needs its own branch here; value
     * goes through mtToKm or mtToMile, then roundToString(1), then a space and units().distance.
     */
    fun withUnitOfMeasure(measurementSystem: MeasurementSystem): String {
        return when(measurementSystem) {
            MeasurementSystem.INTERNATIONAL -> "${value.mtToKm().roundToString(1)} ${measurementSystem.units().distance}"
            MeasurementSystem.IMPERIAL -> "${value.mtToMile().roundToString(1)} ${measurementSystem.units().distance}"
        }
    }
}
