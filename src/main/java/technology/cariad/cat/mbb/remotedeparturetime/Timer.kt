/*
 * Models one remote departure timer and converts it between two JSON shapes: the wire format, read
 * by the JSONObject constructors and written by toJsonBody with keys such as profileID,
 * timerFrequency and departureWeekdayMask, and a separate stored format, written by serialize and
 * read back by the Deserializer companions with keys profileId, programmedStatus and frequency.
 * The Timer wire constructor picks Single or Cyclic from the timerFrequency string.
 * Timer.toJsonBody writes the profile and status, then hands the same object to the frequency,
 * which adds its own keys. In the stored format, a Cyclic is told apart from a Single only by
 * whether a weekdays key is present.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import java.time.DayOfWeek
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.common.asStringMask
import technology.cariad.cat.mbb.common.decodeTime
import technology.cariad.cat.mbb.common.filteredDateTime
import technology.cariad.cat.mbb.common.toDateTimeString
import technology.cariad.cat.mbb.common.weekdaysFromMask
import technology.cariad.cat.mbb.common.zeroSeconds
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.weekdays
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Immutable value; equality and copy come from the data class, so two timers with the same
 * profile, status and frequency compare equal.
 */
data class Timer (
    val profileId: TimerProfileId,
    val programmedStatus: ProgrammedStatus,
    val frequency: Frequency
) : JSONSerializable {

    /**
     * The value strings are exactly what the wire key timerProgrammedStatus carries; parsing fails
     * on any other string.
     */
    enum class ProgrammedStatus(override val value: String) : StringEnum {
        NOT_PROGRAMMED("notProgrammed"),
        PROGRAMMED("programmed")
    }

    /**
     * The private constructor limits subclasses to those declared inside Frequency, so Cyclic and
     * Single are the only frequencies the dispatch code below has to handle.
     */
    abstract class Frequency private constructor() : JSONSerializable {

        /**
         * A repeating departure at a time of day on a set of weekdays, with an optional concrete
         * date.
         */
        data class Cyclic(
            val departureTime: Time,
            val weekdays: Set<DayOfWeek>,
            val date: Date? = null
        ) : Frequency() {

            /** @exception JSONException */
            constructor(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) : this(
                departureTime = jsonObject.decodeTime(supportsUTCDateFormat, "departureTimeOfDay"),
                weekdays = jsonObject.string("departureWeekdayMask").weekdaysFromMask,
                date = jsonObject.stringOrNull("departureDateTime")?.filteredDateTime(supportsUTCDateFormat)
            )

            /**
             * The weekdays key is always written here, which is what lets Frequency.Deserializer
             * route this object back to Cyclic.
             */
            override fun serialize(): JSONObject {
                return JSONObject()
                    .encode(departureTime, "departureTime")
                    .encode(weekdays, "weekdays")
                    .encodeNonNull(date, "date")
            }

            /**
             * Adds to the caller's object rather than creating one, so the keys sit beside
             * profileID; the date has its seconds zeroed before formatting, and
             * supportsUTCDateFormat chooses the time and date text format.
             */
            override fun toJsonBody(jsonBody: JSONObject, supportsUTCDateFormat: Boolean): JSONObject {
                return jsonBody
                    .encode("cyclic", "timerFrequency")
                    .encode(departureTime.toStringShort(supportsUTCDateFormat), "departureTimeOfDay")
                    .encode(weekdays.asStringMask, "departureWeekdayMask")
                    .encodeNonNull(
                        date?.zeroSeconds?.toDateTimeString(supportsUTCDateFormat),
                        "departureDateTime"
                    )
            }

            /**
             * Reads only the stored format from serialize; the key names here must stay in step
             * with it.
             */
            companion object Deserializer : JSONInstantiator<Cyclic> {
                override fun instantiate(jsonObject: JSONObject): Cyclic {
                    return Cyclic(
                        departureTime = jsonObject.get(Time.Deserializer, "departureTime"),
                        weekdays = jsonObject.weekdays("weekdays"),
                        date = jsonObject.dateOrNull("date")
                    )
                }
            }

        }

        /**
         * A one-off departure at an absolute date and time.
         */
        data class Single(val departure: Date) : Frequency() {

            /** @exception JSONException */
            constructor(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) : this(
                departure = jsonObject
                    .string("departureDateTime")
                    .filteredDateTime(supportsUTCDateFormat)
                        ?: throw JSONException("departureDateTime invalid")
            )

            /**
             * Has no weekdays key, so Frequency.Deserializer falls through to Single for it.
             */
            override fun serialize(): JSONObject {
                return JSONObject()
                    .encode(departure, "departure")
            }

            /**
             * The seconds of departure are zeroed before formatting, e.g. 07:30:45 is sent as
             * 07:30:00.
             */
            override fun toJsonBody(jsonBody: JSONObject, supportsUTCDateFormat: Boolean): JSONObject {
                return jsonBody
                    .encode("single", "timerFrequency")
                    .encode(departure.zeroSeconds.toDateTimeString(supportsUTCDateFormat), "departureDateTime")
            }

            /**
             * Throws if departure is missing, because date is the non-null reader.
             */
            companion object Deserializer : JSONInstantiator<Single> {
                override fun instantiate(jsonObject: JSONObject): Single {
                    return Single(jsonObject.date("departure"))
                }
            }

        }

        /**
         * Rebuilds a frequency from the stored format, choosing the subclass by key presence
         * instead of a type tag.
         */
        companion object Deserializer : JSONInstantiator<Frequency> {
            override fun instantiate(jsonObject: JSONObject): Frequency {
                // An object with both weekdays and departure keys is treated as Cyclic.
                return if (jsonObject.has("weekdays"))
                    Cyclic.Deserializer.instantiate(jsonObject)
                else
                    Single.Deserializer.instantiate(jsonObject)
            }
        }

        /**
         * Called only through Timer.toJsonBody, after the profile and status keys are in place.
         */
        internal abstract fun toJsonBody(jsonBody: JSONObject, supportsUTCDateFormat: Boolean) : JSONObject
    }

    /** @exception JSONException */
    constructor(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) : this(
        profileId = jsonObject.intEnum<TimerProfileId>("profileID"),
        programmedStatus = jsonObject.stringEnum<ProgrammedStatus>("timerProgrammedStatus"),
        frequency = when (val frequencyString = jsonObject.string("timerFrequency")) {
            "single" -> Frequency.Single(jsonObject = jsonObject, supportsUTCDateFormat)
            "cyclic" -> Frequency.Cyclic(jsonObject = jsonObject, supportsUTCDateFormat)
            else -> throw JSONException("Unknown frequency $frequencyString on parsing RDT Timer from $jsonObject")
        }
    )

    /**
     * Nests the frequency under frequency through its own serialize, the shape
     * Deserializer.instantiate expects.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(profileId, "profileId")
            .encode(programmedStatus, "programmedStatus")
            .encode(frequency, "frequency")
    }

    companion object Deserializer : JSONInstantiator<Timer> {
        override fun instantiate(jsonObject: JSONObject): Timer {
            // Enums are read by their stored values; a missing or unknown value throws rather than
            // yielding null.
            return Timer(
                profileId = jsonObject.get("profileId") { TimerProfileId::class.deserialize(it) },
                programmedStatus = jsonObject.get("programmedStatus") { ProgrammedStatus::class.deserialize(it) },
                frequency = jsonObject.get(Frequency.Deserializer, "frequency")
            )
        }
    }

    /**
     * Builds the wire body; the same supportsUTCDateFormat flag should be used as when the timer
     * was parsed, so dates round-trip in one format.
     */
    internal fun toJsonBody(supportsUTCDateFormat: Boolean) : JSONObject {
        return JSONObject()
            .encode(profileId.value, "profileID")
            .encode(programmedStatus.value, "timerProgrammedStatus")
            .let { frequency.toJsonBody(it, supportsUTCDateFormat) }
    }

}
