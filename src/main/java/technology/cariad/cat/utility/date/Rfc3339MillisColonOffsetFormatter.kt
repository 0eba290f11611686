/*
 * Wraps DateFormatting.rfc3339Millis and forwards the patterns, default zone and both parse
 * methods to it as they are. Only format changes the result, by putting a colon into the trailing
 * offset of the wrapped output.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.result.Result

class Rfc3339MillisColonOffsetFormatter: DateFormatter() {

    override val inputFormat: String
        get() = DateFormatting.rfc3339Millis.inputFormat

    override val outputFormat: String
        get() = DateFormatting.rfc3339Millis.outputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.rfc3339Millis.defaultTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> =
        DateFormatting.rfc3339Millis.parse(dateString, timeZone)

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? =
        DateFormatting.rfc3339Millis.parseOrNull(dateString, timeZone)

    // Turns the "+hhmm" offset into "+hh:mm"
    override fun format(date: Date, timeZone: TimeZone): String =
        DateFormatting.rfc3339Millis
            .format(date, timeZone)
            .let {
                // Inserting ":" two characters from the end turns "+0100" into "+01:00". This
                // assumes the wrapped output ends with a four-digit offset.
                StringBuilder(it)
                    .insert(
                        it.length - 2,
                        ":"
                    )
                    .toString()
            }
}
