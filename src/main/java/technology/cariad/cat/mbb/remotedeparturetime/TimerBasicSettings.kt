/*
 * Holds a departure timer's heater, temperature, charge-limit and climatisation settings and
 * converts them between two JSON shapes. Deserializer.instantiate and serialize round-trip the
 * object's own form, keyed by property name. The internal constructor and toRequestBody handle a
 * second wire form, which stores the temperature as a plain deci-kelvin integer and the charge
 * limit under chargeMinLimit.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONObject

import technology.cariad.cat.mbb.remotepretripclimatisation.TargetTemperatureMeasurement
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TemperatureUnit

/**
 * Defines basic settings of a departure timer.
 */
data class TimerBasicSettings(
    /** The source of the heater */
    val heaterSource: HeaterSource?,
    /** The target temperature */
    val targetTemperature: TargetTemperatureMeasurement?,
    /** The minimum charge limit */
    val minimalChargeLimit: Int?,
    /** The climatisation settings */
    val climaterElementSettings: ClimaterElementSettings?
): JSONSerializable {

    internal companion object Deserializer: JSONInstantiator<TimerBasicSettings> {

        /**
         * Reads the form written by serialize, using the same four keys, and decodes the
         * temperature and climatisation settings with their own instantiators rather than from raw
         * numbers.
         */
        override fun instantiate(jsonObject: JSONObject): TimerBasicSettings {
            return TimerBasicSettings(
                jsonObject.getOrNull("heaterSource") {
                    HeaterSource::class.deserialize(it)
                },
                jsonObject.getOrNull(TargetTemperatureMeasurement, "targetTemperature"),
                jsonObject.intOrNull("minimalChargeLimit"),
                jsonObject.getOrNull(ClimaterElementSettings, "climaterElementSettings"),
            )
        }

        /**
         * Parses target temperature from json object.
         * Temperature is provided in deci kelvin (1/10 Deg).
         */
        private fun targetTemperatureFrom(
            jsonObject: JSONObject,
        ): TargetTemperatureMeasurement? {

            // An integer 2930 under this key becomes TargetTemperatureMeasurement(2930.0,
            // DECI_KELVIN), and any unit conversion is left to the measurement.
            return jsonObject.intOrNull("targetTemperature")?.let {
                TargetTemperatureMeasurement(
                    it.toDouble(),
                    TemperatureUnit.DECI_KELVIN,
                )
            }
        }
    }

    /**
     * Builds from the wire form, where the charge limit sits under chargeMinLimit and the
     * temperature is a bare deci-kelvin integer, unlike the keys that serialize and instantiate
     * use.
     */
    internal constructor(jsonObject: JSONObject): this(
        heaterSource = jsonObject.stringEnumOrNull("heaterSource"),
        targetTemperature = targetTemperatureFrom(jsonObject),
        minimalChargeLimit = jsonObject.intOrNull("chargeMinLimit"),
        climaterElementSettings = jsonObject.getOrNull("climaterElementSettings") {
            ClimaterElementSettings(it)
        }
    )

    /**
     * Writes the property-named form that Deserializer.instantiate reads back, so the keys in both
     * places must stay in step.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(targetTemperature, "targetTemperature")
            .encodeNonNull(minimalChargeLimit, "minimalChargeLimit")
            .encodeNonNull(heaterSource, "heaterSource")
            .encodeNonNull(climaterElementSettings, "climaterElementSettings")
    }

    internal fun toRequestBody(): JSONObject? {
        val hasHeaterData = targetTemperature != null
                || minimalChargeLimit != null
                || heaterSource != null
                || climaterElementSettings != null
        // When all four settings are null there is nothing to send, so callers get null rather
        // than an empty object.
        if (!hasHeaterData) return null

        // The temperature is read in deci-kelvin and truncated by toInt, so 2931.7 is sent as
        // 2931. The heater source is sent by its value, and the climatisation settings by their
        // own request body.
        return JSONObject()
            .encodeNonNull(
                targetTemperature?.getValue(TemperatureUnit.DECI_KELVIN)?.toInt(),
                "targetTemperature"
            )
            .encodeNonNull(
                minimalChargeLimit,
                "chargeMinLimit"
            )
            .encodeNonNull(
                heaterSource?.value,
                "heaterSource"
            )
            .encodeNonNull(
                climaterElementSettings?.toRequestBody(),
                "climaterElementSettings"
            )
    }
}
