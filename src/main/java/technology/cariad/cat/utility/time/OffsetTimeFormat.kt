package technology.cariad.cat.utility.time

import java.time.OffsetTime
import java.time.format.DateTimeFormatter

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull

/**
 * The different [OffsetTime] formats.
 */
enum class OffsetTimeFormat(private val formatter: DateTimeFormatter) {

    /**
     * Formats the time with an offset to UTC. Eg:
     * "11:19:53.193+01:00"
     */
    ISO_OFFSET_TIME(DateTimeFormatter.ISO_OFFSET_TIME),

    /** Formats the time like [ISO_OFFSET_TIME]. Eg: "23:59:59+01:00" */
    ISO_TIME(DateTimeFormatter.ISO_TIME);

    /**
     * Formats the time in this format.
     */
    fun format(offsetTime: OffsetTime): String {
        // For an OffsetTime the offset is always present, so ISO_TIME writes the same text as
        // ISO_OFFSET_TIME.
        return offsetTime.format(formatter)
    }

    /**
     * Attempts to parse a [OffsetTime] string into a [OffsetTime]. If successful, the [OffsetTime] is
     * returned; else, an [Error] will be returned.
     */
    fun parse(offsetTimeString: String): Result<OffsetTime, Error> {
        // Any exception becomes a Failure. OffsetTime.parse needs an offset, so although ISO_TIME
        // makes it optional, "23:59:59" fails with both constants.
        return try {
            Success(OffsetTime.parse(offsetTimeString, formatter))
        } catch (exception: Exception) {
            Failure(Error(offsetTimeString,
                    this,
                    exception))
        }
    }

    /**
     * Attempts to parse a [OffsetTime] string into a [OffsetTime]. If successful, the [OffsetTime] is
     * returned; else, null is returned.
     */
    fun parseOrNull(offsetTimeString: String) = parse(offsetTimeString).resultOrNull

    class Error(offsetTimeString: String,
                format: OffsetTimeFormat,
                exception: Exception) : ContextualizedError {

        // Must stay above the init block, which reads it; Kotlin runs initializers in declaration
        // order.
        override val context = ContextualizedErrorContext.withUnderlyingError(exception)

        init {
            // The reason names the input and the constant, e.g. "'x' does not match the format:
            // 'ISO_TIME'".
            context.settingReason("'$offsetTimeString' does not match the format: '$format'")
        }
    }
}
