@file:JvmName("InstantIntervalKt")

package technology.cariad.cat.utility.time

import java.time.Instant

/**
 * Whether the [InstantInterval] contains a given [Instant].
 */
fun InstantInterval.contains(
    date: Instant,
): Boolean {
    // Both bounds are inclusive, so start == end contains exactly that instant.
    val afterStart = date >= start
    val beforeEnd = date <= end
    return afterStart && beforeEnd
}
