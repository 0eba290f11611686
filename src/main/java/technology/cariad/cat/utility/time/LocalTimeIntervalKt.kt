/*
 * Inclusive containment check for a LocalTimeInterval, where start and end both count.
 */
@file:JvmName("LocalTimeIntervalKt")

package technology.cariad.cat.utility.time

import java.time.LocalTime

fun LocalTimeInterval.contains(time: LocalTime) = time <= end && time >= start
