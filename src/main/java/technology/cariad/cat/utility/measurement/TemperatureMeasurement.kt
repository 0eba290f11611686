/*
 * Holds a temperature in deci-kelvin, kelvin, Celsius or Fahrenheit, builds it from JSON, and
 * converts it to any other of those units. Deserialization works like the other measurement
 * classes. A nullable entry point returns null on null input or on a JSONException, and
 * instantiate reads "value" plus a nested "unit" object. getValue chooses a converter by the
 * stored unit and leaves the target unit to that top-level function.
 */
package technology.cariad.cat.utility.measurement

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

/**
 * A temperature measurement.
 *
 * @param value The value of the measurement.
 * @param unit The [TemperatureUnit] of the value.
 */
class TemperatureMeasurement(value: Double, unit: TemperatureUnit) :
    Measurement<TemperatureUnit>(value, unit) {

    companion object : JSONInstantiator<TemperatureMeasurement> {

        /**
         * Failures other than JSONException are not caught here and reach the caller.
         */
        fun deserialize(serialized: JSONObject?): TemperatureMeasurement? {
            serialized?.let {
                try {
                    return instantiate(serialized)
                } catch (jsonException: JSONException) {
                    L.w(MODULE_NAME, jsonException) {
                        "deserialize(): Failed to deserialize temperature measurement from $serialized."
                    }
                }
            }

            return null
        }

        override fun instantiate(jsonObject: JSONObject): TemperatureMeasurement {
            return TemperatureMeasurement(
                value = jsonObject.double("value"),
                unit = jsonObject.get("unit") { jsonObject: JSONObject ->
                    TemperatureUnit::class.deserialize(jsonObject)
                }
            )
        }

    }

    override val baseUnit: TemperatureUnit
        get() = TemperatureUnit.CELSIUS

    /**
     * Example: 25.0 C with target KELVIN goes to convertFromCelsius and yields 298.15.
     */
    override fun getValue(target: TemperatureUnit): Double {
        if (unit == target) {
            return value
        }

        return when (unit) {
            TemperatureUnit.CELSIUS -> convertFromCelsius(value, target)
            TemperatureUnit.DECI_KELVIN -> convertFromDeciKelvin(value, target)
            TemperatureUnit.FAHRENHEIT -> convertFromFahrenheit(value, target)
            TemperatureUnit.KELVIN -> convertFromKelvin(value, target)
        }
    }

}
