/*
 * Holds the climater settings and converts them between three JSON layouts. The secondary
 * constructor reads a backend layout in which values sit under content and element settings sit
 * under climaterElementSettings. The companion instantiate and serialize share a flat layout keyed
 * by the property names, so stored settings can be read back. toRequestBody builds the outgoing
 * layout. The layouts differ in their keys and in how the temperature and heater source are
 * encoded, so they cannot be swapped for one another.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TemperatureUnit

data class ClimaterSettings(
    val targetTemperature: TargetTemperatureMeasurement?,
    val climatisationWithoutHVpower: Boolean?,
    val heaterSource: HeaterSource?,
    val elementSettings: ClimaterElementSettings?
) : JSONSerializable {

    // region Constructors

    constructor(jsonObject: JSONObject) : this(
        jsonObject.intOrNull("targetTemperature", "content")?.let {
            // The backend sends the temperature as an integer in deci-kelvin, so 2955 becomes a
            // measurement of 2955.0 in DECI_KELVIN; the number must stay paired with this unit, or
            // later conversions will scale it wrongly.
            TargetTemperatureMeasurement(it.toDouble(), TemperatureUnit.DECI_KELVIN)
        },
        jsonObject.booleanOrNull("climatisationWithoutHVpower", "content"),
        jsonObject.stringEnumOrNull(HeaterSource::class, "heaterSource", "content"),
        jsonObject.getOrNull("climaterElementSettings") { ClimaterElementSettings(it) }
    )

    // endregion

    // region Companion

    companion object : JSONInstantiator<ClimaterSettings> {

        // Reads the layout that serialize writes, not the backend one: element settings come from
        // elementSettings, and the temperature is decoded as a whole TargetTemperatureMeasurement
        // object. A heater source that is neither a string nor an object, or a string with no
        // matching enum entry, throws JSONException.
        override fun instantiate(jsonObject: JSONObject): ClimaterSettings =
            ClimaterSettings(
                jsonObject.getOrNull(TargetTemperatureMeasurement, "targetTemperature"),
                jsonObject.booleanOrNull("climatisationWithoutHVpower"),
                jsonObject.anyOrNull("heaterSource") {
                    // The heater source may be stored either as a plain string or as a serialized enum object
                    when (it) {
                        is String -> HeaterSource::class.fromString(it)
                            ?: throw JSONException("heaterSource invalid")
                        is JSONObject -> HeaterSource::class.deserialize(it)
                        else -> throw JSONException("heaterSource invalid")
                    }
                },
                jsonObject.getOrNull(ClimaterElementSettings, "elementSettings")
            )
    }

    // endregion

    // region JSONSerializable

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()
        // Each property is encoded under its own name, matching the keys instantiate reads.
        jsonObject.encodeNonNull(
            targetTemperature,
            "targetTemperature"
        )
        jsonObject.encodeNonNull(
            climatisationWithoutHVpower,
            "climatisationWithoutHVpower"
        )
        jsonObject.encodeNonNull(
            heaterSource,
            "heaterSource"
        )
        jsonObject.encodeNonNull(
            elementSettings,
            "elementSettings"
        )
        return jsonObject
    }

    // endregion

    // region Internal methods

    /**
     * Converts the ClimaterSettings object to a JSON object for sending as a request body.
     *
     * @return The request body as a JSONObject.
     */
    internal fun toRequestBody(): JSONObject {
        val requestBody = JSONObject()

        // The request carries the temperature as an integer in deci-kelvin; toInt truncates, so
        // 2955.7 deci-kelvin is sent as 2955.
        requestBody.encodeNonNull(targetTemperature?.getValue(TemperatureUnit.DECI_KELVIN)?.toInt(), "targetTemperature")
        requestBody.encodeNonNull(climatisationWithoutHVpower, "climatisationWithoutHVpower")
        // Sends the enum's raw value rather than its serialized form.
        requestBody.encodeNonNull(heaterSource?.value, "heaterSource")
        // Uses the same climaterElementSettings key that the JSON constructor reads, with the
        // nested settings built by their own toRequestBody.
        requestBody.encodeNonNull(elementSettings?.toRequestBody(), "climaterElementSettings")

        return requestBody
    }

    // endregion
}
