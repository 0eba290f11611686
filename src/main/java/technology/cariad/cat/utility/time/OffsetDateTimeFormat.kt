package technology.cariad.cat.utility.time

import java.time.OffsetDateTime
import java.time.ZoneOffset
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
 * The different [OffsetDateTime] formats.
 */
enum class OffsetDateTimeFormat(private val formatter: DateTimeFormatter) {

    /**
     * Formats the date-time with an offset to UTC. Eg:
     * "2017-01-31T11:19:53.193+01:00"
     */
    ISO_OFFSET_DATE_TIME(DateTimeFormatter.ISO_OFFSET_DATE_TIME),

    /**
     * If the [OffsetDateTime] has a zone offset of UTC then a 'Z' will be used instead. Eg:
     * "2017-01-31T11:19:53.193Z" or "2017-01-31T11:19:53.193+01:00"
     */
    ISO_DATE_TIME(DateTimeFormatter.ISO_DATE_TIME),

    /**
     * This format includes the milliseconds part of the [OffsetDateTime]. This [OffsetDateTime]
     * will always be formatted with a UTC timezone. If you wish to ensure that the [OffsetDateTime]
     * matches perfectly, use the UTC format [OffsetDateTime].
     */
    ISO_8601(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")),

    /**
     * Same as [ISO_8601] but without the milliseconds part of the [OffsetDateTime]. This
     * [OffsetDateTime] will always be formatted with a UTC timezone. If you wish to ensure that the
     * [OffsetDateTime] matches perfectly, use the UTC format [OffsetDateTime].
     */
    ISO_8601_NO_MILLIS(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX")),

    /**
     * The date-time format as defined in RFC-3339
     *
     * A decimal point and 3 digits for fractions of a second are required. The offset is required
     * and it is a +/- hour and minute offset with a colon between them, e.g. "+00:00", "+01:00",
     * "-01:00". The following is a valid value of this format: "2017-01-31T11:19:53.123+01:00".
     */
    RFC_3339(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")),

    /**
     * Same as [RFC_3339] except the offset hour and minutes will not have a colon between them.
     * The following are all valid values of this format: "2017-01-31T11:19:53.000+0000",
     * "2017-01-31T11:19:53.123+0100".
     */
    RFC_3339_OFFSET_NO_COLON(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ"));

    /**
     * Formats the date in this format.
     */
    fun format(offsetDateTime: OffsetDateTime): String {
        // The X offset prints "Z" for a zero offset, so converting to UTC first always ends the
        // text in "Z" while keeping the instant: 12:19:53.193+01:00 becomes 11:19:53.193Z. Parsing
        // does no such conversion and keeps the offset found in the string.
        return when (this) {
            // ISO_8601 prints only three fraction digits and drops finer ones, so 53.1239 seconds
            // prints as 53.123; ISO_8601_NO_MILLIS drops the fraction entirely.
            ISO_8601,
            ISO_8601_NO_MILLIS ->
                // These formats are UTC only formats
                offsetDateTime
                    .withOffsetSameInstant(ZoneOffset.UTC)
                    .format(formatter)
            else ->
                offsetDateTime.format(formatter)
        }
    }

    /**
     * Attempts to parse a [OffsetDateTime] string into a [OffsetDateTime]. If successful, the [OffsetDateTime] is
     * returned; else, an [Error] will be returned.
     */
    fun parse(offsetDateTimeString: String): Result<OffsetDateTime, Error> {
        // Any exception becomes a Failure, so this never throws. The fixed patterns need three
        // fraction digits where they have SSS, so "2017-01-31T11:19:53Z" fails for ISO_8601.
        // RFC_3339 writes a zero offset as "+00:00" and RFC_3339_OFFSET_NO_COLON as "+0000", never
        // "Z".
        return try {
            Success(OffsetDateTime.parse(offsetDateTimeString, formatter))
        } catch (exception: Exception) {
            Failure(
                Error(
                    offsetDateTimeString,
                    this,
                    exception
                )
            )
        }
    }

    /**
     * Attempts to parse a [OffsetDateTime] string into a [OffsetDateTime]. If successful, the [OffsetDateTime] is
     * returned; else, null is returned.
     */
    fun parseOrNull(offsetDateTimeString: String): OffsetDateTime? {
        return parse(offsetDateTimeString).resultOrNull
    }

    class Error(offsetDateString: String,
                format: OffsetDateTimeFormat,
                exception: Exception) : ContextualizedError {

        /**
         * Must stay above the init block, which reads it; Kotlin runs initializers and init blocks
         * in declaration order.
         */
        override val context = ContextualizedErrorContext
            .withUnderlyingError(exception)

        init {
            // The reason names the input and the constant, e.g. "'x' does not match the format:
            // 'RFC_3339'".
            context.settingReason("'$offsetDateString' does not match the format: '$format'")
        }
    }
}
