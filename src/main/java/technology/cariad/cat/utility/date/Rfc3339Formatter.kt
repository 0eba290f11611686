/*
 * Reads and writes offset timestamps to the second, reading with an X offset and writing with a Z
 * offset. Before parsing, the text goes through asRfc3339Output rather than normalizeMillis. It is
 * then parsed in defaultTimeZone, and the date is passed through calendar(timeZone). Failures come
 * back as they are.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class Rfc3339Formatter: DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ssX"
    override val outputFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ"

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        val sourceString = dateString.asRfc3339Output()

        val result = super.parse(sourceString, defaultTimeZone)
        // The requested timeZone only affects the successful branch, after parsing has already
        // used defaultTimeZone.
        return when (result) {
            is Success ->
                Success(
                    result.result
                        .calendar(timeZone)
                        .time
                )

            is Failure -> result
        }
    }

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        // A null dateString short-circuits to null.
        val sourceString = dateString?.asRfc3339Output()
        return super
            .parseOrNull(sourceString, defaultTimeZone)
            ?.calendar(timeZone)
            ?.time
    }
}
