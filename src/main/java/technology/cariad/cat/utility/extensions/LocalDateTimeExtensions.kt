package technology.cariad.cat.utility.extensions

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import technology.cariad.cat.utility.time.LocalDateTimeFormat

/**
 * Formats a [LocalDateTime] using the specified [format].
 */
fun LocalDateTime.format(format: LocalDateTimeFormat): String = format.format(this)

/**
 * Formats a [LocalDateTime] in ISO Local format using [LocalDateTimeFormat.ISO_LOCAL_DATE_TIME].
 *
 * Example output:
 * ```
 * 2011-12-03T10:15:30
 * ```
 */
fun LocalDateTime.inIsoLocalDateTimeFormat() = format(LocalDateTimeFormat.ISO_LOCAL_DATE_TIME)

/**
 * Formats a [LocalDateTime] in ISO date time format using [LocalDateTimeFormat.ISO_DATE_TIME].
 *
 * Example output:
 * ```
 * 2011-12-03T10:15:30
 * ```
 */
fun LocalDateTime.inIsoDateTimeFormat() = format(LocalDateTimeFormat.ISO_DATE_TIME)

/**
 * Formats a [LocalDateTime] in short date time format using [LocalDateTimeFormat.SHORT_DATE_TIME].
 *
 * Example output:
 * ```
 * 03/12/11 10:15
 * ```
 */
fun LocalDateTime.inShortDateTimeFormat() = format(LocalDateTimeFormat.SHORT_DATE_TIME)

/**
 * Formats a [LocalDateTime] in short date time format with seconds using
 * [LocalDateTimeFormat.SHORT_DATE_TIME_WITH_SECONDS].
 *
 * Example output:
 * ```
 * 03/12/11 10:15:30
 * ```
 */
fun LocalDateTime.inShortDateTimeWithSecondsFormat() =
    format(LocalDateTimeFormat.SHORT_DATE_TIME_WITH_SECONDS)

/**
 * Formats a [LocalDateTime] using [zoneId] and the [Instant.inMillisFormat] method.
 *
 * Example output:
 * ```
 * 1506695269100
 * ```
 *
 * @param zoneId [ZoneId].
 * @return String.
 */
fun LocalDateTime.inMillisFormat(zoneId: ZoneId = ZoneId.systemDefault()): String =
    atZone(zoneId).toInstant().inMillisFormat()

/**
 * Formats a [LocalDateTime] using [zoneId] and the [Instant.inUnixFormat] method.
 *
 * Example output:
 * ```
 * 1506695269
 * ```
 *
 * @param zoneId [ZoneId].
 * @return String.
 */
fun LocalDateTime.inUnixFormat(zoneId: ZoneId = ZoneId.systemDefault()): String =
    atZone(zoneId).toInstant().inUnixFormat()
