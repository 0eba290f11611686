/*
 * Models one vehicle tracking special mode (forced disarm, garage or transport) with its maximum
 * duration and optional end time, and converts it to and from JSON. The JSONObject constructor
 * reads the response shape, with maxDuration as a plain number of minutes and an RFC 3339 end
 * time. serialize and the companion's instantiate form a separate round trip that stores
 * maxDuration as an encoded TimeMeasurement. deserialize wraps instantiate and turns parse
 * failures into null.
 */
package technology.cariad.cat.mbb.vehicletracking

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

data class SpecialMode(
    val maxDuration: TimeMeasurement,
    val mode: Mode,
    val endTime: Date?
) : JSONSerializable {

    /**
     * Argument order differs from the primary constructor, and endTime is always null here.
     */
    constructor(mode: Mode, maxDuration: TimeMeasurement) : this(maxDuration, mode, null)

    /**
     * Each value is the JSON string for that mode, used both when parsing and when encoding.
     */
    enum class Mode(override val value: String) : StringEnum {
        FORCED_DISARM("forcedDisarm"),
        GARAGE("garage"),
        TRANSPORT("transport")
    }

    /**
     * Example: {"maxDuration": 30, "mode": "garage"} yields a 30 minute TimeMeasurement and
     * GARAGE.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        TimeMeasurement(jsonObject.double("maxDuration"), TimeUnit.MINUTE),
        jsonObject.stringEnum(Mode::class, "mode"),
        jsonObject.dateOrNull(DateFormatting.rfc3339, "endTime")
    )

    /**
     * endTime is written only when set, so a mode built without one encodes just maxDuration and
     * mode.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(maxDuration, "maxDuration")
            .encode(mode, "mode")
            .encodeNonNull(endTime, "endTime")

    companion object : JSONInstantiator<SpecialMode> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): SpecialMode =
            SpecialMode(
                jsonObject.get(TimeMeasurement, "maxDuration"),
                jsonObject.any("mode") { value ->
                    when (value) {
                        is String -> Mode::class.fromString(value) ?: throw JSONException("mode invalid")
                        is JSONObject -> Mode::class.deserialize(value)
                        else -> throw JSONException("mode invalid")
                    }
                },
                jsonObject.dateOrNull("endTime")
            )

        // Returns null both for null input and when parsing fails, logging the failure as a
        // warning, so callers cannot tell the two cases apart.
        fun deserialize(serialized: JSONObject?): SpecialMode? =
            serialized?.let {
                try {
                    instantiate(it)
                } catch (jsonException: JSONException) {
                    Logger.w("mbbconnector", jsonException) {
                        "deserialize(): Unable to deserialize special mode from $serialized."
                    }
                    null
                }
            }
    }
}
