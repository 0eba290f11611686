@file:JvmName("OffsetDateTimeIntervalKt")

package technology.cariad.cat.utility.time

import java.time.OffsetDateTime

/**
 * True if this date-time is inside the [OffsetDateTimeInterval], otherwise false.
 */
fun OffsetDateTimeInterval.contains(offsetDateTime: OffsetDateTime) = offsetDateTime <= end && offsetDateTime >= start
