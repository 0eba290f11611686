package technology.cariad.cat.mbb.alerts

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * The fundamental representation of a valet alert violation.
 *
 * @property id A string representation of the violation identifier.
 * @property definitionId A string representation of the definition identifier. Use it to determine the origin of the
 * valet alert.
 * @property definitionName The name of the alert definition given while creation.
 * @property location The [Location] of the vehicle at the point of the valet alert. As soon as this vehicle location
 * is unknown, this value is `null`.
 * @property occurrenceDate The time of the violation.
 * @property violationType The [ViolationType] of the violation.
 * @property durationOfExceeding The time of the duration of the speed limit exceeding.
 * @property maximumSpeed The maximum [SpeedMeasurement] of the speed limit exceeding.
 * @property speedLimit The current [SpeedMeasurement] of the speed limit at time of exceeding.
 */
data class ValetAlertViolation(
    override val id: String,
    override val definitionId: String,
    override val definitionName: String?,
    override val location: Location?,
    override val occurrenceDate: Date,
    val violationType: ViolationType,
    val durationOfExceeding: TimeMeasurement?,
    val maximumSpeed: SpeedMeasurement?,
    val speedLimit: SpeedMeasurement?
) : AlertViolation() {
    /**
     * Reads the form written by serialize(). Server payloads go through the secondary constructor
     * instead, which uses different keys and plain numbers.
     */
    companion object : JSONInstantiator<ValetAlertViolation> {
        override fun instantiate(jsonObject: JSONObject): ValetAlertViolation {
            return ValetAlertViolation(
                jsonObject.string("id"),
                jsonObject.string("definitionId"),
                jsonObject.stringOrNull("definitionName"),
                jsonObject.getOrNull(Location.Companion, "locationOfAlert"),
                jsonObject.date("occurenceDateTime"),
                jsonObject.any("violationType") {
                    // Accepts violationType either as a plain string or as a JSON object. An
                    // unknown string, or any other JSON type, throws a JSONException.
                    when (it) {
                        is String -> ViolationType::class.fromString(it)
                            ?: throw JSONException("violationType invalid")

                        is JSONObject -> ViolationType::class.deserialize(it)
                        else -> throw JSONException("violationType invalid")
                    }
                },
                jsonObject.getOrNull(
                    TimeMeasurement.Companion,
                    "durationOfExceeding"
                ),
                jsonObject.getOrNull(
                    SpeedMeasurement.Companion,
                    "maximumSpeed"
                ),
                jsonObject.getOrNull(
                    SpeedMeasurement.Companion,
                    "speedLimit"
                )
            )
        }

        /**
         * Deserializes the given [JSONObject] to a [ValetAlertViolation] object.
         *
         * @param serialized The serialized [ValetAlertViolation].
         * @return The deserialized [ValetAlertViolation]. `null` if the deserialization failed.
         */
        fun deserialize(serialized: JSONObject): ValetAlertViolation? {
            // Only a JSONException is turned into a logged warning and a null result. Any other
            // exception thrown while instantiating propagates to the caller.
            return try {
                instantiate(serialized)
            } catch (e: JSONException) {
                Logger.w("mbbconnector", e) {
                    "deserialize(): Unable to deserialize valet alert violation from $serialized."
                }
                null
            }
        }
    }

    /**
     * Server format: the type comes from "alertType", the date is parsed as UTC, and measurements
     * are bare integers. Durations are seconds and speeds are km/h, so "maximumSpeed": 130 becomes
     * 130 km/h. A missing number yields null.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.string("id"),
        jsonObject.string("definitionId"),
        jsonObject.stringOrNull("definitionName"),
        jsonObject.getOrNull("locationOfAlert") { Location(it) },
        jsonObject.date(DateFormatting.utc, "occurenceDateTime"),
        jsonObject.stringEnum<ViolationType>("alertType"),
        jsonObject.intOrNull("durationOfExceeding")
            ?.let { TimeMeasurement(it.toDouble(), TimeUnit.SECOND) },
        jsonObject.intOrNull("maximumSpeed")
            ?.let { SpeedMeasurement(it.toDouble(), SpeedUnit.KM_PER_H) },
        jsonObject.intOrNull("speedLimit")
            ?.let { SpeedMeasurement(it.toDouble(), SpeedUnit.KM_PER_H) }
    )

    /**
     * Adds the valet-specific fields on top of the base fields from super.serialize(). Null
     * measurements are left out rather than written, which matches the getOrNull reads in
     * instantiate.
     */
    override fun serialize(): JSONObject {
        return super.serialize()
            .encode(
                violationType,
                "violationType"
            )
            .encodeNonNull(
                durationOfExceeding,
                "durationOfExceeding"
            )
            .encodeNonNull(
                speedLimit,
                "speedLimit"
            )
            .encodeNonNull(
                maximumSpeed,
                "maximumSpeed"
            )
    }

    /**
     * Possible types of alerts that have been triggered.
     *
     * @property value A string representation of the type value.
     */
    enum class ViolationType(override val value: String) : StringEnum {
        /**
         * The alert was triggered because the vehicle entered an allowed zone.
         */
        ENTER_ALLOWED_ZONE("ENTER_GREENZONE"),

        /**
         * The alert was triggered because the vehicle left an allowed zone.
         */
        EXIT_ALLOWED_ZONE("EXIT_GREENZONE"),

        /**
         * The alert was triggered because the vehicle started exceeding the speed limit.
         */
        START_EXCEEDING("START_EXCEEDING"),

        /**
         * The alert was triggered because the vehicle stopped exceeding the speed limit.
         */
        END_EXCEEDING("END_EXCEEDING");
    }
}
