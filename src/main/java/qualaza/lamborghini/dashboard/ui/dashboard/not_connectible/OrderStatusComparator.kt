/*
 * Orders items by orderStatus, nulls first; items are cast to OrderStatusTimeLine, so other types
 * throw.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import qualaza.lamborghini.core.model.network.OrderStatusTimeLine

internal class OrderStatusComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as OrderStatusTimeLine).orderStatus,
        (b as OrderStatusTimeLine).orderStatus
    )
}
