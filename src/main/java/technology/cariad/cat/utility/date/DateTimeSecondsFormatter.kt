/*
 * Reads and writes local date-times to the second, using one pattern for both directions and the
 * JVM's default time zone.
 */
package technology.cariad.cat.utility.date

import java.util.TimeZone

class DateTimeSecondsFormatter: DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
