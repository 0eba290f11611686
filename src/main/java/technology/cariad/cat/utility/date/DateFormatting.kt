/*
 * Gathers the deprecated DateFormatter variants as shared, lazily created singletons, plus GMT and
 * UTC zones. Each formatter is built on first access and then reused, while the time-zone getters
 * look the zone up again on every read.
 */
package technology.cariad.cat.utility.date

import java.util.TimeZone

/**
 * @deprecated Use [InstantFormat], [LocalDateFormat], [LocalDateTimeFormat] or [OffsetDateTimeFormat] instead.
 */
@Deprecated("Use InstantFormat, LocalDateFormat, LocalDateTimeFormat or OffsetDateTimeFormat instead.")
object DateFormatting {
    val gmtTimeZone: TimeZone
        get() = TimeZone.getTimeZone("GMT")

    val utcTimeZone: TimeZone
        get() = TimeZone.getTimeZone("UTC")

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads create one instance;
     * sharing it does not share a SimpleDateFormat, since the base methods create one per call.
     */
    val millis: DateFormatter by lazy { MillisDateFormatter() }
    val unixTimestamp: DateFormatter by lazy { UnixTimestampDateFormatter() }
    val date: DateFormatter by lazy { SimpleDateFormatter() }
    val dateTime: DateFormatter by lazy { DateTimeFormatter() }
    val dateTimeSeconds: DateFormatter by lazy { DateTimeSecondsFormatter() }
    val shortDate: DateFormatter by lazy { ShortDateFormatter() }
    val shortDateTime: DateFormatter by lazy { ShortDateTimeFormatter() }
    val shortDateTimeSeconds: DateFormatter by lazy { ShortDateTimeSecondsFormatter() }
    val utc: DateFormatter by lazy { UtcDateFormatter() }
    val utcWithoutSeconds: DateFormatter by lazy { UtcWithoutSecondsDateFormatter() }

    val iso8601: DateFormatter by lazy { Iso8601Formatter() }
    val iso8601CommaMillis: DateFormatter by lazy { Iso8601CommaMillisFormatter() }

    val rfc3339: DateFormatter by lazy { Rfc3339Formatter() }
    val rfc3339ColonOffset: DateFormatter by lazy { Rfc3339ColonOffsetFormatter() }

    val rfc3339Millis: DateFormatter by lazy { Rfc3339MillisFormatter() }
    val rfc3339CommaMillis: DateFormatter by lazy { Rfc3339CommaMillisFormatter() }
    val rfc3339MillisColonOffset: DateFormatter by lazy { Rfc3339MillisColonOffsetFormatter() }

}
