@file:JvmName("CalendarExtensionsKt")

package technology.cariad.cat.utility.extensions

import java.util.Calendar

import technology.cariad.cat.utility.date.Time

/**
 * Set a calendar with separate time units including milliseconds.
 *
 * @param hourOfDay time of day in hours.
 * @param year year.
 * @param month month.
 * @param day day of month.
 * @param minute minute of hour.
 * @param second second of minute.
 * @param millisecond millisecond of second.
 *
 * @return the calendar with the set time.
 */
fun Calendar.set(
    year: Int,
    month: Int,
    day: Int,
    hourOfDay: Int,
    minute: Int,
    second: Int,
    millisecond: Int
): Calendar {
    // Set all but the milliseconds.
    set(year, month, day, hourOfDay, minute, second)

    // Set the milliseconds.
    set(Calendar.MILLISECOND, millisecond)

    // Return the calendar.
    return this
}

/**
 * Deprecated time methods.
 * @see [Time]
 */
@Deprecated("Time deprecated")
var Calendar.theTime: Time
    get() =
        Time(
            get(Calendar.HOUR_OF_DAY),
            get(Calendar.MINUTE),
            get(Calendar.SECOND),
            timeZone
        )
    set(value) {
        // The zone is set before the fields, so the date and the new hour, minute and second are
        // read as wall-clock time in that zone. Milliseconds keep their previous value.
        timeZone = value.timeZone
        set(Calendar.HOUR_OF_DAY, value.hour)
        set(Calendar.MINUTE, value.minute)
        set(Calendar.SECOND, value.second)
    }
