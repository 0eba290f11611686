/*
 * Holds a fuel consumption figure in one of five units. It converts by dispatching on its own unit
 * to the matching extension function in FuelConsumptionMeasurementKt, which then switches on the
 * target unit. Reading from JSON mirrors the "value" and "unit" keys that Measurement.serialize
 * writes, and deserialize wraps that read so callers get null instead of an exception.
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
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit.KILOMETER_PER_LITER
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit.LITER_PER_1000_KM
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit.LITER_PER_100_KM
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit.MILES_PER_GALLON_UK
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit.MILES_PER_GALLON_US

public class FuelConsumptionMeasurement(value: Double, unit: FuelConsumptionUnit) :
    Measurement<FuelConsumptionUnit>(value, unit) {

    /**
     * Comparison runs in km/l, where more distance per liter counts as larger. For example, 5
     * l/100km (20 km/l) compares greater than 10 l/100km (10 km/l).
     */
    override val baseUnit: FuelConsumptionUnit
        get() = KILOMETER_PER_LITER

    override fun getValue(target: FuelConsumptionUnit): Double {
        // Same-unit requests return the stored value untouched, which skips any floating point
        // round trip.
        return if (unit == target) {
            value
        } else when (unit) {
            MILES_PER_GALLON_US -> value.convertFromMilesPerGallonUS(target)
            MILES_PER_GALLON_UK -> value.convertFromMilesPerGallonUK(target)
            KILOMETER_PER_LITER -> value.convertFromKmPerLiter(target)
            LITER_PER_100_KM -> value.convertFromLiterPer100Km(target)
            LITER_PER_1000_KM -> value.convertFromLiterPer1000Km(target)
        }
    }

    companion object : JSONInstantiator<FuelConsumptionMeasurement> {
        @Throws(JSONException::class)
        public override fun instantiate(jsonObject: JSONObject): FuelConsumptionMeasurement = FuelConsumptionMeasurement(
            value = jsonObject.double("value"),
            unit = jsonObject.get("unit") { FuelConsumptionUnit::class.deserialize(it) as FuelConsumptionUnit }
        )

        /**
         * Null input gives null. A JSONException is logged as a warning and also gives null.
         */
        fun deserialize(serialized: JSONObject?): FuelConsumptionMeasurement? {
            return if (serialized == null) {
                null
            } else {
                try {
                    instantiate(serialized)
                } catch (exception: JSONException) {
                    L.w(MODULE_NAME, exception) {
                        "${::deserialize.name}(): Failed to deserialize " +
                                "fuel consumption measurement from $serialized."
                    }
                    null
                }
            }
        }
    }
}
