/*
 * Holds a power figure in watts or kilowatts, converts between them by a factor of 1000, and
 * builds itself from a JSON object with "value" and "unit" keys.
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
import technology.cariad.cat.utility.measurement.PowerUnit.KILOWATT
import technology.cariad.cat.utility.measurement.PowerUnit.WATT

/**
 * A power measurement in a certain unit.
 */
public class PowerMeasurement(value: Double, unit: PowerUnit) : Measurement<PowerUnit>(value, unit) {
    /**
     * Measurement.compareTo converts both sides to watts, so its baseDelta tolerance is applied in
     * watts.
     */
    override val baseUnit: PowerUnit
        get() = WATT

    /**
     * Equal units return early, and the inner identity branches only keep the nested when blocks
     * exhaustive. Example: 3.2 kW requested in WATT returns 3200.0.
     */
    override fun getValue(target: PowerUnit): Double {
        return if (unit == target) {
            value
        } else when (unit) {
            WATT -> when (target) {
                KILOWATT -> value / 1000.0
                WATT -> value
            }
            KILOWATT -> when (target) {
                KILOWATT -> value
                WATT -> value * 1000.0
            }
        }
    }

    companion object : JSONInstantiator<PowerMeasurement> {

        public override fun instantiate(jsonObject: JSONObject): PowerMeasurement {
            return PowerMeasurement(
                jsonObject.double("value"),
                jsonObject.get("unit") { PowerUnit::class.deserialize(it) as PowerUnit }
            )
        }

        /**
         * Null input yields null. A JSONException from instantiate is logged as a warning and also
         * yields null.
         */
        fun deserialize(serialized: JSONObject?): PowerMeasurement? =
            if (serialized == null) null else try {
                instantiate(serialized)
            } catch (e: JSONException) {
                L.w(MODULE_NAME, e) {
                    "${::deserialize.name}(): Failed to deserialize power measurement from $serialized."
                }
                null
            }
    }
}
