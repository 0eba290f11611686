/*
 * Models one speed alert violation and converts it to and from JSON in two distinct layouts. The
 * secondary constructor reads the raw feed, where the type sits under "alertType" and the
 * measurements are plain integers. serialize and the companion's instantiate form a separate round
 * trip: the type goes under "violationType" and each measurement is an encoded object read back
 * through its own instantiator. deserialize wraps instantiate and returns null instead of throwing
 * a JSONException.
 */
package technology.cariad.cat.mbb.alerts

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Represents a violation of a speed alert.
 * @property violationType The specified ViolationType,
 * @property durationOfExceeding The duration of the exceeding of the specified speed limit.
 * @property maximumSpeed The maximum speed in the duration of the exceeding of the specified speed limit,
 * @property speedLimit Indicates the speed limit that should not be exceeded.
 */
data class SpeedAlertViolation(override val id : String,
                               override val definitionId : String,
                               override val definitionName : String?,
                               override val location : Location?,
                               override val occurrenceDate : Date,
                               val violationType: ViolationType,
                               val durationOfExceeding: TimeMeasurement?,
                               val maximumSpeed: SpeedMeasurement?,
                               val speedLimit: SpeedMeasurement?) : AlertViolation() {

    /**
     * Reads the raw feed layout, where integers are turned into typed measurements with fixed
     * units. For example, durationOfExceeding 45 becomes TimeMeasurement(45.0, SECOND), and
     * maximumSpeed 72 becomes SpeedMeasurement(72.0, KM_PER_H). A missing integer key gives null.
     * The date is parsed with the UTC formatter under the key spelled "occurenceDateTime". This
     * layout cannot read the output of serialize, because the type key and the measurement shapes
     * differ.
     */
    constructor(jsonObject: JSONObject) : this(
            jsonObject.string(key = "id"),
            jsonObject.string(key = "definitionId"),
            jsonObject.stringOrNull(key = "definitionName"),
            jsonObject.getOrNull(key = "locationOfAlert") { Location(it) },
            jsonObject.date(
            dateFormatter = DateFormatting.utc,
            key = "occurenceDateTime"
    ),
            jsonObject.stringEnum(key = "alertType"),
            jsonObject.intOrNull(key = "durationOfExceeding")
            ?.let { TimeMeasurement(it.toDouble(), TimeUnit.SECOND) },

            jsonObject.intOrNull(key = "maximumSpeed")
            ?.let { SpeedMeasurement(it.toDouble(), SpeedUnit.KM_PER_H) },

            jsonObject.intOrNull(key = "speedLimit")
            ?.let { SpeedMeasurement(it.toDouble(), SpeedUnit.KM_PER_H) })

    /**
     * Each constant's value string is the string form that the StringEnum helpers match in JSON.
     * Renaming a value breaks parsing of both feed and stored data.
     */
    enum class ViolationType(override val value: String) : StringEnum {
        START_EXCEEDING("START_EXCEEDING"),
        END_EXCEEDING("END_EXCEEDING")
    }

    /**
     * Adds this subclass's fields to the base JSON. Null measurements are left out rather than
     * written as null, and instantiate's getOrNull reads those absent keys back as null.
     */
    override fun serialize(): JSONObject = super.serialize()
            .encode(value = violationType, key = "violationType")
            .encodeNonNull(value = durationOfExceeding, key = "durationOfExceeding")
            .encodeNonNull(value = speedLimit, key = "speedLimit")
            .encodeNonNull(value = maximumSpeed, key = "maximumSpeed")

    /**
     * Serving as a JSONInstantiator lets generic helpers build this class from the serialize
     * layout by passing the companion itself.
     */
    companion object : JSONInstantiator<SpeedAlertViolation> {

        // Reverses serialize. The violation type is accepted either as a plain string or as an
        // encoded enum object. An unknown string, or any other value type, throws a JSONException.
        override fun instantiate(jsonObject: JSONObject): SpeedAlertViolation = SpeedAlertViolation(
                id = jsonObject.string(key = "id"),
                definitionId = jsonObject.string(key = "definitionId"),
                definitionName = jsonObject.stringOrNull(key = "definitionName"),
                location = jsonObject.getOrNull(key = "locationOfAlert", instantiator = Location.Companion),
                occurrenceDate = jsonObject.date(key = "occurenceDateTime"),
                violationType = jsonObject.any(key = "violationType") { any ->
                    // The violation type may be stored as a plain string or as a serialized StringEnum.
                    when (any) {
                        is String -> ViolationType::class.fromString(any)
                                ?: throw JSONException("violationType invalid")
                        is JSONObject -> ViolationType::class.deserialize(any)
                        else -> throw JSONException("violationType invalid")
                    }
                },
                durationOfExceeding = jsonObject.getOrNull(key = "durationOfExceeding", instantiator = TimeMeasurement.Companion),
                maximumSpeed = jsonObject.getOrNull(key = "maximumSpeed", instantiator = SpeedMeasurement.Companion),
                speedLimit = jsonObject.getOrNull(key = "speedLimit", instantiator = SpeedMeasurement.Companion)
        )

        /**
         * A convenience function to deserialize the specified JSONObject
         * into a SpeedAlertViolation.
         */
        fun deserialize(serialized: JSONObject): SpeedAlertViolation? = try {
            // Only a JSONException is caught here, so any other exception raised during
            // instantiation still reaches the caller.
            instantiate(serialized)
        } catch (e: JSONException) {
            // The warning logs the whole input object under the "mbbconnector" tag, together with
            // the exception.
            Logger.w(
                    "mbbconnector",
                    throwable = e,
            ) { "deserialize(): Unable to deserialize speed alert violation from $serialized." }

            // Null tells the caller the input could not be parsed, so a bad entry can be skipped
            // instead of ending the whole operation.
            null
        }
    }
}
