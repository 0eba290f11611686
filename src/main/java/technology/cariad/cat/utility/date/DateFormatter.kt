/*
 * Base for deprecated date parsers and formatters: subclasses supply a default time zone, an input
 * pattern and an output pattern, and each call builds a fresh SimpleDateFormat from them. parse
 * and parseOrNull both go through parseInternal, which turns a thrown exception or a null parse
 * result into a FormatError Failure. parseOrNull then maps empty input and failures to null,
 * logging a warning for failures only.
 */
package technology.cariad.cat.utility.date

import java.util.Date
import java.util.TimeZone
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.extensions.MODULE_NAME
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * @deprecated Use [InstantFormat], [LocalDateFormat], [LocalDateTimeFormat] or [OffsetDateTimeFormat] instead.
 */
@Deprecated("Use InstantFormat, LocalDateFormat, LocalDateTimeFormat or OffsetDateTimeFormat instead.")
abstract class DateFormatter {

    /**
     * Pairs the pattern that was tried with the exception that made parsing fail.
     */
    data class FormatError(val expectedFormat: String, val exception: Exception) : SDKError

    abstract val defaultTimeZone: TimeZone

    abstract val inputFormat: String

    abstract val outputFormat: String

    open fun parse(dateString: String, timeZone: TimeZone = defaultTimeZone): Result<Date, FormatError> {
        return parseInternal(inputFormat, dateString, timeZone)
    }

    internal fun parseInternal(
        format: String = inputFormat,
        dateString: String,
        timeZone: TimeZone = defaultTimeZone,
    ): Result<Date, FormatError> {
        try {
            simpleDateFormatter(format, timeZone)
                .parse(dateString)
                ?.let {
                    return Success(it)
                }
        } catch (e: Exception) {
            return Failure(FormatError(format, e))
        }

        // Reached only when parse returns null without throwing; the error still carries the
        // expected format.
        return Failure(FormatError(expectedFormat = format, IllegalStateException("$dateString could not be parsed.")))
    }

    open fun parseOrNull(dateString: String?, timeZone: TimeZone = defaultTimeZone): Date? =
        parseOrNullInternal(inputFormat, dateString, timeZone)

    internal fun parseOrNullInternal(
        format: String = inputFormat,
        dateString: String?,
        timeZone: TimeZone = defaultTimeZone,
    ): Date? {
        // Null and empty strings give null at once, without trying to parse and without a warning.
        if (dateString.isNullOrEmpty()) {
            return null
        }

        return when (val result = parseInternal(format, dateString, timeZone)) {
            is Success -> result.result
            is Failure -> {
                L.w(MODULE_NAME, result) {
                    "parseOrNull(): Failed to parse date from $dateString."
                }
                null
            }
        }
    }

    open fun format(date: Date, timeZone: TimeZone = defaultTimeZone): String {
        // Uses outputFormat, which may differ from inputFormat, so parsing the output of format
        // need not round-trip.
        return simpleDateFormatter(outputFormat, timeZone).format(date)
    }

}
