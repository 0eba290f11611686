/*
 * Reads and writes offset timestamps with a dot before the milliseconds, reading the offset with X
 * and writing it with Z. Both parse paths normalise the text with normalizeMillis and a dot, then
 * parse it in defaultTimeZone. They pass the date through calendar(timeZone), and a Failure is
 * passed back unchanged.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class Rfc3339MillisFormatter: DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSSX"
    override val outputFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        val sourceString = dateString.normalizeMillis(".")

        // The caller's zone is ignored at this step and applied only to a successful result.
        val result = super.parse(sourceString, defaultTimeZone)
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
        // A null dateString stays null and never reaches the base parser.
        val sourceString = dateString?.normalizeMillis(".")
        return super
            .parseOrNull(sourceString, defaultTimeZone)
            ?.calendar(timeZone)
            ?.time
    }
}
