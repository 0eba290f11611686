/*
 * Compares two dealers by the first entry of their available services; both must be dealers with a
 * non-empty list.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.DealerEntity

class DealerFirstServiceComparator2<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as DealerEntity).availableServices[0],
            (b as DealerEntity).availableServices[0]
        )
    }
}
