/*
 * Holds a duration with its TimeUnit, reads it from JSON, and converts it between day, hour,
 * minute, second and millisecond. instantiate takes the nested "unit" object and reads its "value"
 * string to choose the unit. It then reads the numeric "value" field of the outer object. getValue
 * returns the stored value for a matching unit. Otherwise it converts to milliseconds and then to
 * the target, so every pair of units goes through the same two helper functions.
 */
package technology.cariad.cat.utility.measurement

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

/**
 * A time measurement.
 *
 * @param value The value of the measurement.
 * @param unit The [TimeUnit] of the value.
 */
class TimeMeasurement(value: Double, unit: TimeUnit) : Measurement<TimeUnit>(value, unit) {

    companion object : JSONInstantiator<TimeMeasurement> {

        /**
         * Returns null for null input or a JSONException and logs a warning in the second case;
         * other exceptions reach the caller.
         */
        fun deserialize(serialized: JSONObject?): TimeMeasurement? {
            serialized?.let {
                try {
                    return instantiate(serialized)
                } catch (jsonException: JSONException) {
                    L.w(MODULE_NAME, jsonException) {
                        "deserialize(): Failed to deserialize time measurement from $serialized."
                    }
                }
            }

            return null
        }

        override fun instantiate(jsonObject: JSONObject): TimeMeasurement {
            val unitObject = jsonObject.jsonObject("unit")

            // "day" is mapped explicitly before falling back to the generic enum decoding.
            val unit = when (unitObject.string("value")) {
                "day" -> TimeUnit.DAY
                else -> TimeUnit::class.deserialize(unitObject)
            }

            return TimeMeasurement(value = jsonObject.double("value"), unit = unit)
        }

    }

    override val baseUnit: TimeUnit
        get() = TimeUnit.MILLISECOND

    override fun getValue(target: TimeUnit): Double {
        if (target == unit) {
            return value
        }

        // Example: 1.5 HOUR to MINUTE is 1.5 × 3,600,000 = 5,400,000 ms, then 5,400,000 / 60,000 =
        // 90.
        val milliseconds = convertToMilliseconds(value, unit)
        return convertFromMilliseconds(milliseconds, target)
    }
}
