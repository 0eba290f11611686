/*
 * Orders tickets newest open date first, by comparing b's date with a's.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.Ticket

class LastThreeTicketsComparator1 : java.util.Comparator<Ticket> {
    override fun compare(a: Ticket, b: Ticket): Int = compareValues(b.openDate, a.openDate)
}
