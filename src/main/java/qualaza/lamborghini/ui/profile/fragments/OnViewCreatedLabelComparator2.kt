/*
 * Compares picklist possible values by label in natural ascending order; compareValues treats a
 * null label as smallest.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity

class OnViewCreatedLabelComparator2 : Comparator<PicklistPossibleValueEntity> {
        override fun compare(o1: PicklistPossibleValueEntity, o2: PicklistPossibleValueEntity): Int {
            return compareValues(o1.label, o2.label)
        }
    }
