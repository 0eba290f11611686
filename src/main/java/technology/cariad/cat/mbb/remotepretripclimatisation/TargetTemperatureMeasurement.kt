/*
 * Holds a target temperature in one of four units, converts it to any other unit, and builds
 * itself from JSON. getValue picks the converter for the stored unit, and that converter picks the
 * formula for the target unit. The companion formulas use fixed offsets and factors for each pair
 * of units rather than passing through one common base unit. deserialize wraps instantiate so that
 * a null object, or a JSONException, gives null after logging.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.Measurement
import technology.cariad.cat.utility.measurement.TemperatureUnit

class TargetTemperatureMeasurement(value: Double, unit: TemperatureUnit) :
    Measurement<TemperatureUnit>(value, unit) {

    override val baseUnit: TemperatureUnit = TemperatureUnit.CELSIUS

    /**
     * Dispatch runs in two steps: the stored unit selects a convertFrom function, and the target
     * unit selects its branch, so 20.0 CELSIUS asked for KELVIN returns 293.15. This when has no
     * else branch, so adding an entry to TemperatureUnit stops compiling here until a branch is
     * added.
     */
    override fun getValue(target: TemperatureUnit): Double {
        return when (unit) {
            TemperatureUnit.CELSIUS -> convertFromCelsius(value, target)
            TemperatureUnit.DECI_KELVIN -> convertFromDeciKelvin(value, target)
            TemperatureUnit.FAHRENHEIT -> convertFromFarenheit(value, target)
            TemperatureUnit.KELVIN -> convertFromKelvin(value, target)
        }
    }

    companion object : JSONInstantiator<TargetTemperatureMeasurement> {

        /**
         * Builds the measurement from the number under "value" and the unit decoded from "unit",
         * with no range check on the value.
         */
        override fun instantiate(jsonObject: JSONObject): TargetTemperatureMeasurement {
            return TargetTemperatureMeasurement(
                jsonObject.double("value"),
                jsonObject.get("unit") { TemperatureUnit::class.deserialize(it) }
            )
        }

        @JvmStatic
        fun deserialize(serialized: JSONObject?): TargetTemperatureMeasurement? {
            return try {
                // A null input returns null without calling instantiate. Only JSONException is
                // caught, so any other exception still reaches the caller.
                serialized?.let { instantiate(it) }
            } catch (exception: JSONException) {
                Logger.e("mbbconnector", exception) {
                    "Failed to deserialize target temperature measurement from $serialized."
                }
                null
            }
        }

        /**
         * The deci-kelvin conversions use 273.0 rather than KELVIN_OFFSET, so 2930 deci-kelvin
         * reads as 20.0 Celsius but as 293.15 Kelvin.
         */
        private const val CELSIUS_DECI_KELVIN_OFFSET: Double = 273.0
        private const val DECI_FACTOR: Double = 10.0
        private const val FAHRENHEIT_DECI_KELVIN_ADJUSTMENT: Double = 28.0
        private const val FAHRENHEIT_DECI_KELVIN_FACTOR: Double = 5.0
        private const val FAHRENHEIT_DECI_KELVIN_OFFSET: Double = 2730.0
        private const val FAHRENHEIT_FACTOR: Double = 1.8
        private const val FAHRENHEIT_OFFSET: Double = 32.0
        private const val KELVIN_OFFSET: Double = 273.15

        internal fun convertFromCelsius(value: Double, targetUnit: TemperatureUnit): Double {
            return when (targetUnit) {
                TemperatureUnit.CELSIUS -> value
                TemperatureUnit.DECI_KELVIN -> (value + CELSIUS_DECI_KELVIN_OFFSET) * DECI_FACTOR
                TemperatureUnit.FAHRENHEIT -> convertCelsiusToFahrenheit(value)
                TemperatureUnit.KELVIN -> value + KELVIN_OFFSET
            }
        }

        internal fun convertFromDeciKelvin(value: Double, targetUnit: TemperatureUnit): Double {
            return when (targetUnit) {
                TemperatureUnit.CELSIUS -> (value / DECI_FACTOR) - CELSIUS_DECI_KELVIN_OFFSET
                TemperatureUnit.DECI_KELVIN -> value
                // Fahrenheit comes straight from deci-kelvin with its own constants instead of
                // going through Celsius, so 2930 gives (2930 - 2730) / 5 + 28 = 68.0.
                TemperatureUnit.FAHRENHEIT -> ((value - FAHRENHEIT_DECI_KELVIN_OFFSET) / FAHRENHEIT_DECI_KELVIN_FACTOR) + FAHRENHEIT_DECI_KELVIN_ADJUSTMENT
                TemperatureUnit.KELVIN -> (value / DECI_FACTOR) - CELSIUS_DECI_KELVIN_OFFSET + KELVIN_OFFSET
            }
        }

        internal fun convertFromFarenheit(value: Double, targetUnit: TemperatureUnit): Double {
            return when (targetUnit) {
                TemperatureUnit.CELSIUS -> convertFahrenheitToCelsius(value)
                // This is the inverse of the deci-kelvin-to-Fahrenheit line, so 68.0 gives (68 -
                // 28) * 5 + 2730 = 2930.0, and the two round-trip exactly.
                TemperatureUnit.DECI_KELVIN -> (value - FAHRENHEIT_DECI_KELVIN_ADJUSTMENT) * FAHRENHEIT_DECI_KELVIN_FACTOR + FAHRENHEIT_DECI_KELVIN_OFFSET
                TemperatureUnit.FAHRENHEIT -> value
                TemperatureUnit.KELVIN -> convertFahrenheitToCelsius(value) + KELVIN_OFFSET
            }
        }

        internal fun convertFromKelvin(value: Double, targetUnit: TemperatureUnit): Double {
            return when (targetUnit) {
                TemperatureUnit.CELSIUS -> value - KELVIN_OFFSET
                TemperatureUnit.DECI_KELVIN -> (value - KELVIN_OFFSET + CELSIUS_DECI_KELVIN_OFFSET) * DECI_FACTOR
                // Any other target, including KELVIN itself, returns the value unchanged.
                TemperatureUnit.FAHRENHEIT -> convertCelsiusToFahrenheit(value - KELVIN_OFFSET)
                else -> value
            }
        }

        private fun convertCelsiusToFahrenheit(celsiusValue: Double): Double {
            return (celsiusValue * FAHRENHEIT_FACTOR) + FAHRENHEIT_OFFSET
        }

        private fun convertFahrenheitToCelsius(fahrenheitValue: Double): Double {
            return (fahrenheitValue - FAHRENHEIT_OFFSET) / FAHRENHEIT_FACTOR
        }
    }
}
