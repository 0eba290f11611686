/*
 * Ties each of the two measurement systems to its stored string value, to the library's
 * temperature, distance and speed units, and to translated unit names. The lengthUnit and
 * temperatureUnit getters call the lambdas below and pass the system itself. getByValue turns a
 * stored string back into a system.
 */
package com.dorrabex.qualaza.core.data.unit_measure

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TemperatureUnit

enum class MeasurementSystem(val value: String) {
    INTERNATIONAL("international"),
    IMPERIAL("imperial");

    /**
     * Each call translates again, and the choice follows the argument passed in, not the entry
     * holding the lambda.
     */
    val lengthUnitByMeasurementSystem = { system: MeasurementSystem ->
        if (system.isMetric) {
            TranslationProvider.translateString("kilometers")
        } else {
            TranslationProvider.translateString("miles")
        }
    }
    val temperatureUnitByMeasurementSystem = { system: MeasurementSystem ->
        if (system.isMetric) {
            TranslationProvider.translateString("celsius")
        } else {
            TranslationProvider.translateString("fahrenheit")
        }
    }

    fun toTemperatureUnit(): TemperatureUnit =
        when (this) {
            INTERNATIONAL -> TemperatureUnit.CELSIUS
            IMPERIAL -> TemperatureUnit.FAHRENHEIT
        }


    /**
     * highPrecision selects the smaller unit: true gives meters or yards, false gives kilometers
     * or miles.
     */
    fun toDistanceUnit(highPrecision: Boolean): DistanceUnit =
        when (this) {
            INTERNATIONAL -> if (highPrecision) DistanceUnit.METER else DistanceUnit.KILOMETER
            IMPERIAL -> if (highPrecision) DistanceUnit.YARD else DistanceUnit.MILE
        }

    fun toSpeedUnit(): SpeedUnit =
        when (this) {
            INTERNATIONAL -> SpeedUnit.KM_PER_H
            IMPERIAL -> SpeedUnit.MI_PER_H
        }

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, an unknown string or "Imperial" all fall
         * back to INTERNATIONAL.
         */
        fun getByValue(value: String?) = entries.find { it.value == value } ?: INTERNATIONAL
    }

    val isMetric: Boolean
        get() = this == INTERNATIONAL

    val lengthUnit: String
        get() = lengthUnitByMeasurementSystem(this)

    val temperatureUnit: String
        get() = temperatureUnitByMeasurementSystem(this)
}
