/*
 * Treats a date as a plain decimal number. Parsing turns the number into a date through
 * calendar(timeZone). parse wraps any conversion error in a Failure, while parseOrNull returns
 * null instead. format writes the calendar's timeInMillis as a string.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class MillisDateFormatter: DateFormatter() {

    /**
     * This is not a date pattern, and in this class it is only passed to FormatError.
     */
    override val inputFormat: String = "\\d"

    override val outputFormat: String = "\\d"

    override val defaultTimeZone: TimeZone = DateFormatting.utcTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> =
        try {
            Success(
                dateString
                    .toLong()
                    .calendar(timeZone)
                    .time
            )

        }
        catch (e: Exception) {
            // toLong throws for empty text, non-digits such as "12a", or values outside the Long
            // range, and each of these becomes a Failure.
            Failure(
                FormatError(
                    inputFormat,
                    e
                )
            )
        }

    /**
     * Null, non-numeric or out-of-range input gives null here rather than an error.
     */
    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? =
        dateString
            ?.toLongOrNull()
            ?.calendar(timeZone)
            ?.time

    override fun format(date: Date, timeZone: TimeZone): String =
        date
            .calendar(timeZone)
            .timeInMillis
            .toString()
}
