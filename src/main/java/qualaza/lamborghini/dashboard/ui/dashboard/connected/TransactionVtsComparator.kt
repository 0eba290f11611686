/*
 * Orders transactions by hasVTSService alone: false sorts before true, so non-VTS transactions
 * come first in ascending order.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.transaction.Transaction

import java.util.Comparator

class TransactionVtsComparator : Comparator<Transaction> {

    override fun compare(o1: Transaction, o2: Transaction): Int {
        return compareValues(o1.hasVTSService(), o2.hasVTSService())
    }

}
