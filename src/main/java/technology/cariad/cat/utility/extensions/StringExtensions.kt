/*
 * Extension functions on String that hash text, decode hex and Base64, and parse date and time
 * values. The hash functions first encode the string with the given charset and then pass the
 * bytes to the ByteArray hash helpers. Each time type has two kinds of parser. One kind takes a
 * project format object and calls its parse or parseOrNull. The other kind takes a
 * DateTimeFormatter and catches the exception thrown by the java.time parse. Each OrNull function
 * gives null where its Result form fails.
 */
package technology.cariad.cat.utility.extensions

import android.util.Base64
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.resultOrNull
import technology.cariad.cat.utility.time.InstantFormat
import technology.cariad.cat.utility.time.LocalDateFormat
import technology.cariad.cat.utility.time.LocalDateTimeFormat
import technology.cariad.cat.utility.time.LocalTimeFormat
import technology.cariad.cat.utility.time.OffsetDateTimeFormat
import technology.cariad.cat.utility.time.OffsetTimeFormat
import java.nio.charset.Charset
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The charset decides the bytes that get hashed, so the same text hashed with different charsets
 * can give different digests; upperCased is passed through to sha1String unchanged.
 */
fun String.sha1(
    charset: Charset = Charsets.UTF_8,
    upperCased: Boolean = false,
) = this
    .toByteArray(charset)
    .sha1String(upperCased)

fun String.sha256(
    charset: Charset = Charsets.UTF_8,
    upperCased: Boolean = false,
) = this
    .toByteArray(charset)
    .sha256String(upperCased)

fun String.sha512(
    charset: Charset = Charsets.UTF_8,
    upperCased: Boolean = false,
) = this
    .toByteArray(charset)
    .sha512String(upperCased)

/**
 * Splits the text into two-character chunks and reads each as a base-16 number. An odd length
 * leaves a one-character last chunk, so "ABC" gives 0xAB, 0x0C. Values above 127 wrap when
 * narrowed to Byte, so "FF" gives 255 and then -1. Any non-hex character makes toInt throw
 * NumberFormatException, which is not caught here.
 */
fun String.hexDecode() = this
    .chunked(2)
    .map { it.uppercase(Locale.ROOT).toInt(16).toByte() }
    .toByteArray()

/**
 * NO_WRAP is the default flag unless the caller passes other Base64 flags. Input that is not valid
 * Base64 makes Android's decoder throw IllegalArgumentException instead of returning a Failure.
 */
fun String.base64Decode(flags: Int = Base64.NO_WRAP): ByteArray =
    Base64.decode(this, flags)

/**
 * The error type comes from the format object, so callers can match on LocalTimeFormat.Error
 * rather than on a raw exception.
 */
fun String.localTime(
    format: LocalTimeFormat = LocalTimeFormat.ISO_LOCAL_TIME,
): Result<LocalTime, LocalTimeFormat.Error> =
    format.parse(this)

fun String.localTimeOrNull(
    format: LocalTimeFormat = LocalTimeFormat.ISO_LOCAL_TIME,
): LocalTime? =
    format.parseOrNull(this)

/**
 * Catches every Exception, not only DateTimeParseException, so a failure while formatting or
 * resolving also comes back as a Failure rather than being thrown.
 */
fun String.localTime(dateTimeFormatter: DateTimeFormatter): Result<LocalTime, Exception> =
    try {
        Success(LocalTime.parse(this, dateTimeFormatter))
    } catch (e: Exception) {
        Failure(e)
    }

/**
 * Reuses the Result form and unwraps it with resultOrNull, so both forms parse the same way.
 */
fun String.localTimeOrNull(dateTimeFormatter: DateTimeFormatter): LocalTime? =
    this.localTime(dateTimeFormatter).resultOrNull

fun String.offsetTime(
    format: OffsetTimeFormat = OffsetTimeFormat.ISO_OFFSET_TIME,
): Result<OffsetTime, OffsetTimeFormat.Error> =
    format.parse(this)

fun String.offsetTimeOrNull(
    format: OffsetTimeFormat = OffsetTimeFormat.ISO_OFFSET_TIME,
): OffsetTime? =
    format.parseOrNull(this)

fun String.offsetTime(dateTimeFormatter: DateTimeFormatter): Result<OffsetTime, Exception> =
    try {
        Success(OffsetTime.parse(this, dateTimeFormatter))
    } catch (e: Exception) {
        Failure(e)
    }

fun String.offsetTimeOrNull(dateTimeFormatter: DateTimeFormatter): OffsetTime? =
    this.offsetTime(dateTimeFormatter).resultOrNull

/**
 * The default is InstantFormat.MILLIS, unlike the ISO defaults of the other parsers. Instant has
 * no DateTimeFormatter overload here.
 */
fun String.instant(
    format: InstantFormat = InstantFormat.MILLIS,
): Result<Instant, InstantFormat.Error> =
    format.parse(this)

fun String.instantOrNull(
    format: InstantFormat = InstantFormat.MILLIS,
): Instant? =
    format.parseOrNull(this)

fun String.localDate(
    format: LocalDateFormat = LocalDateFormat.ISO_LOCAL_DATE,
): Result<LocalDate, LocalDateFormat.Error> =
    format.parse(this)

fun String.localDateOrNull(
    format: LocalDateFormat = LocalDateFormat.ISO_LOCAL_DATE,
): LocalDate? =
    format.parseOrNull(this)

fun String.localDate(dateTimeFormatter: DateTimeFormatter): Result<LocalDate, Exception> =
    try {
        Success(LocalDate.parse(this, dateTimeFormatter))
    } catch (e: Exception) {
        Failure(e)
    }

fun String.localDateOrNull(dateTimeFormatter: DateTimeFormatter): LocalDate? =
    this.localDate(dateTimeFormatter).resultOrNull

fun String.localDateTime(
    format: LocalDateTimeFormat = LocalDateTimeFormat.ISO_LOCAL_DATE_TIME,
): Result<LocalDateTime, LocalDateTimeFormat.Error> =
    format.parse(this)

fun String.localDateTimeOrNull(
    format: LocalDateTimeFormat = LocalDateTimeFormat.ISO_LOCAL_DATE_TIME,
): LocalDateTime? =
    format.parseOrNull(this)

fun String.localDateTime(dateTimeFormatter: DateTimeFormatter): Result<LocalDateTime, Exception> =
    try {
        Success(LocalDateTime.parse(this, dateTimeFormatter))
    } catch (e: Exception) {
        Failure(e)
    }

fun String.localDateTimeOrNull(dateTimeFormatter: DateTimeFormatter): LocalDateTime? =
    this.localDateTime(dateTimeFormatter).resultOrNull

fun String.offsetDateTime(
    format: OffsetDateTimeFormat = OffsetDateTimeFormat.ISO_OFFSET_DATE_TIME,
): Result<OffsetDateTime, OffsetDateTimeFormat.Error> =
    format.parse(this)

fun String.offsetDateTimeOrNull(
    format: OffsetDateTimeFormat = OffsetDateTimeFormat.ISO_OFFSET_DATE_TIME,
): OffsetDateTime? =
    format.parseOrNull(this)

fun String.offsetDateTime(dateTimeFormatter: DateTimeFormatter): Result<OffsetDateTime, Exception> =
    try {
        Success(OffsetDateTime.parse(this, dateTimeFormatter))
    } catch (e: Exception) {
        Failure(e)
    }

fun String.offsetDateTimeOrNull(dateTimeFormatter: DateTimeFormatter): OffsetDateTime? =
    this.offsetDateTime(dateTimeFormatter).resultOrNull

/**
 * ZonedDateTime has no project format type, so only the formatter form exists. It defaults to
 * ISO_ZONED_DATE_TIME and turns any thrown exception into a Failure.
 */
fun String.zonedDateTime(
    dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME,
): Result<ZonedDateTime, Exception> =
    try {
        Success(ZonedDateTime.parse(this, dateTimeFormatter))
    } catch (e: Exception) {
        Failure(e)
    }

/**
 * Shares the default formatter with zonedDateTime, so both calls accept the same input.
 */
fun String.zonedDateTimeOrNull(
    dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME,
): ZonedDateTime? =
    this.zonedDateTime(dateTimeFormatter).resultOrNull
