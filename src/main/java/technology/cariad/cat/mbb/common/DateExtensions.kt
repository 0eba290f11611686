package technology.cariad.cat.mbb.common

import java.util.Date
import java.util.concurrent.TimeUnit
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.dateTimeSecondsFormat
import technology.cariad.cat.utility.extensions.utcFormat

/**
 * Default lower limit for date objects. 2001.
 */
const val beginOfXXICentury = 978307200000L

/**
 * Returns a Date parsed from this string.
 * Strings starting with year "0000" map to the lower limit.
 * @param isUTC parsing string as UTC to local time.
 * @return a date object or null.
 */
fun String.filteredDateTime(isUTC : Boolean) : Date? {
    // This is checked before parsing, so any year-zero string maps straight to the lower limit.
    return if(this.startsWith("0000-")){
        Date(beginOfXXICentury)
    }else {
        if(isUTC) {
            DateFormatting.dateTime.parseOrNull(
                this,
                DateFormatting.utcTimeZone
            )?.XXICentury
        }
        else{
            DateFormatting.dateTime.parseOrNull(this)?.XXICentury
        }
    }
}

/**
 * Returns a Date parsed from this string.
 * Strings starting with year "0000" map to the lower limit.
 * @return a date object or null.
 */
fun String.filteredDate() : Date? {
    return if(this.startsWith("0000-")){
        Date(beginOfXXICentury)
    }else {
        DateFormatting.date.parseOrNull(this)?.XXICentury
    }
}

/**
 * Apply XXI Century limit and filter result.
 */
val Date.XXICentury: Date
    get() {
        return when {
            // The test is strictly less than, so a date exactly at the limit is returned
            // unchanged.
            this.time < beginOfXXICentury -> {
                Date(beginOfXXICentury)
            }
            else -> {
                // Returns this same mutable instance, not a copy.
                this
            }
        }
    }

/**
 * Sets the seconds of this [Date] to zero and returns it
 * as new [Date] object.
 */
val Date.zeroSeconds: Date
    get() {
        val millisecondsOfMinute = TimeUnit.MINUTES.toMillis(1)
        // Integer division drops both seconds and milliseconds: 90_500 ms becomes 60_000. Before
        // the epoch it truncates toward zero, so -30_000 becomes 0.
        return Date((time / millisecondsOfMinute) * millisecondsOfMinute)
    }

/**
 * Convenient conversion to a date time string.
 * @param isUTC local to UTC conversion.
 * @return date string format of this date.
 */
fun Date.toDateTimeString(isUTC: Boolean) : String =
    if (isUTC) {
        utcFormat()
    } else {
        dateTimeSecondsFormat()
    }
