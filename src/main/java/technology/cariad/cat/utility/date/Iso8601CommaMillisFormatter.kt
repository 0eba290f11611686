/*
 * Handles timestamps with a comma before the milliseconds and a trailing literal Z. Both parse
 * paths first pass the text through normalizeMillis with a comma. They then parse it in
 * defaultTimeZone, whatever zone the caller gives. Finally they pass the date through
 * calendar(timeZone) and return its time. Formatting is left to the base class with the same
 * pattern.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class Iso8601CommaMillisFormatter: DateFormatter() {

    override val inputFormat: String = "yyyy-MM-dd'T'HH:mm:ss,SSS'Z'"

    override val outputFormat: String
        get() = inputFormat

    /**
     * The quoted 'Z' is matched as plain text and carries no offset, so the zone has to come from
     * here.
     */
    override val defaultTimeZone: TimeZone
        get() = DateFormatting.gmtTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> {
        val sourceString = dateString.normalizeMillis(",")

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

    /**
     * A null dateString stays null through every safe call and yields null.
     */
    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? {
        val sourceString = dateString?.normalizeMillis(",")
        return super
            .parseOrNull(sourceString, defaultTimeZone)
            ?.calendar(timeZone)
            ?.time
    }
}
