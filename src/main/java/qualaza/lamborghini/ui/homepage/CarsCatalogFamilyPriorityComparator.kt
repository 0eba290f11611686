/*
 * Orders catalog families by ascending familyPriority; a null priority, if allowed, sorts first.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.car_catalog.CarsCatalogFamily

private class CarsCatalogFamilyPriorityComparator<T : CarsCatalogFamily> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(o1.familyPriority, o2.familyPriority)
}
