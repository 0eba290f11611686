package technology.cariad.cat.utility.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneId

import technology.cariad.cat.utility.time.OffsetTimeFormat

/**
 * Formats an [OffsetTime] using the specified [format].
 */
fun OffsetTime.format(format: OffsetTimeFormat): String = format.format(this)

/**
 * Formats an [OffsetTime] using [OffsetTimeFormat.ISO_OFFSET_TIME].
 *
 * Example output:
 * ```
 * 22:01:09.1000000+01:00
 * ```
 */
fun OffsetTime.inIsoOffsetTimeFormat(): String = format(OffsetTimeFormat.ISO_OFFSET_TIME)

/**
 * Formats an [OffsetTime] using [OffsetTimeFormat.ISO_TIME].
 *
 * Example output:
 * ```
 * 22:01:09.1000000+01:00
 * ```
 */
fun OffsetTime.inIsoTimeFormat(): String = format(OffsetTimeFormat.ISO_TIME)

/**
 * Formats the [OffsetTime] as a [LocalTime].
 *
 * The [localDate] is used to compute the UTC offset, if none is given the current date is used.
 * For example when daylight saving time changes occur between [OffsetTime] being set and
 * when applied.
 *
 * @param localDate [LocalDate].
 * @return [LocalTime].
 */
fun OffsetTime.inLocalTime(localDate: LocalDate = LocalDate.now()): LocalTime =
    withOffsetSameInstant(
        ZoneId.systemDefault().rules.getOffset(
            LocalDateTime.of(
                localDate,
                toLocalTime()
            )
        )
    ).toLocalTime()
