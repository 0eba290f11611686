/*
 * Puts later open dates first by passing b before a to compareValues.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.Ticket

class LastThreeTicketsComparator3 : java.util.Comparator<Ticket> {
    override fun compare(a: Ticket, b: Ticket): Int = compareValues(b.openDate, a.openDate)
}
