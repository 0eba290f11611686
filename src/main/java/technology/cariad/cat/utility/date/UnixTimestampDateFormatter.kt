/*
 * Parses and formats dates as whole Unix seconds in decimal text, converting between seconds and
 * milliseconds with TimeUnit rather than using a date pattern.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class UnixTimestampDateFormatter : DateFormatter() {

    /**
     * The digit marker is not a date pattern; in this class it only labels FormatError.
     */
    override val inputFormat: String = "\\d"

    override val outputFormat: String = "\\d"

    /**
     * Unix seconds are counted from the epoch in UTC.
     */
    override val defaultTimeZone: TimeZone = DateFormatting.utcTimeZone

    /**
     * @see [DateFormatter.parse]
     */
    override fun parse(
        dateString: String,
        timeZone: TimeZone,
    ): Result<Date, FormatError> {
        fun error(exception: Exception) =
            Failure<Date, FormatError>(FormatError(inputFormat, exception))

        return try {
            // toLong throws NumberFormatException on empty, fractional or non-numeric text such as
            // "1.5", which the catch below turns into a Failure.
            val unixSeconds = dateString.toLong()
            // For example 1700000000 seconds become 1700000000000 milliseconds; TimeUnit saturates
            // at Long.MAX_VALUE instead of overflowing.
            val unixMillis = TimeUnit.SECONDS.toMillis(unixSeconds)
            val date = unixMillis.calendar(timeZone).time
            Success(date)
        } catch (exception: Exception) {
            error(exception)
        }
    }

    /**
     * @see [DateFormatter.parseOrNull]
     */
    override fun parseOrNull(
        dateString: String?,
        timeZone: TimeZone,
    ): Date? {
        // Null, empty or non-numeric text gives null silently, whereas parse wraps the exception
        // in a Failure.
        return dateString
            ?.toLongOrNull()
            ?.let { unixSeconds ->
                val unixMillis = TimeUnit.SECONDS.toMillis(unixSeconds)
                unixMillis.calendar(timeZone).time
            }
    }

    /**
     * Formats a [date] into a [String] of Unix seconds.
     */
    override fun format(
        date: Date,
        timeZone: TimeZone,
    ) = (TimeUnit.MILLISECONDS.toSeconds(date.calendar(timeZone).timeInMillis)).toString()
}
