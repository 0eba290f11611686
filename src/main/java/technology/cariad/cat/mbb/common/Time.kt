package technology.cariad.cat.mbb.common

import java.util.Calendar
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Represents a time of day.
 *
 * @property utcHour the hour component in UTC.
 * @property utcMinute the minute component in UTC.
 * @property localHour the hour component in the current time zone.
 * @property localMinute the minute component in the current time zone.
 */
data class Time(
    val utcHour: Int,
    val utcMinute: Int
): JSONSerializable {

    val localHour: Int
        get() {
            // The conversion uses today's date, so the UTC offset, including daylight saving, is
            // the one in force today. For example, 12:00 UTC reads as 14:00 in a zone at UTC+2.
            val gm = calendar(TimeZone.getTimeZone("UTC"), utcHour, utcMinute)
            val tz = TimeZone.getDefault()
            gm.timeZone = tz
            return gm.get(Calendar.HOUR_OF_DAY)
        }

    val localMinute: Int
        get() {
            val gm = calendar(TimeZone.getTimeZone("UTC"), utcHour, utcMinute)
            val tz = TimeZone.getDefault()
            gm.timeZone = tz
            return gm.get(Calendar.MINUTE)
        }

    /**
     * Seconds are always written as "00" because only hour and minute are stored.
     */
    internal val utcString: String
        get() =  String.format("%02d:%02d:00", utcHour, utcMinute)

    internal val localString: String
        get() =  String.format("%02d:%02d:00", localHour, localMinute)

    internal val utcStringShort: String
        get() =  String.format("%02d:%02d", utcHour, utcMinute)

    internal val localStringShort: String
        get() =  String.format("%02d:%02d", localHour, localMinute)

    /**
     * Only the UTC fields are written. instantiate reads the same "hour" and "minute" keys back as
     * UTC, so a round trip does not depend on the time zone.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(utcHour, "hour")
            .encode(utcMinute, "minute")

    internal fun toStringShort(utc: Boolean): String = if (utc) utcStringShort else localStringShort

    internal fun toStringLong(utc: Boolean): String = if (utc) utcString else localString

    /**
     * Companion to ``Time``, allows deserialization.
     */
    companion object Deserializer: JSONInstantiator<Time> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Time =
            Time(
                utcHour = jsonObject.int("hour"),
                utcMinute = jsonObject.int("minute")
            )

        /**
         * Creates a new instance of ``Time`` for provided local time parameters.
         * @param localHour Hour component of the local time.
         * @param localMinute Minute component of the local time.
         */
        @JvmStatic
        fun fromLocal(localHour: Int, localMinute: Int): Time {
            val lc = TimeZone.getDefault()
            val gm = calendar(lc, localHour, localMinute)
            // The fields were computed in the local zone, so changing the zone keeps the same
            // instant and only reinterprets it in UTC.
            gm.timeZone = TimeZone.getTimeZone("UTC")
            return Time(gm.get(Calendar.HOUR_OF_DAY), gm.get(Calendar.MINUTE))
        }

        internal fun fromUTCString(timeString: String) : Time {
            val dd = timeString.split(":")
            // Accepts "HH:mm" or "HH:mm:ss". A third part is counted but never parsed.
            if (dd.count() < 2 || dd.count() > 3) {
                throw JSONException("Wrong format of time in $timeString")
            }
            return try {
                // Values are not range-checked, so "25:70" produces Time(25, 70) as it stands.
                Time(dd[0].toInt(), dd[1].toInt())
            } catch (e: NumberFormatException) {
                // Number errors are rethrown as JSONException, so callers only handle one
                // exception type.
                throw JSONException("Wrong format of numbers in $timeString")
            }
        }

        internal fun fromLocalString(timeString: String) : Time {
            val dd = timeString.split(":")
            if (dd.count() < 2 || dd.count() > 3) {
                throw JSONException("Wrong format of time in $timeString")
            }
            return try {
                fromLocal(dd[0].toInt(), dd[1].toInt())
            } catch (e: NumberFormatException) {
                throw JSONException("Wrong format of numbers in $timeString")
            }
        }

        /**
         * Keeps today's date and current seconds from getInstance and overwrites only hour and
         * minute. A default Calendar is lenient, so hour 25 rolls over to 01 on the next day.
         */
        internal fun calendar(tz: TimeZone, hour: Int, minute: Int): Calendar {
            val gm = Calendar.getInstance(tz)
            gm.set(Calendar.HOUR_OF_DAY, hour)
            gm.set(Calendar.MINUTE, minute)
            // Reading a field makes the calendar recompute its fields before the time zone is changed.
            val h = gm.get(Calendar.HOUR)
            return gm
        }

    }

}
