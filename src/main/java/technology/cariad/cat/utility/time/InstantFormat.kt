/*
 * Converts Instants to and from strings as epoch milliseconds, epoch seconds or ISO-8601 UTC text.
 * format returns the string directly, while parse turns any exception into a Failure holding an
 * Error, and parseOrNull reuses parse for callers that only need the value.
 */
package technology.cariad.cat.utility.time

import java.time.Instant
import java.time.format.DateTimeFormatter
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull

enum class InstantFormat {
    MILLIS,
    UNIX,
    ISO_INSTANT;

    /**
     * MILLIS and UNIX truncate: an instant 1.5 s after the epoch gives "1500" and "1", so a UNIX
     * round trip loses the fraction.
     */
    fun format(instant: Instant): String =
        when (this) {
            MILLIS -> instant.toEpochMilli().toString()
            UNIX -> instant.epochSecond.toString()
            ISO_INSTANT -> DateTimeFormatter.ISO_INSTANT.format(instant)
        }

    fun parse(instantString: String): Result<Instant, Error> =
        try {
            Success(
                when (this) {
                    MILLIS -> Instant.ofEpochMilli(instantString.toLong())
                    UNIX -> Instant.ofEpochSecond(instantString.toLong())
                    ISO_INSTANT -> Instant.parse(instantString)
                }
            )
        } catch (e: Exception) {
            Failure(
                Error(
                    instantString = instantString,
                    format = this,
                    exception = e,
                )
            )
        }

    fun parseOrNull(instantString: String): Instant? =
        parse(instantString).resultOrNull

    class Error(
        instantString: String,
        format: InstantFormat,
        exception: Exception,
    ) : ContextualizedError {
        /**
         * Declared before init, so context exists when the reason is set.
         */
        override val context: ContextualizedErrorContext = ContextualizedErrorContext.withUnderlyingError(exception)

        init {
            context.settingReason(
                "'$instantString' does not match the format: '$format'"
            )
        }
    }
}
