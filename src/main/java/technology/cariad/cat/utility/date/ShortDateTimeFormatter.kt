/*
 * Reads and writes compact date-times to the minute, with no separators, in the JVM's default time
 * zone.
 */
package technology.cariad.cat.utility.date

import java.util.TimeZone

class ShortDateTimeFormatter: DateFormatter() {

    override val inputFormat: String = "yyyyMMddHHmm"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
