/*
 * Holds a pressure value with its PressureUnit, builds one from a JSON object, and converts it
 * between kilopascal, bar and psi. The companion's deserialize accepts a nullable object and hands
 * it to instantiate. instantiate reads the numeric "value" field and passes the nested "unit"
 * object to the generic enum decoding for PressureUnit. getValue returns the stored value
 * unchanged when the target unit matches. Otherwise it picks a factor from the source and target
 * pair, using PSI_IN_BAR and 100 kPa per bar.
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

class PressureMeasurement(value: Double, unit: PressureUnit) : Measurement<PressureUnit>(value, unit) {

    companion object : JSONInstantiator<PressureMeasurement> {

        /**
         * Returns null both for a null argument and when instantiate throws a JSONException, and
         * logs a warning in the second case. Any other exception type is not caught and reaches
         * the caller.
         */
        fun deserialize(serialized: JSONObject?): PressureMeasurement? {
            serialized?.let {
                try {
                    return instantiate(serialized)
                } catch (jsonException: JSONException) {
                    L.w(MODULE_NAME, jsonException) {
                        "deserialize(): Failed to deserialize pressure measurement from $serialized."
                    }
                }
            }

            return null
        }

        override fun instantiate(jsonObject: JSONObject): PressureMeasurement {
            return PressureMeasurement(
                value = jsonObject.double("value"),
                unit = jsonObject.get("unit") { jsonObject: JSONObject ->
                    PressureUnit::class.deserialize(jsonObject)
                }
            )
        }

    }

    override val baseUnit: PressureUnit
        get() = PressureUnit.PSI

    override fun getValue(target: PressureUnit): Double {
        if (unit == target) {
            return value
        }

        return when (unit) {
            PressureUnit.BAR -> {
                when (target) {
                    // Example: 2.0 bar gives 2.0 × 14.503773801 ≈ 29.0075 psi here, and 2.0 × 100
                    // = 200 kPa on the next branch.
                    PressureUnit.PSI -> value * PSI_IN_BAR
                    PressureUnit.KILOPASCAL -> value * 100.0
                    PressureUnit.BAR -> return value
                }
            }
            PressureUnit.PSI -> {
                when (target) {
                    PressureUnit.BAR -> value / PSI_IN_BAR
                    // Goes through bar: 14.503773801 psi is 1 bar, so it becomes 100 kPa.
                    PressureUnit.KILOPASCAL -> (value * 100.0 / PSI_IN_BAR)
                    PressureUnit.PSI -> return value
                }
            }
            PressureUnit.KILOPASCAL -> when (target) {
                PressureUnit.BAR -> value / 100.0
                PressureUnit.PSI -> (value * PSI_IN_BAR / 100.0)
                PressureUnit.KILOPASCAL -> return value
            }
        }
    }
}
