/*
 * Orders items by nextDate, a null date first; items are cast to TimelineEntity, so others throw.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import qualaza.lamborghini.core.model.network.timeline.TimelineEntity

internal class TimelineNextDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as TimelineEntity).nextDate,
        (b as TimelineEntity).nextDate
    )
}
