/*
 * Extension properties that test whether a set of days contains all five days from Monday to
 * Friday, or both Saturday and Sunday. Extra days in the set don't change either result.
 */
package technology.cariad.cat.utility.time

import java.time.DayOfWeek

val Set<DayOfWeek>.workdaysIncluded: Boolean
    get() {
        return containsAll(
            listOf(
                DayOfWeek.MONDAY,
                DayOfWeek.TUESDAY,
                DayOfWeek.WEDNESDAY,
                DayOfWeek.THURSDAY,
                DayOfWeek.FRIDAY
            )
        )
    }

val Set<DayOfWeek>.weekendIncluded: Boolean
    get() {
        return containsAll(
            listOf(
                DayOfWeek.SATURDAY,
                DayOfWeek.SUNDAY
            )
        )
    }
