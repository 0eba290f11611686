/*
 * Wraps DateFormatting.rfc3339 and forwards the patterns, default zone and both parse methods to
 * it unchanged. Only format differs: it takes the wrapped output and puts a colon inside the
 * trailing offset. Any change to rfc3339 therefore reaches this class too.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone

import technology.cariad.cat.utility.result.Result

class Rfc3339ColonOffsetFormatter: DateFormatter() {

    override val inputFormat: String
        get() = DateFormatting.rfc3339.inputFormat

    override val outputFormat: String
        get() = DateFormatting.rfc3339.outputFormat

    override val defaultTimeZone: TimeZone
        get() = DateFormatting.rfc3339.defaultTimeZone

    override fun parse(dateString: String, timeZone: TimeZone): Result<Date, FormatError> =
        DateFormatting.rfc3339.parse(dateString, timeZone)

    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? =
        DateFormatting.rfc3339.parseOrNull(dateString, timeZone)

    // Turns the "+hhmm" offset into "+hh:mm"
    override fun format(date: Date, timeZone: TimeZone): String =
        DateFormatting.rfc3339
            .format(date, timeZone)
            .let {
                // Inserting at length - 2 splits the last two characters off, so "+0530" becomes
                // "+05:30". This relies on the wrapped output ending in a four-digit offset.
                StringBuilder(it)
                    .insert(
                        it.length - 2,
                        ":"
                    )
                    .toString()
            }
}
