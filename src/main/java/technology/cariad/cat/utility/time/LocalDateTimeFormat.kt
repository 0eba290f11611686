/*
 * Formats and parses LocalDateTime values with the formatter held by each enum constant, two ISO
 * ones and two compact digit patterns. parse wraps any exception into a Failure holding an Error,
 * and parseOrNull reuses parse when only the value is needed.
 */
package technology.cariad.cat.utility.time

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull

enum class LocalDateTimeFormat(
    private val formatter: DateTimeFormatter,
) {
    ISO_LOCAL_DATE_TIME(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
    /**
     * Parsing also accepts an offset or zone suffix, which the LocalDateTime result does not keep.
     */
    ISO_DATE_TIME(DateTimeFormatter.ISO_DATE_TIME),
    /**
     * Twelve digits, year to minute; formatting drops seconds and nanoseconds, so 10:30:45
     * round-trips as 10:30:00.
     */
    SHORT_DATE_TIME(DateTimeFormatter.ofPattern("yyyyMMddHHmm")),
    /**
     * Fourteen digits; keeps seconds but drops the fraction, unlike ISO_LOCAL_DATE_TIME.
     */
    SHORT_DATE_TIME_WITH_SECONDS(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));

    fun format(
        localDateTime: LocalDateTime,
    ): String =
        localDateTime.format(
            formatter
        )

    fun parse(
        localDateTimeString: String,
    ): Result<LocalDateTime, Error> =
        try {
            Success(LocalDateTime.parse(localDateTimeString, formatter))
        } catch (exception: Exception) {
            Failure(
                Error(
                    localDateString = localDateTimeString,
                    format = this,
                    exception = exception
                )
            )
        }

    fun parseOrNull(localDateTimeString: String): LocalDateTime? =
        parse(localDateTimeString).resultOrNull


    class Error internal constructor(
        localDateString: String,
        format: LocalDateTimeFormat,
        exception: Exception,
    ) : ContextualizedError {
        /**
         * Declared before init, so it is set when the reason is added.
         */
        override val context: ContextualizedErrorContext =
            ContextualizedErrorContext
                .withUnderlyingError(
                    exception
                )

        init {
            context.settingReason(
                "'$localDateString' does not match the format: '$format'"
            )
        }
    }
}
