/*
 * Reads and writes dash-separated calendar dates with one pattern, in the JVM's default time zone.
 */
package technology.cariad.cat.utility.date

import java.util.TimeZone

class SimpleDateFormatter: DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd"

    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = TimeZone.getDefault()
}
