package technology.cariad.cat.utility.time

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull

/**
 * Patterns built without a locale use the default locale; the AM/PM entries pin Locale.US so the
 * marker is always "AM" or "PM".
 */
enum class LocalTimeFormat(private val formatter: DateTimeFormatter) {

    /** Formats the time like so: "23:59:59" */
    ISO_LOCAL_TIME(DateTimeFormatter.ISO_LOCAL_TIME),

    /** Formats the time like so: "23:59:59" */
    ISO_TIME(DateTimeFormatter.ISO_TIME),

    /** Formats the time like so: "11:19" */
    HOUR_MINUTE(DateTimeFormatter.ofPattern("HH:mm")),

    /** Formats the time like so: "11:19:53" */
    HOUR_MINUTE_SECOND(DateTimeFormatter.ofPattern("HH:mm:ss")),

    /** Formats the time like so: "01:01 AM" */
    AM_PM_HOUR_MINUTE(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)),

    /** Formats the time like so: "01:01:30 AM" */
    AM_PM_HOUR_MINUTE_SECOND(DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US));

    /**
     * Formats the time in this format.
     */
    fun format(localTime: LocalTime): String {
        return localTime.format(formatter)
    }

    /**
     * Attempts to parse a [LocalTime] string into a [LocalTime]. If successful, the [LocalTime] is
     * returned; else, an [Error] will be returned.
     */
    fun parse(localTimeString: String): Result<LocalTime, Error> {
        // Any exception from parsing becomes a Failure, so this never throws. HOUR_MINUTE, for
        // example, rejects "11:19:53" and reads "11:19" as 11:19:00.
        return try {
            Success(LocalTime.parse(localTimeString, formatter))
        } catch (exception: Exception) {
            Failure(
                Error(
                    localTimeString,
                    this,
                    exception
                )
            )
        }
    }

    /**
     * Attempts to parse a [LocalTime] string into a [LocalTime]. If successful, the [LocalTime] is
     * returned; else, null is returned.
     */
    fun parseOrNull(localTimeString: String) = parse(localTimeString).resultOrNull

    class Error(localTimeString: String,
                format: LocalTimeFormat,
                exception: Exception) : ContextualizedError {

        // Must stay above the init block, which reads it; Kotlin runs initializers and init blocks
        // in declaration order.
        override val context = ContextualizedErrorContext.withUnderlyingError(exception)

        init {
            // The reason names the input and the constant, e.g. "'25:00' does not match the
            // format: 'HOUR_MINUTE'".
            context.settingReason("'$localTimeString' does not match the format: '$format'")
        }
    }
}
