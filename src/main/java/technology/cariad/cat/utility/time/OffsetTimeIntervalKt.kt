/*
 * Inclusive containment test ordered by UTC-equivalent time, so 10:00+01:00 precedes 10:30Z.
 */
@file:JvmName("OffsetTimeIntervalKt")

package technology.cariad.cat.utility.time

import java.time.OffsetTime

fun OffsetTimeInterval.contains(time: OffsetTime) = time <= end && time >= start
