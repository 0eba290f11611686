/*
 * Reads and writes local date-times to the minute, with no seconds or offset, using one pattern
 * and the JVM's default time zone.
 */
package technology.cariad.cat.utility.date

import java.util.TimeZone

class DateTimeFormatter: DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
