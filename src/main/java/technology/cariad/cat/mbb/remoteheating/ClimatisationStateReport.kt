/*
 * Holds the climatisation status and timing, read from two JSON shapes. fromJson turns the raw
 * status message into a report: it derives absolute start and end times from minute counts and the
 * device clock, and uses StatusCode.UNKNOWN when no code is given. serialize writes the report as
 * a flat object and instantiate reads that object back, so the derived dates are stored as they
 * are rather than recomputed.
 */
package technology.cariad.cat.mbb.remoteheating

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.withOffset
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

data class ClimatisationStateReport(
    val climatisationState: State,
    val statusCode: StatusCode,
    val climatisationDuration: TimeMeasurement?,
    val climatisationStartTime: Date?,
    val climatisationEndTime: Date?
) : JSONSerializable {

    /**
     * Optional fields are left out when null, and instantiate mirrors this by reading them with
     * the nullable getters.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(climatisationState, "climatisationState")
        .encode(statusCode, "statusCode")
        .encodeNonNull(climatisationDuration, "climatisationDuration")
        .encodeNonNull(climatisationStartTime, "climatisationStartTime")
        .encodeNonNull(climatisationEndTime, "climatisationEndTime")

    companion object Deserializer : JSONInstantiator<ClimatisationStateReport> {

        // State and status code are required here, while the duration and both dates may be
        // missing.
        override fun instantiate(jsonObject: JSONObject): ClimatisationStateReport = ClimatisationStateReport(
            jsonObject.get("climatisationState") { State::class.deserialize(it) },
            jsonObject.get("statusCode") { StatusCode::class.deserialize(it) },
            jsonObject.getOrNull(TimeMeasurement, "climatisationDuration"),
            jsonObject.dateOrNull("climatisationStartTime"),
            jsonObject.dateOrNull("climatisationEndTime")
        )

        // Reads the raw message, whose keys differ from the serialized form, for example
        // climateStatusCode instead of statusCode, and plain minute counts instead of a
        // TimeMeasurement.
        internal fun fromJson(jsonObject: JSONObject): ClimatisationStateReport {
            // Times are only derived while climatisation is running:
            // end = now + remaining time (minutes), start = end - climatisation duration (minutes).
            var climatisationEndTime: Date? = null
            var climatisationStartTime: Date? = null
            var climatisationDuration: TimeMeasurement? = null
            val climatisationState: State = jsonObject.stringEnum(State::class, "climatisationState")
            // When the state is not running, the duration, start and end all stay null, even if
            // the message carries values for them.
            if (climatisationState.isRunning) {
                val remainingClimateTimeInMinutes: Int? = jsonObject.intOrNull("remainingClimateTime")

                remainingClimateTimeInMinutes?.let {
                    val remainingClimateTime = TimeMeasurement(it.toDouble(), TimeUnit.MINUTE)
                    // For example, 15 remaining minutes gives 900000 ms, so the end is 15 minutes
                    // after the current time.
                    climatisationEndTime = Date(
                        System.currentTimeMillis() + remainingClimateTime.getValue(
                            TimeUnit.MILLISECOND
                        ).toLong()
                    )
                }
                val climatisationDurationInMinutes: Int? = jsonObject.intOrNull("climatisationDuration")
                climatisationDuration = climatisationDurationInMinutes?.let { TimeMeasurement(it.toDouble(), TimeUnit.MINUTE) }

                // The start needs both the duration and the end; with a 30 minute duration and the
                // end above, the offset is -1800000 ms, which places the start 15 minutes before
                // now.
                climatisationStartTime = climatisationDuration?.let { duration ->
                    climatisationEndTime?.withOffset(
                        duration.getValue(
                            TimeUnit.MILLISECOND
                        ).toLong().unaryMinus(), java.util.concurrent.TimeUnit.MILLISECONDS
                    )
                }
            }

            val climateStatusCodeInt: Int? = jsonObject.intOrNull("climateStatusCode")
            // A missing climateStatusCode yields UNKNOWN.
            val climateStatusCode: StatusCode =
                climateStatusCodeInt?.let { StatusCode::class.fromInt(it) } ?: StatusCode.UNKNOWN

            return ClimatisationStateReport(
                climatisationState = climatisationState,
                statusCode = climateStatusCode,
                climatisationStartTime = climatisationStartTime,
                climatisationEndTime = climatisationEndTime,
                climatisationDuration = climatisationDuration
            )
        }
    }
}
