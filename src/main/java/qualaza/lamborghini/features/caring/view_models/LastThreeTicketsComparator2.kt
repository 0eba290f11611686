/*
 * Sorts tickets by open date descending, since the arguments are swapped.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.Ticket

class LastThreeTicketsComparator2 : java.util.Comparator<Ticket> {
    override fun compare(a: Ticket, b: Ticket): Int = compareValues(b.openDate, a.openDate)
}
