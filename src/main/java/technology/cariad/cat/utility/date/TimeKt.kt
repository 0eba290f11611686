/*
 * Extension functions that turn a Time into a Date, either on a given day or on the day of an
 * instant, and format a Time through the shared formatters in TimeFormatting.
 */
@file:JvmName("TimeKt")

package technology.cariad.cat.utility.date

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.extensions.set

@Deprecated(
    message = "Time deprecated",
)
fun Time.date(date: Date = Date()): Date =
    Calendar.getInstance(timeZone).also {
        // The calendar starts at the given instant read in the Time's own zone, so year, month and
        // day come from it and only the time-of-day fields below are replaced.
        it.time = date
        it[Calendar.HOUR_OF_DAY] = hour
        it[Calendar.MINUTE] = minute
        it[Calendar.SECOND] = second
        // Milliseconds are cleared, so two calls on the same day give equal Dates.
        it[Calendar.MILLISECOND] = 0
    }.time

@Deprecated(
    message = "Time deprecated",
)
/**
 * Unlike the overload above, the date part comes from the arguments rather than from an instant.
 */
fun Time.date(
    year: Int,
    month: Int,
    day: Int,
): Date =
    Calendar.getInstance(timeZone).also {
        it.set(year, month, day, hour, minute, second, 0)
    }.time

/**
 * @see [TimeFormatting.hourMinute]
 */
@Deprecated(
    message = "Time deprecated",
)
/**
 * The zone here is only the zone the text is written in, defaulting to the device zone rather than
 * the Time's own; 12:00 in UTC formatted in a zone two hours ahead reads 14:00.
 */
fun Time.hourMinuteFormat(timeZone: TimeZone = TimeZone.getDefault()) =
    TimeFormatting.hourMinute.format(this, timeZone)

/**
 * @see [TimeFormatting.hourMinuteSecond]
 */
@Deprecated(
    message = "Time deprecated",
)
fun Time.hourMinuteSecondFormat(timeZone: TimeZone = TimeZone.getDefault()) =
    TimeFormatting.hourMinuteSecond.format(this, timeZone)

/**
 * @see [TimeFormatting.amPmHourMinute]
 */
@Deprecated(
    message = "Time deprecated",
)
fun Time.amPmHourMinuteFormat(timeZone: TimeZone = TimeZone.getDefault()) =
    TimeFormatting.amPmHourMinute.format(this, timeZone)

/**
 * @see [TimeFormatting.amPmHourMinuteSecond]
 */
@Deprecated(
    message = "Time deprecated",
)
fun Time.amPmHourMinuteSecondFormat(timeZone: TimeZone = TimeZone.getDefault()) =
    TimeFormatting.amPmHourMinuteSecond.format(this, timeZone)
