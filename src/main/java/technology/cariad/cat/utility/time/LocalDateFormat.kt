/*
 * Formats and parses LocalDate values with one of two ISO formatters chosen by the enum constant.
 * parse wraps any exception into a Failure holding an Error whose reason names the input and the
 * constant, and parseOrNull reuses parse when only the value matters.
 */
package technology.cariad.cat.utility.time

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull

enum class LocalDateFormat(
    private val formatter: DateTimeFormatter,
) {
    ISO_LOCAL_DATE(DateTimeFormatter.ISO_LOCAL_DATE),
    /**
     * ISO_DATE also accepts a trailing offset such as "+01:00" when parsing and drops it;
     * formatting a LocalDate gives the same text as ISO_LOCAL_DATE because there is no offset to
     * print.
     */
    ISO_DATE(DateTimeFormatter.ISO_DATE);

    fun format(
        localDate: LocalDate,
    ): String =
        localDate.format(
            formatter
        )

    fun parse(
        localDateString: String,
    ): Result<LocalDate, Error> =
        try {
            Success(LocalDate.parse(localDateString, formatter))
        } catch (exception: Exception) {
            Failure(
                Error(
                    localDateString = localDateString,
                    format = this,
                    exception = exception
                )
            )
        }

    fun parseOrNull(localDateString: String): LocalDate? =
        parse(localDateString).resultOrNull


    class Error internal constructor(
        localDateString: String,
        format: LocalDateFormat,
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
