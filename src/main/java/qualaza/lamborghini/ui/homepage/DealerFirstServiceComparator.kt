/*
 * Orders dealers by their first available service; each item must be a dealer with at least one
 * service.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.DealerEntity

class DealerFirstServiceComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as DealerEntity).availableServices[0],
            (b as DealerEntity).availableServices[0]
        )
    }
}
