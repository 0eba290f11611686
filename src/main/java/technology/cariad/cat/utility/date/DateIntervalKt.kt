/*
 * Lets date in interval test membership, counting both endpoints as inside.
 */
package technology.cariad.cat.utility.date

import java.util.Date

operator fun DateInterval.contains(date: Date): Boolean =
    date <= endDate && date >= startDate
