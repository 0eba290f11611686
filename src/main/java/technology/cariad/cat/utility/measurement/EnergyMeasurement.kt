/*
 * Holds an energy amount in kWh or Wh and converts it to either unit on request. It reads itself
 * back from a JSON object with the "value" and "unit" keys that Measurement.serialize writes.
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
import technology.cariad.cat.utility.measurement.EnergyUnit.KILOWATT_HOUR
import technology.cariad.cat.utility.measurement.EnergyUnit.WATT_HOUR

/**
 * An energy measurement in a certain unit.
 */
public class EnergyMeasurement(value: Double, unit: EnergyUnit) :
    Measurement<EnergyUnit>(value, unit)
{
    /**
     * Measurement.compareTo converts both sides into this unit before comparing, so the baseDelta
     * tolerance applies in kWh.
     */
    override val baseUnit: EnergyUnit = KILOWATT_HOUR

    /**
     * Both when blocks are exhaustive over EnergyUnit, so any new unit constant must be handled
     * here. Example: 2.5 kWh requested in WATT_HOUR returns 2500.0.
     */
    public override fun getValue(target: EnergyUnit): Double =
        when (unit) {
            KILOWATT_HOUR -> when (target) {
                KILOWATT_HOUR -> value
                WATT_HOUR -> value * 1000.0
            }
            WATT_HOUR -> when (target) {
                KILOWATT_HOUR -> value / 1000.0
                WATT_HOUR -> value
            }
        }

    companion object : JSONInstantiator<EnergyMeasurement> {

        @Throws(JSONException::class)
        public override fun instantiate(jsonObject: JSONObject): EnergyMeasurement {
            return EnergyMeasurement(
                jsonObject.double("value"),
                jsonObject.get("unit") { EnergyUnit::class.deserialize(it) as EnergyUnit }
            )
        }

        /**
         * Returns null for a null object. A JSONException from instantiate is logged at error
         * level and also yields null rather than being thrown.
         */
        fun deserialize(serialized: JSONObject?): EnergyMeasurement? =
            if (serialized == null) null else try {
                instantiate(serialized)
            } catch (e: JSONException) {
                L.e(MODULE_NAME, e) {
                    "${::deserialize.name}(): Failed to deserialize energy measurement from $serialized."
                }
                null
            }
    }
}
