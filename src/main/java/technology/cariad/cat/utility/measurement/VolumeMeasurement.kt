/*
 * Holds a volume amount with its unit and converts it to any other VolumeUnit by pivoting through
 * milliliters. getValue calls convertToMilliliter and then convertFromMilliliter. The companion
 * builds instances from a JSON object with a nested "unit" object and a numeric "value".
 * deserialize wraps that, returning null for null input or malformed JSON.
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

class VolumeMeasurement(
    value: Double,
    unit: VolumeUnit
) : Measurement<VolumeUnit>(value, unit) {

    override val baseUnit get() = VolumeUnit.MILLILITER

    override fun getValue(target: VolumeUnit): Double {
        // A matching unit returns the stored value exactly, with no rounding from the round trip.
        if (target == unit) {
            return value
        }

        // Example: 2 LITER to GALLON_US gives 2 * 1000 = 2000 ml, then 2000 / 3785.411784 ≈ 0.528.
        val milliliterValue = value.convertToMilliliter(unit)

        return milliliterValue.convertFromMilliliter(target)
    }

    companion object : JSONInstantiator<VolumeMeasurement> {

        override fun instantiate(jsonObject: JSONObject): VolumeMeasurement {
            val unitJsonObject = jsonObject.jsonObject("unit")

            val unitStr = unitJsonObject.string("value")

            // "ml^3" is read as cubic millimeters.
            val unit = if (unitStr == "ml^3") {
                VolumeUnit.CUBIC_MILLIMETER
            } else {
                // Every other unit string goes to the generic VolumeUnit deserializer.
                VolumeUnit::class.deserialize(unitJsonObject)
            }

            return VolumeMeasurement(
                jsonObject.double("value"),
                unit = unit
            )
        }

        fun deserialize(serialized: JSONObject?): VolumeMeasurement? {
            return try {
                // A null argument yields null without calling instantiate.
                serialized?.let { VolumeMeasurement.instantiate(it) }
            } catch (exception: JSONException) {
                // Only JSONException is caught; other exceptions still propagate to the caller.
                L.w(MODULE_NAME, exception) {
                    "deserialize(): Failed to deserialize volume measurement from $serialized."
                }
                null
            }
        }
    }
}
