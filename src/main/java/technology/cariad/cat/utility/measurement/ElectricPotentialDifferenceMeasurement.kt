/*
 * Holds an electric potential difference with its unit and converts it with a direct factor table
 * covering every pair of source and target units, without passing through a base unit. The
 * companion builds an instance from a JSON object holding a numeric "value" and a "unit" decoded
 * through the enum's symbol string. deserialize maps null input to null, and a JSONException to a
 * warning log followed by null.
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
 * ElectricPotentialDifferenceMeasurement represents a measurement of electric potential
 * difference.
 */
class ElectricPotentialDifferenceMeasurement(
    value: Double,
    unit: ElectricPotentialDifferenceUnit
) : Measurement<ElectricPotentialDifferenceUnit>(value, unit) {

    /**
     * Computed on each read; it only reports MILLIVOLTS and is not used by getValue's conversion.
     */
    override val baseUnit: ElectricPotentialDifferenceUnit get() = ElectricPotentialDifferenceUnit.MILLIVOLTS

    @Suppress("MagicNumber")
    override fun getValue(target: ElectricPotentialDifferenceUnit): Double {
        // An unchanged unit returns the stored value exactly, skipping any floating-point factor.
        if (unit == target) {
            return value
        }

        // Each step between neighbouring units is a factor of 1000, multiplied toward smaller
        // units and divided toward larger ones; e.g. 1.5 kV to VOLTS is 1500, 250 mV to VOLTS is
        // 0.25, and 3 MV to MICROVOLTS is 3 * 1e12.
        return when (unit) {
            ElectricPotentialDifferenceUnit.MEGAVOLTS -> when (target) {
                ElectricPotentialDifferenceUnit.MEGAVOLTS -> value
                ElectricPotentialDifferenceUnit.KILOVOLTS -> value * 1000.0
                ElectricPotentialDifferenceUnit.VOLTS -> value * 1e6
                ElectricPotentialDifferenceUnit.MILLIVOLTS -> value * 1e9
                ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1e12
            }
            ElectricPotentialDifferenceUnit.KILOVOLTS -> when (target) {
                ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1000.0
                ElectricPotentialDifferenceUnit.KILOVOLTS -> value
                ElectricPotentialDifferenceUnit.VOLTS -> value * 1000.0
                ElectricPotentialDifferenceUnit.MILLIVOLTS -> value * 1e6
                ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1e9
            }
            ElectricPotentialDifferenceUnit.VOLTS -> when (target) {
                ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1e6
                ElectricPotentialDifferenceUnit.KILOVOLTS -> value / 1000.0
                ElectricPotentialDifferenceUnit.VOLTS -> value
                ElectricPotentialDifferenceUnit.MILLIVOLTS -> value * 1000.0
                ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1e6
            }
            ElectricPotentialDifferenceUnit.MILLIVOLTS -> when (target) {
                ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1e9
                ElectricPotentialDifferenceUnit.KILOVOLTS -> value / 1e6
                ElectricPotentialDifferenceUnit.VOLTS -> value / 1000.0
                ElectricPotentialDifferenceUnit.MILLIVOLTS -> value
                ElectricPotentialDifferenceUnit.MICROVOLTS -> value * 1000.0
            }
            ElectricPotentialDifferenceUnit.MICROVOLTS -> when (target) {
                ElectricPotentialDifferenceUnit.MEGAVOLTS -> value / 1e12
                ElectricPotentialDifferenceUnit.KILOVOLTS -> value / 1e9
                ElectricPotentialDifferenceUnit.VOLTS -> value / 1e6
                ElectricPotentialDifferenceUnit.MILLIVOLTS -> value / 1000.0
                ElectricPotentialDifferenceUnit.MICROVOLTS -> value
            }
        }
    }

    companion object : JSONInstantiator<ElectricPotentialDifferenceMeasurement> {
        /**
         * Any JSONException raised while reading "value" or "unit" propagates to the caller;
         * deserialize below is the wrapper that catches it.
         */
        override fun instantiate(jsonObject: JSONObject) = ElectricPotentialDifferenceMeasurement(
            jsonObject.double("value"),
            jsonObject.get("unit") { ElectricPotentialDifferenceUnit::class.deserialize(it) }
        )

        /**
         * Null input gives null with no log; only JSONException is caught, so other exceptions
         * from instantiate still reach the caller.
         */
        fun deserialize(serialized: JSONObject?): ElectricPotentialDifferenceMeasurement? =
            serialized?.let {
                try {
                    instantiate(it)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) {
                        "deserialize(): Failed to deserialize amperage measurement from $serialized."
                    }
                    null
                }
            }
    }
}
