package technology.cariad.cat.utility.date

import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Represents time, with no concept of date.
 * The [timeZone] is relative to UTC and may or may not observe daylight savings.
 */
@Deprecated(
    message = "No longer needed with Java 8 support. Please use LocalTime or OffsetDate",
)
/**
 * Fields are stored as given, with no range check. Equality and hashing go through the time of
 * day in UTC, not through the fields alone.
 */
class Time(
    val hour: Int = 0,
    val minute: Int = 0,
    val second: Int = 0,
    val timeZone: TimeZone = TimeZone.getDefault(),
) : JSONSerializable {
    /**
     * The zone is stored by its id, which instantiate reads back.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(hour, Deserializer.HOUR)
        .encode(minute, Deserializer.MINUTE)
        .encode(second, Deserializer.SECOND)
        .encode(timeZone.id, Deserializer.TIME_ZONE)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as Time

        // If the time zones differ, we can't compare just by time.
        if (timeZone.id != other.timeZone.id) {
            // Times in zones with different ids are compared by their time of day in UTC, using
            // each zone's current offset. For example, 12:00 in UTC equals 14:00 in a zone two
            // hours ahead.
            return secondOfDayUtc() == other.secondOfDayUtc()
        }

        if (hour != other.hour) return false
        if (minute != other.minute) return false
        if (second != other.second) return false

        return true
    }

    /**
     * The hash is taken from the second of the minute in UTC rather than the fields, so it stays
     * the same from day to day and Times that are equal across zones also hash equally.
     */
    override fun hashCode(): Int = Math.floorMod(secondOfDayUtc(), 60)

    private fun secondOfDayUtc(): Int {
        val offsetSeconds = timeZone.getOffset(System.currentTimeMillis()) / 1000
        return Math.floorMod(hour * 3600 + minute * 60 + second - offsetSeconds, 86400)
    }

    override fun toString(): String =
        "Time(hour=$hour, minute=$minute, second=$second, timeZone=${timeZone.displayName})"

    @Deprecated(
        message = "No longer needed with Java 8 support. Please use LocalTime or OffsetDate",
    )
    companion object Deserializer : JSONInstantiator<Time> {
        private const val HOUR = "hour"
        private const val MINUTE = "minute"
        private const val SECOND = "second"
        private const val TIME_ZONE = "timeZone"

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Time {
            val hour = jsonObject.int(HOUR)
            val minute = jsonObject.int(MINUTE)
            val second = jsonObject.int(SECOND)
            // TimeZone.getTimeZone gives GMT for an id it does not know, rather than failing.
            val timeZone = TimeZone.getTimeZone(jsonObject.string(TIME_ZONE))
            return Time(
                hour = hour,
                minute = minute,
                second = second,
                timeZone = timeZone,
            )
        }
    }
}
