package technology.cariad.cat.utility.extensions

import java.util.Calendar
import java.util.TimeZone

/**
 * Creates a [Calendar] from this Long as epoch time in milliseconds.
 *
 * Example usage:
 * ```
 * val epochTimeMillis = System.currentTimeMillis()
 * val eventDate = epochTimeMillis.calendar(TimeZone.getTimeZone("Europe/London"))
 * ```
 *
 * @param timeZone [TimeZone].
 * @return [Calendar].
 */
@Deprecated("Use Java 8 Time API instead.")
fun Long.calendar(timeZone: TimeZone = TimeZone.getDefault()): Calendar {
    // Only the zone matters here: the current time it starts with is replaced, and fields are then
    // read in timeZone.
    val calendar = Calendar.getInstance(timeZone)
    calendar.timeInMillis = this
    return calendar
}
