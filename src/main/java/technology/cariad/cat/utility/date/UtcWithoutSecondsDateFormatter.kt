package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Parses and formats date strings, without seconds, in UTC, with a "Z" suffix.
 * For example: 2023-10-27T14:45Z
 *
 * Input is always read in UTC; a time zone passed in does not change that.
 */
class UtcWithoutSecondsDateFormatter : DateFormatter() {
    /**
     * Seconds are absent, so input such as 2023-10-27T14:45:30Z does not match. Formatted output
     * drops seconds.
     */
    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm'Z'"
    override val outputFormat: String
        get() = inputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.utcTimeZone

    override fun parse(
        dateString: String,
        timeZone: TimeZone,
    ): Result<Date, FormatError> {
        // The string is always read in UTC. The passed zone only reaches the calendar step that
        // follows.
        val parseResult = super.parse(dateString, defaultTimeZone)
        return when (parseResult) {
            is Success -> {
                val newDate = parseResult.result.calendar(timeZone).time
                Success(newDate)
            }
            is Failure -> parseResult
        }
    }

    override fun parseOrNull(
        dateString: String?,
        timeZone: TimeZone,
    ): Date? {
        // Same order as parse: the string is read in UTC first, then the passed zone is applied.
        val superDate = super.parseOrNull(dateString, defaultTimeZone)
        return superDate?.calendar(timeZone)?.time
    }
}
