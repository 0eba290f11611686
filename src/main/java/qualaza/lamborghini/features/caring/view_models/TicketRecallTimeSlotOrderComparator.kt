/*
 * Compares TicketRecall items the same way as TicketRecallTimeSlotComparator: by time slot string,
 * null first.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.TicketRecall

class TicketRecallTimeSlotOrderComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = compareValues(
        (o1 as TicketRecall).timeSlot,
        (o2 as TicketRecall).timeSlot
    )

}
