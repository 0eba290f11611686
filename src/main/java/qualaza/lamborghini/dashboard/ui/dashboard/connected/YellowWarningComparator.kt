/*
 * Sorts WarningUI items by a substring test on their icon name, like RedWarningComparator.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import kotlin.comparisons.compareValues

// Orders warnings with a yellow icon first
class YellowWarningComparator : Comparator<WarningUI> {
    /**
     * A yellow w2 against a plain w1 gives compareValues(true, false) = 1, so w2 sorts ahead, and
     * a null icon counts as not yellow.
     */
    override fun compare(w1: WarningUI, w2: WarningUI): Int =
        compareValues(w2.icon?.contains("yellow") ?: false, w1.icon?.contains("yellow") ?: false)
}
