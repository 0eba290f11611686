package technology.cariad.cat.utility.extensions

import java.time.LocalTime

import technology.cariad.cat.utility.time.LocalTimeFormat

/**
 * Formats a [LocalTime] using the specified [format].
 */
fun LocalTime.format(format: LocalTimeFormat): String = format.format(this)

/**
 * Formats a [LocalTime] in ISO local format using [LocalTimeFormat.ISO_LOCAL_TIME].
 *
 * Example output:
 * ```
 * 22:15
 * ```
 */
fun LocalTime.inIsoLocalTimeFormat() = format(LocalTimeFormat.ISO_LOCAL_TIME)

/**
 * Formats a [LocalTime] in ISO time format using [LocalTimeFormat.ISO_TIME].
 *
 * Example output:
 * ```
 * 22:15
 * ```
 */
fun LocalTime.inIsoTimeFormat() = format(LocalTimeFormat.ISO_TIME)

/**
 * Formats a [LocalTime] using [LocalTimeFormat.HOUR_MINUTE].
 *
 * Example output:
 * ```
 * 22:15
 * ```
 */
fun LocalTime.inHourMinuteFormat() = format(LocalTimeFormat.HOUR_MINUTE)

/**
 * Formats a [LocalTime] using [LocalTimeFormat.HOUR_MINUTE_SECOND].
 *
 * Example output:
 * ```
 * 22:15:30
 * ```
 */
fun LocalTime.inHourMinuteSecondFormat() = format(LocalTimeFormat.HOUR_MINUTE_SECOND)

/**
 * Formats a [LocalTime] using [LocalTimeFormat.AM_PM_HOUR_MINUTE].
 *
 * Example output:
 * ```
 * 10:15 pm
 * ```
 */
fun LocalTime.inAmPmHourMinuteFormat() = format(LocalTimeFormat.AM_PM_HOUR_MINUTE)

/**
 * Formats a [LocalTime] using [LocalTimeFormat.AM_PM_HOUR_MINUTE_SECOND].
 *
 * Example output:
 * ```
 * 10:15:30 pm
 * ```
 */
fun LocalTime.inAmPmHourMinuteSecondFormat() = format(LocalTimeFormat.AM_PM_HOUR_MINUTE_SECOND)
