/*
 * Holds an energy consumption amount with its unit, converting between units in two steps through
 * kilowatt hours per 1000 km. Its JSON reader takes the unit as a nested object and, when the unit
 * symbol contains the dot operator, rebuilds that object without it before enum decoding.
 * deserialize maps null input or a JSONException to null, logging a warning for the latter.
 */
package technology.cariad.cat.utility.measurement

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

/**
 * EnergyConsumptionMeasurement represents a measurement of energy consumption.
 */
class EnergyConsumptionMeasurement(
    value: Double,
    unit: EnergyConsumptionUnit
) : Measurement<EnergyConsumptionUnit>(value, unit) {

    override val baseUnit: EnergyConsumptionUnit get() = EnergyConsumptionUnit.KWH_PER_1000KM

    /**
     * For a different unit, the value goes through convertToKWHPer1000Km with the stored unit,
     * then through convertFromKWHPer1000Km with the target.
     */
    override fun getValue(target: EnergyConsumptionUnit): Double =
        if (target == unit) value else {
            convertFromKWHPer1000Km(
                convertToKWHPer1000Km(
                    value,
                    unit
                ), target
            )
        }

    companion object : JSONInstantiator<EnergyConsumptionMeasurement> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): EnergyConsumptionMeasurement {
            // The unit must be a nested object whose own "value" entry is the symbol string.
            val unitObject = jsonObject.jsonObject("unit")
            val valueString = unitObject.string("value")

            return EnergyConsumptionMeasurement(
                value = jsonObject.double("value"),
                unit = EnergyConsumptionUnit::class.deserialize(
                    // A unit value containing the dot operator is matched without it
                    if (valueString.contains("⋅")) {
                        // The replacement object carries only the "value" entry, so any other keys
                        // of the original unit object are not passed on to decoding.
                        JSONObject().encode(
                            valueString.replace("⋅", ""),
                            "value"
                        )
                    } else {
                        unitObject
                    }
                )
            )
        }

        fun deserialize(serialized: JSONObject?): EnergyConsumptionMeasurement? =
            serialized?.let {
                try {
                    instantiate(it)
                } catch (e: JSONException) {
                    L.w(MODULE_NAME, e) {
                        "deserialize(): Failed to deserialize energy consumption measurement from $serialized."
                    }
                    null
                }
            }
    }
}
