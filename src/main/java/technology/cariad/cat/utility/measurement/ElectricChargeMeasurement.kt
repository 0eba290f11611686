/*
 * Holds an electric charge amount with its unit and converts it by normalizing to ampere hours
 * first. ampereHours scales the stored value into that base, and the top-level fromAmpereHours
 * scales it back out to the unit getValue is asked for. The companion reads an instance from a
 * JSON object carrying a numeric "value" and a "unit" decoded through the enum's symbol string.
 * deserialize wraps that reader so null input yields null, and a JSONException yields null after
 * an error log.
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
 * ElectricChargeMeasurement represents a measurement of electric charge.
 */
class ElectricChargeMeasurement(
    value: Double,
    unit: ElectricChargeUnit
) : Measurement<ElectricChargeUnit>(value, unit) {

    override val baseUnit: ElectricChargeUnit = ElectricChargeUnit.AMPERE_HOURS

    /**
     * There is no same-unit shortcut, so even a request for the stored unit goes through ampere
     * hours and back.
     */
    override fun getValue(target: ElectricChargeUnit): Double =
        fromAmpereHours(ampereHours, target)

    /**
     * Factor from the stored unit into ampere hours, e.g. 7200 C gives 7200 / 3600 = 2 Ah and 3
     * kAh gives 3000 Ah.
     */
    internal val ampereHours: Double get() =
        when (unit) {
            ElectricChargeUnit.AMPERE_HOURS -> value
            ElectricChargeUnit.COULOMBS -> value / 3600
            ElectricChargeUnit.KILOAMPERE_HOURS -> value * 1000.0
            ElectricChargeUnit.MEGAAMPERE_HOURS -> value * 1e6
            ElectricChargeUnit.MICROAMPERE_HOURS -> value * 1e-6
            ElectricChargeUnit.MILLIAMPERE_HOURS -> value * 0.001
        }

    companion object : JSONInstantiator<ElectricChargeMeasurement> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject) = ElectricChargeMeasurement(
            jsonObject.double("value"),
            jsonObject.get("unit") { ElectricChargeUnit::class.deserialize(it) }
        )

        fun deserialize(serialized: JSONObject?): ElectricChargeMeasurement? =
            serialized?.let {
                try {
                    instantiate(it)
                } catch (e: JSONException) {
                    L.e(MODULE_NAME, e) {
                        "deserialize(): Failed to deserialize electric charge measurement from $serialized."
                    }
                    null
                }
            }
    }
}

@Suppress("MagicNumber")
fun fromAmpereHours(valueInAmpereHours: Double, target: ElectricChargeUnit): Double = when (target) {
    ElectricChargeUnit.AMPERE_HOURS -> valueInAmpereHours
    ElectricChargeUnit.COULOMBS -> valueInAmpereHours * 3600
    ElectricChargeUnit.KILOAMPERE_HOURS -> valueInAmpereHours * 0.001
    ElectricChargeUnit.MEGAAMPERE_HOURS -> valueInAmpereHours * 1e-6
    ElectricChargeUnit.MICROAMPERE_HOURS -> valueInAmpereHours * 1e6
    ElectricChargeUnit.MILLIAMPERE_HOURS -> valueInAmpereHours * 1000.0
}
