/*
 * Holds a speed value in km/h or mi/h, creates it from JSON, and converts between the two units.
 * deserialize wraps instantiate and turns a null argument or a JSONException into a null result
 * with a warning log. instantiate reads the numeric "value" and decodes the nested "unit" object
 * into a SpeedUnit. getValue returns the value as it is for a matching unit, and otherwise
 * multiplies or divides by KILOMETERS_IN_MILE.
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
 * A speed measurement.
 *
 * @param value The value of the measurement.
 * @param unit The [SpeedUnit] of the value.
 */
class SpeedMeasurement(value: Double, unit: SpeedUnit) : Measurement<SpeedUnit>(value, unit) {

    companion object : JSONInstantiator<SpeedMeasurement> {

        /**
         * Only JSONException is caught, so other failures raised while reading reach the caller.
         */
        fun deserialize(serialized: JSONObject?): SpeedMeasurement? {
            serialized?.let {
                try {
                    return instantiate(it)
                } catch (jsonException: JSONException) {
                    L.w(MODULE_NAME, jsonException) {
                        "deserialize(): Failed to deserialize speed measurement from $serialized."
                    }
                }
            }

            return null
        }

        override fun instantiate(jsonObject: JSONObject): SpeedMeasurement {
            return SpeedMeasurement(
                value = jsonObject.double("value"),
                unit = jsonObject.get("unit") { jsonObject: JSONObject ->
                    SpeedUnit::class.deserialize(jsonObject)
                }
            )
        }

    }

    override val baseUnit: SpeedUnit
        get() = SpeedUnit.KM_PER_H

    /**
     * Going from miles to kilometres multiplies by KILOMETERS_IN_MILE and the reverse divides by
     * it, so a round trip returns the starting value up to floating-point rounding.
     */
    override fun getValue(target: SpeedUnit): Double {
        if (unit == target) return value

        return when (unit) {
            SpeedUnit.MI_PER_H -> when (target) {
                SpeedUnit.KM_PER_H -> value * KILOMETERS_IN_MILE
                SpeedUnit.MI_PER_H -> value
            }
            SpeedUnit.KM_PER_H -> when (target) {
                SpeedUnit.KM_PER_H -> value
                SpeedUnit.MI_PER_H -> value / KILOMETERS_IN_MILE
            }
        }
    }

}
