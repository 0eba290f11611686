package technology.cariad.cat.utility.date

import java.util.TimeZone

import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.extensions.MODULE_NAME
import technology.cariad.cat.utility.extensions.calendar
import technology.cariad.cat.utility.extensions.theTime
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Base class for parsing times from [String]s.
 */
@Deprecated(
    message = "Time is deprecated. Please use LocaleTimeFormat or OffsetTimeFormat instead.",
)
abstract class TimeFormatter {
    /**
     * This pattern is used for both parse and format, and is reported in every FormatError.
     */
    abstract val format: String

    /**
     * An exception relating to a failure to parse a time.
     */
    data class FormatError(
        val expectedFormat: String,
        val exception: Exception,
    ) : SDKError

    /**
     * Parses a time from [timeString] in the default time zone, or in [timeZone].
     */
    open fun parse(
        timeString: String,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Result<Time, FormatError> {
        // Every failure carries the expected pattern together with the cause.
        fun error(exception: Exception) =
            Failure<Time, FormatError>(FormatError(format, exception))

        // Thrown exceptions and null results both become a Failure, so parse never throws.
        return try {
            simpleDateFormatter(format, timeZone)
                .parse(timeString)
                ?.calendar(timeZone)?.theTime
                ?.let { Success(it) }
                ?: error(IllegalStateException("$timeString could not be parsed."))
        } catch (exception: Exception) {
            error(exception)
        }
    }

    /**
     * Parses a time from [timeString] in the default time zone, or in [timeZone].
     */
    open fun parseOrNull(
        timeString: String?,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Time? {
        // Null or empty input returns null without a warning. Only real parse failures are logged.
        if (timeString.isNullOrEmpty()) return null
        val parseResult = parse(timeString, timeZone)
        when(parseResult) {
            is Success -> return parseResult.result
            is Failure -> {
                // The Failure is passed to the logger so its FormatError travels with the warning.
                L.w(MODULE_NAME, parseResult) {
                    "parseOrNull(): Failed to parse time from $timeString."
                }
                return null
            }
        }
    }

    /**
     * Formats a [time] into a [String] in the default time zone, or in [timeZone].
     */
    open fun format(
        time: Time,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): String = simpleDateFormatter(format, timeZone).format(time.date())
}
