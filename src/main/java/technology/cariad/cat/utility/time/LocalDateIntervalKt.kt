@file:JvmName("LocalDateIntervalKt")

package technology.cariad.cat.utility.time

import java.time.LocalDate

/**
 * Whether the [LocalDateInterval] contains a given [LocalDate].
 */
fun LocalDateInterval.contains(date: LocalDate): Boolean {
    // Both ends are inclusive, so the start and end days themselves count.
    val afterStart = date >= start
    val beforeEnd = date <= end
    return afterStart && beforeEnd
}
