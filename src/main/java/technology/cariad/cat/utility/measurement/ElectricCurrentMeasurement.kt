/*
 * Holds an electric current amount with its unit and converts it with a full table of direct
 * factors, one branch for every pair of source and target units, rather than through a base unit.
 * The companion builds an instance from a JSON object with a numeric "value" and a "unit" decoded
 * through the enum's symbol string. deserialize turns null input into null, and a JSONException
 * into a warning log plus null.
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
 * ElectricCurrentMeasurement represents a measurement of electric current.
 */
class ElectricCurrentMeasurement(
    value: Double,
    unit: ElectricCurrentUnit
) : Measurement<ElectricCurrentUnit>(value, unit) {

    /**
     * Computed on each read rather than stored; it only reports MILLIAMPERES and takes no part in
     * getValue's arithmetic.
     */
    override val baseUnit: ElectricCurrentUnit get() = ElectricCurrentUnit.MILLIAMPERES

    @Suppress("MagicNumber")
    override fun getValue(target: ElectricCurrentUnit): Double {
        // Same-unit requests return the stored value untouched, so no floating-point
        // multiplication is applied.
        if (unit == target) {
            return value
        }

        // Neighbouring units differ by 1000, so each factor is 1000 raised to the number of steps
        // between them, multiplied going to smaller units and divided going to larger ones; e.g. 2
        // kA to MILLIAMPERES is 2 * 1e6 = 2,000,000 and 500 mA to AMPERES is 500 / 1000 = 0.5.
        return when (unit) {
            ElectricCurrentUnit.MEGAAMPERES -> when (target) {
                ElectricCurrentUnit.MEGAAMPERES -> value
                ElectricCurrentUnit.KILOAMPERES -> value * 1000.0
                ElectricCurrentUnit.AMPERES -> value * 1e6
                ElectricCurrentUnit.MILLIAMPERES -> value * 1e9
                ElectricCurrentUnit.MICROAMPERES -> value * 1e12
            }
            ElectricCurrentUnit.KILOAMPERES -> when (target) {
                ElectricCurrentUnit.MEGAAMPERES -> value / 1000.0
                ElectricCurrentUnit.KILOAMPERES -> value
                ElectricCurrentUnit.AMPERES -> value * 1000.0
                ElectricCurrentUnit.MILLIAMPERES -> value * 1e6
                ElectricCurrentUnit.MICROAMPERES -> value * 1e9
            }
            ElectricCurrentUnit.AMPERES -> when (target) {
                ElectricCurrentUnit.MEGAAMPERES -> value / 1e6
                ElectricCurrentUnit.KILOAMPERES -> value / 1000.0
                ElectricCurrentUnit.AMPERES -> value
                ElectricCurrentUnit.MILLIAMPERES -> value * 1000.0
                ElectricCurrentUnit.MICROAMPERES -> value * 1e6
            }
            ElectricCurrentUnit.MILLIAMPERES -> when (target) {
                ElectricCurrentUnit.MEGAAMPERES -> value / 1e9
                ElectricCurrentUnit.KILOAMPERES -> value / 1e6
                ElectricCurrentUnit.AMPERES -> value / 1000.0
                ElectricCurrentUnit.MILLIAMPERES -> value
                ElectricCurrentUnit.MICROAMPERES -> value * 1000.0
            }
            ElectricCurrentUnit.MICROAMPERES -> when (target) {
                ElectricCurrentUnit.MEGAAMPERES -> value / 1e12
                ElectricCurrentUnit.KILOAMPERES -> value / 1e9
                ElectricCurrentUnit.AMPERES -> value / 1e6
                ElectricCurrentUnit.MILLIAMPERES -> value / 1000.0
                ElectricCurrentUnit.MICROAMPERES -> value
            }
        }
    }

    companion object : JSONInstantiator<ElectricCurrentMeasurement> {

        override fun instantiate(jsonObject: JSONObject) = ElectricCurrentMeasurement(
            jsonObject.double("value"),
            jsonObject.get("unit") { ElectricCurrentUnit::class.deserialize(it) }
        )

        /**
         * Returns null without logging when serialized is null; only JSONException is caught, so
         * other exceptions from instantiate pass through to the caller.
         */
        fun deserialize(serialized: JSONObject?): ElectricCurrentMeasurement? =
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
