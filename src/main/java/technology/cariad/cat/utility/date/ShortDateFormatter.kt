/*
 * Reads and writes compact dates with no separators, such as "yyyyMMdd", in the JVM's default time
 * zone.
 */
package technology.cariad.cat.utility.date

import java.util.TimeZone

class ShortDateFormatter: DateFormatter() {

    override val inputFormat: String = "yyyyMMdd"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
