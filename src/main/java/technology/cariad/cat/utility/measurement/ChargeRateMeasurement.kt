/*
 * Converts a charge rate, given as distance per unit of time, between four units and builds
 * instances from JSON. getValue returns the stored value when the units match; otherwise it picks
 * a formula by source unit, then target unit, scaling between minutes and hours by 60 and between
 * kilometres and miles by KILOMETERS_IN_MILE. The companion reads the "value" and "unit" keys,
 * matching the unit string against the ChargeRateUnit values such as "km/h". deserialize wraps
 * instantiate so that a null object or a JSONException yields null instead of a result.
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

/** Class to represent/convert an charge rate measurement. */
class ChargeRateMeasurement(value: Double, unit: ChargeRateUnit) : Measurement<ChargeRateUnit>(value, unit) {

    /**
     * Kilometres per minute is reported as the base unit, but getValue never passes through it:
     * each source and target pair has its own formula.
     */
    override val baseUnit: ChargeRateUnit get() = ChargeRateUnit.KILOMETERS_PER_MINUTE

    override fun getValue(target: ChargeRateUnit): Double {
        // The early return keeps same-unit reads exact, even though each inner when also covers
        // the identical pair.
        if (unit == target) return value

        return when (unit) {
            // Example: 1.5 km/min gives 1.5 * 60 = 90 km/h, or 90 / 1.609344 ≈ 55.92 mi/h.
            ChargeRateUnit.KILOMETERS_PER_MINUTE -> when (target) {
                ChargeRateUnit.KILOMETERS_PER_HOUR   -> value * 60.0
                ChargeRateUnit.MILES_PER_HOUR        -> value * 60.0 / KILOMETERS_IN_MILE
                ChargeRateUnit.MILES_PER_MINUTE      -> value / KILOMETERS_IN_MILE
                ChargeRateUnit.KILOMETERS_PER_MINUTE -> value
            }
            // Example: 96 km/h gives 96 / 60 = 1.6 km/min, or 96 / 96.56064 ≈ 0.994 mi/min.
            ChargeRateUnit.KILOMETERS_PER_HOUR   -> when (target) {
                ChargeRateUnit.KILOMETERS_PER_HOUR   -> value
                ChargeRateUnit.MILES_PER_HOUR        -> value / KILOMETERS_IN_MILE
                // 60 * KILOMETERS_IN_MILE
                ChargeRateUnit.MILES_PER_MINUTE      -> value / 96.56064
                ChargeRateUnit.KILOMETERS_PER_MINUTE -> value / 60.0
            }
            // Miles per minute are first scaled by 60 to reach hours, then multiplied by
            // KILOMETERS_IN_MILE to reach kilometres.
            ChargeRateUnit.MILES_PER_MINUTE      -> when (target) {
                ChargeRateUnit.KILOMETERS_PER_HOUR   -> value * 60.0 * KILOMETERS_IN_MILE
                ChargeRateUnit.MILES_PER_HOUR        -> value * 60.0
                ChargeRateUnit.MILES_PER_MINUTE      -> value
                ChargeRateUnit.KILOMETERS_PER_MINUTE -> value * KILOMETERS_IN_MILE
            }
            ChargeRateUnit.MILES_PER_HOUR        -> when (target) {
                ChargeRateUnit.KILOMETERS_PER_HOUR   -> value * KILOMETERS_IN_MILE
                ChargeRateUnit.MILES_PER_HOUR        -> value
                ChargeRateUnit.MILES_PER_MINUTE      -> value / 60.0
                ChargeRateUnit.KILOMETERS_PER_MINUTE -> value * KILOMETERS_IN_MILE / 60.0
            }
        }
    }

    /** [JSONInstantiator] implementation to enable [ChargeRateMeasurement] to be used with [JSONObject.get]. */
    companion object : JSONInstantiator<ChargeRateMeasurement> {
        /**
         * A unit string that matches no ChargeRateUnit makes the enum deserializer throw
         * JSONException. instantiate does not catch it, so it reaches the caller.
         */
        override fun instantiate(jsonObject: JSONObject): ChargeRateMeasurement =
            ChargeRateMeasurement(
                value = jsonObject.double("value"),
                unit  = jsonObject.get("unit") { ChargeRateUnit::class.deserialize(it) }
            )

        /**
         * A null input returns null without parsing. Only JSONException is caught and turned into
         * null; other exception types propagate.
         */
        fun deserialize(serialized: JSONObject?): ChargeRateMeasurement? =
            try {
                serialized?.let { instantiate(it) }
            } catch (e: JSONException) {
                L.w(MODULE_NAME, e) { "deserialize(): Failed to deserialize charge rate measurement from $serialized." }
                null
            }
    }
}
