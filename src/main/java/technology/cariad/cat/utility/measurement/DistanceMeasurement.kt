/*
 * Holds a distance in one of seven units and converts it on request. getValue hands the stored
 * value to the top-level convertFrom function for its source unit, which then switches on the
 * target unit. The companion builds instances from a JSON object with "value" and "unit" keys.
 * deserialize returns null on null input or on a JSONException.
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

/** Class to represent/convert a distance measurement. */
class DistanceMeasurement(value: Double, unit: DistanceUnit) : Measurement<DistanceUnit>(value, unit) {

    override val baseUnit: DistanceUnit get() = DistanceUnit.METER

    override fun getValue(target: DistanceUnit): Double {
        // Same-unit reads skip the converters entirely, although every converter also returns the
        // value unchanged for its own unit.
        if (unit == target) return value

        // Each source unit needs its own converter, so a new DistanceUnit needs a new function
        // here and a new branch in every existing converter's when.
        return when (unit) {
            DistanceUnit.METER      -> convertFromMeters(value, target)
            DistanceUnit.MILE       -> convertFromMiles(value, target)
            DistanceUnit.YARD       -> convertFromYards(value, target)
            DistanceUnit.KILOMETER  -> convertFromKilometers(value, target)
            DistanceUnit.CENTIMETER -> convertFromCentimeters(value, target)
            DistanceUnit.FEET       -> convertFromFeet(value, target)
            DistanceUnit.INCH       -> convertFromInch(value, target)
        }
    }

    /** [JSONInstantiator] implementation to enable [DistanceMeasurement] to be used with [JSONObject.get]. */
    companion object : JSONInstantiator<DistanceMeasurement> {
        /**
         * An unknown unit abbreviation causes a JSONException from the enum deserializer, and that
         * exception propagates out of instantiate.
         */
        override fun instantiate(jsonObject: JSONObject): DistanceMeasurement =
            DistanceMeasurement(
                value = jsonObject.double("value"),
                unit  = jsonObject.get("unit") { DistanceUnit::class.deserialize(it) }
            )

        /**
         * Only JSONException is caught; a null argument short-circuits to null before instantiate
         * runs.
         */
        fun deserialize(serialized: JSONObject?): DistanceMeasurement? =
            try {
                serialized?.let { instantiate(it) }
            } catch (e: JSONException) {
                L.e(MODULE_NAME, e) { "deserialize(): Failed to deserialize distance measurement from $serialized." }
                null
            }
    }
}
