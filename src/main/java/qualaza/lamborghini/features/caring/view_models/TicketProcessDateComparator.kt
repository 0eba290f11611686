/*
 * Orders TicketProcess rows by date parsed with DateUtils.parseBackendTimeLiteToDate;
 * compareValues puts null results first, and any other element type throws ClassCastException.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.TicketProcess
import qualaza.lamborghini.core.utils.DateUtils

class TicketProcessDateComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = compareValues(
        DateUtils.parseBackendTimeLiteToDate((o1 as TicketProcess).date),
        DateUtils.parseBackendTimeLiteToDate((o2 as TicketProcess).date)
    )

}
