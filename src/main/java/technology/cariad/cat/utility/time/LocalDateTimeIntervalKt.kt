@file:JvmName("LocalDateTimeIntervalKt")

package technology.cariad.cat.utility.time

import java.time.LocalDateTime

/**
 * Whether the [LocalDateTimeInterval] contains a given [LocalDateTime].
 */
fun LocalDateTimeInterval.contains(
    date: LocalDateTime,
): Boolean {
    // Both bounds are inclusive, and the comparison uses no zone, as none is stored.
    val afterStart = date >= start
    val beforeEnd = date <= end
    return afterStart && beforeEnd
}
