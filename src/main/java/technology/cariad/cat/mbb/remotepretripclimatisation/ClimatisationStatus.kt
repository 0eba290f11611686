/*
 * Models the state of a remote pretrip climatisation run and converts it to and from JSON. There
 * are two parsers. The secondary constructor reads a nested layout where each value sits under a
 * "content" key. The companion's instantiate reads the flat layout that serialize writes, using
 * the same five keys. climatisationEndTime is derived from the start time and the remaining
 * minutes, and the nested enums hold the string values for state and reason.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.offsetDateTimeOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Every property is nullable, and climatisationEndTime needs both the start time and the remaining
 * time to be set.
 */
data class ClimatisationStatus(
    val state: State?,
    val remainingClimatisationTime: TimeMeasurement?,
    val climatisationStartTime: OffsetDateTime?,
    val reason: Reason?,
    val errorCode: RemotePretripClimatisationActionError?
) : JSONSerializable {

    /**
     * Reads the nested layout, where each field is found under its own key and then its "content"
     * entry. The start time is taken from the "timestamp" of the remainingClimatisationTime entry,
     * not from a key of its own, and the error code is matched as an integer enum rather than a
     * string.
     */
    constructor(jsonObject: JSONObject) : this(
        state = jsonObject.stringEnumOrNull<State>("climatisationState", "content"),
        remainingClimatisationTime = jsonObject.intOrNull("remainingClimatisationTime", "content")?.let {
            // The remaining time arrives as whole minutes, so 15 becomes a 15.0 minute
            // measurement.
            TimeMeasurement(it.toDouble(), TimeUnit.MINUTE)
        },
        climatisationStartTime = jsonObject.offsetDateTimeOrNull(
            DateTimeFormatter.ISO_OFFSET_DATE_TIME,
            "remainingClimatisationTime",
            "timestamp"
        ),
        reason = jsonObject.stringEnumOrNull<Reason>("climatisationReason", "content"),
        errorCode = jsonObject.intEnumOrNull<RemotePretripClimatisationActionError>(
            "climatisationStateErrorCode", "content"
        )
    )

    /**
     * Expected end time of remote pretrip climatisation.
     */
    val climatisationEndTime: OffsetDateTime?
        get() {
            // Yields a value only when both remaining time and start time are set, otherwise it
            // falls through to null. Example: a start of 10:00+01:00 with 25 minutes remaining
            // gives 10:25+01:00, keeping the start's offset.
            remainingClimatisationTime?.let { timeMeasurement ->
                climatisationStartTime?.let {
                    // Reads the measurement in minutes, the unit plusMinutes expects.
                    val minutes = timeMeasurement.getValue(TimeUnit.MINUTE)
                    return it.plusMinutes(minutes.toLong())
                }
            }
            return null
        }

    /**
     * Reads the flat layout that serialize produces.
     */
    companion object : JSONInstantiator<ClimatisationStatus> {
        override fun instantiate(jsonObject: JSONObject) =
            ClimatisationStatus(
                state = jsonObject.anyOrNull("state") {
                    // State may come as its plain string value or as a JSON object. An unknown
                    // string or any other type raises JSONException instead of becoming null.
                    when (it) {
                        is String -> {
                            State::class.fromString(it) ?: throw JSONException("state invalid")
                        }

                        is JSONObject -> {
                            State::class.deserialize(it)
                        }

                        else -> {
                            throw JSONException("state invalid")
                        }
                    }

                },
                remainingClimatisationTime = jsonObject.getOrNull(TimeMeasurement, "remainingClimatisationTime"),
                climatisationStartTime = jsonObject.offsetDateTimeOrNull(
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                    "climatisationStartTime"
                ),
                reason = jsonObject.anyOrNull("reason") {
                    when (it) {
                        is String -> {
                            Reason::class.fromString(it) ?: throw JSONException("reason invalid")
                        }

                        is JSONObject -> {
                            Reason::class.deserialize(it)
                        }

                        else -> {
                            throw JSONException("reason invalid")
                        }
                    }
                },
                errorCode = jsonObject.anyOrNull("errorCode") {
                    // Unlike state and reason, the error code is matched from an integer, like the
                    // constructor's intEnumOrNull lookup.
                    when (it) {
                        is Int -> {
                            RemotePretripClimatisationActionError::class.fromInt(it)
                                ?: throw JSONException("errorCode invalid")
                        }

                        is JSONObject -> {
                            RemotePretripClimatisationActionError::class.deserialize(it)
                        }

                        else -> {
                            throw JSONException("errorCode invalid")
                        }
                    }
                }
            )
    }

    /**
     * Response definition for climatisation state.
     */
    enum class State(override val value: String) : StringEnum {
        /**
         * Each constant's string is its JSON value, so HEATING_AUXILIARY maps to
         * "heatingAuxiliary".
         */
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        COOLING("cooling"),
        HEATING("heating"),
        VENTILATION("ventilation"),
        COMPLETED("completed"),
        HEATING_AUXILIARY("heatingAuxiliary"),
        ERROR("error")
    }

    /**
     * Response definition for climatisation reason.
     */
    enum class Reason(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        TIMER_1("timer1"),
        TIMER_2("timer2"),
        TIMER_3("timer3"),
        TIMER_4("timer4"),
        IMMEDIATE("immediate"),
        PUSH_BUTTON("pushButton")
    }

    /**
     * Uses the flat keys that instantiate reads and formats the start time with
     * ISO_OFFSET_DATE_TIME. climatisationEndTime is not written because it is derived from the
     * other two.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(state, "state")
            .encodeNonNull(remainingClimatisationTime, "remainingClimatisationTime")
            .encodeNonNull(climatisationStartTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME, "climatisationStartTime")
            .encodeNonNull(reason, "reason")
            .encodeNonNull(errorCode, "errorCode")
}
