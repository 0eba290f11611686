/*
 * Parses and formats license dates in the pattern "MMM dd, yyyy hh:mm:ss aa" with US English month
 * names and AM/PM markers. Output uses the same pattern as input, so a formatted date can be
 * parsed back. Every call builds its own SimpleDateFormat bound to the time zone it is given.
 * parse reports failures as a Failure holding a FormatError, while parseOrNull returns null.
 */
package technology.cariad.cat.mbb.licensescreen

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import technology.cariad.cat.utility.date.DateFormatter
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class LicenseFormatter : DateFormatter() {
    /**
     * Captured once when the formatter is created, so later changes to the device's default zone
     * do not reach this value.
     */
    override val defaultTimeZone: TimeZone = TimeZone.getDefault()
    override val inputFormat: String = "MMM dd, yyyy hh:mm:ss aa"
    override val outputFormat: String = inputFormat

    override fun parse(dateString: String, timeZone: TimeZone):
            Result<Date, FormatError> = try {
        // A string such as "Jan 05, 2021 03:04:05 PM" yields Success; a null result from parse
        // becomes a Failure naming the rejected string.
        simpleDateFormat(inputFormat, timeZone).parse(dateString)
            ?.let { Success(it) }
            ?: Failure(
                FormatError(
                    expectedFormat = inputFormat,
                    exception = IllegalStateException("$dateString could not be parsed.")
                )
            )
    } catch (e: Exception) {
        // Any thrown exception, such as the ParseException for "2021-01-05", is wrapped together
        // with the expected pattern.
        Failure(
            FormatError(
                expectedFormat = inputFormat,
                exception = e
            )
        )
    }

    /**
     * Null or empty input returns null without any parsing attempt.
     */
    override fun parseOrNull(dateString: String?, timeZone: TimeZone): Date? =
        if (dateString.isNullOrEmpty()) null
        else try {
            simpleDateFormat(inputFormat, timeZone).parse(dateString)
        } catch (e: Exception) {
            null
        }

    override fun format(date: Date, timeZone: TimeZone): String =
        simpleDateFormat(outputFormat, timeZone).format(date)

    /**
     * A new formatter per call means no formatter instance is shared between calls or threads.
     */
    private fun simpleDateFormat(format: String, timeZone: TimeZone) =
        SimpleDateFormat(format, Locale.US).apply { this.timeZone = timeZone }
}
