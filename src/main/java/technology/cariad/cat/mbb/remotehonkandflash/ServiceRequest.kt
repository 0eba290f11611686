/*
 * Models a honk-and-flash request: an operation, an optional duration and the user position, with
 * the position stored as integer micro-degrees. The degree-based constructor converts each
 * coordinate into micro-degrees, and the latitude and longitude properties convert them back.
 * There are two JSON layouts. The JSONObject constructor reads top-level serviceOperationCode,
 * serviceDuration and userPosition keys, and toJsonBody writes those keys nested under
 * honkAndFlashRequest. serialize writes a flat layout that Deserializer.instantiate reads back.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.util.CoordinateUtil
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

data class ServiceRequest(
    val operation: RemoteHonkAndFlashAction.Type,
    val duration: TimeMeasurement? = null,
    private val latitudeMicroDegrees: Int,
    private val longitudeMicroDegrees: Int
) : JSONSerializable {

    /**
     * Only the micro-degree integers produced by CoordinateUtil are kept, so any precision they
     * drop is lost.
     */
    constructor(
        operation: RemoteHonkAndFlashAction.Type,
        duration: TimeMeasurement?,
        latitude: Double,
        longitude: Double
    ) : this(operation, duration, CoordinateUtil.microDegrees(latitude), CoordinateUtil.microDegrees(longitude))

    /**
     * serviceDuration is read as whole seconds, and when it is absent the duration is null; both
     * coordinates are read from the userPosition object.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        jsonObject.stringEnum("serviceOperationCode"),
        jsonObject.intOrNull("serviceDuration")
            ?.let { time -> TimeMeasurement(time.toDouble(), TimeUnit.SECOND) },
        jsonObject.int("userPosition", "latitude"),
        jsonObject.int("userPosition", "longitude"),
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(latitudeMicroDegrees, "latitudeMicroDegrees")
            .encode(longitudeMicroDegrees, "longitudeMicroDegrees")
            .encode(operation, "operation")
            .encodeNonNull(duration, "duration")
    }

    /**
     * The duration is converted to seconds and truncated by toInt, so 2.9 s becomes 2. It is
     * omitted when null, and the operation is written as its string code.
     */
    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encode(latitudeMicroDegrees, "honkAndFlashRequest", "userPosition", "latitude")
            .encode(longitudeMicroDegrees, "honkAndFlashRequest", "userPosition", "longitude")
            .encodeNonNull(duration?.getValue(TimeUnit.SECOND)?.toInt(),
                "honkAndFlashRequest",
                "serviceDuration")
            .encode(operation.value, "honkAndFlashRequest", "serviceOperationCode")
    }

    /**
     * Computed once at construction from the stored micro-degrees.
     */
    val latitude = CoordinateUtil.locationDegrees(latitudeMicroDegrees)

    val longitude = CoordinateUtil.locationDegrees(longitudeMicroDegrees)

    companion object Deserializer : JSONInstantiator<ServiceRequest> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): ServiceRequest {
            // The duration may be a nested TimeMeasurement object, which is the shape serialize
            // writes, or a plain integer taken as seconds.
            return ServiceRequest(jsonObject.get("operation") {
                RemoteHonkAndFlashAction.Type::class.deserialize(it)
            },
                when (val duration = jsonObject.opt("duration")) {
                    is JSONObject -> jsonObject.getOrNull(TimeMeasurement, "duration")
                    is Int -> TimeMeasurement(jsonObject.int("duration").toDouble(), TimeUnit.SECOND)
                    // opt returns null only for a missing key. An explicit JSON null arrives as
                    // JSONObject.NULL and, like a decimal such as 1.5, falls to the throwing else
                    // branch.
                    null -> null
                    else -> throw JSONException("Invalid value for duration : $duration")
                },
                jsonObject.int("latitudeMicroDegrees"),
                jsonObject.int("longitudeMicroDegrees"))
        }
    }
}
