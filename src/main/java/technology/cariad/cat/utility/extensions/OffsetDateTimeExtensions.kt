package technology.cariad.cat.utility.extensions

import java.time.Instant
import java.time.OffsetDateTime

import technology.cariad.cat.utility.time.OffsetDateTimeFormat

/**
 * Formats an [OffsetDateTime] using the specified [zonedDateTimeFormat].
 */
fun OffsetDateTime.format(zonedDateTimeFormat: OffsetDateTimeFormat): String =
    zonedDateTimeFormat.format(this)

/**
 * Formats an [OffsetDateTime] using [OffsetDateTimeFormat.ISO_OFFSET_DATE_TIME].
 *
 * Example output:
 * ```
 * 2017-10-29T21:01:09.1000000+01:00
 * ```
 */
fun OffsetDateTime.inIsoOffsetDateTimeFormat(): String =
    format(OffsetDateTimeFormat.ISO_OFFSET_DATE_TIME)

/**
 * Formats an [OffsetDateTime] using [OffsetDateTimeFormat.ISO_DATE_TIME].
 *
 * Example output:
 * ```
 * 2017-10-29T21:01:09.1000000+01:00
 * ```
 */
fun OffsetDateTime.inIsoDateTimeFormat(): String = format(OffsetDateTimeFormat.ISO_DATE_TIME)

/**
 * Formats an [OffsetDateTime] using [OffsetDateTimeFormat.ISO_8601].
 *
 * Example output:
 * ```
 * 2017-10-29T21:01:09.100+01:00
 * ```
 */
fun OffsetDateTime.inIso8601Format(): String = format(OffsetDateTimeFormat.ISO_8601)

/**
 * Formats an [OffsetDateTime] using [OffsetDateTimeFormat.ISO_8601_NO_MILLIS].
 *
 * Example output:
 * ```
 * 2017-10-29T21:01:09+01:00
 * ```
 */
fun OffsetDateTime.inIso8601NoMillisFormat(): String = format(OffsetDateTimeFormat.ISO_8601_NO_MILLIS)

/**
 * Formats an [OffsetDateTime] using [OffsetDateTimeFormat.RFC_3339].
 *
 * Example output:
 * ```
 * 2017-10-29T21:01:09.100Z
 * ```
 */
fun OffsetDateTime.inRfc3339Format(): String = format(OffsetDateTimeFormat.RFC_3339)

/**
 * Formats an [OffsetDateTime] using [OffsetDateTimeFormat.RFC_3339_OFFSET_NO_COLON].
 *
 * Example output:
 * ```
 * 2017-10-29 21:01:09.100+0100
 * ```
 */
fun OffsetDateTime.inRfc3339OffsetColonFormat(): String =
    format(OffsetDateTimeFormat.RFC_3339_OFFSET_NO_COLON)

/**
 * Formats an [OffsetDateTime] using [toInstant] and the [Instant.inMillisFormat] method.
 *
 * Example output:
 * ```
 * 1506723669100
 * ```
 */
fun OffsetDateTime.inMillisFormat(): String = toInstant().inMillisFormat()

/**
 * Formats an [OffsetDateTime] using [toInstant] and the [Instant.inUnixFormat] method.
 *
 * Example output:
 * ```
 * 1506723669
 * ```
 */
fun OffsetDateTime.inUnixFormat(): String = toInstant().inUnixFormat()
