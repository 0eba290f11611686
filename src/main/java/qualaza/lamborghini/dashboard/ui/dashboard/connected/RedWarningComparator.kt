/*
 * Sorts WarningUI items by a substring test on their icon name.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import kotlin.comparisons.compareValues

// Orders warnings with a red icon first
class RedWarningComparator : Comparator<WarningUI> {
    /**
     * The arguments are swapped so true sorts first: red w1 and plain w2 give compareValues(false,
     * true) = -1, and a null icon counts as not red.
     */
    override fun compare(w1: WarningUI, w2: WarningUI): Int =
        compareValues(w2.icon?.contains("red") ?: false, w1.icon?.contains("red") ?: false)
}
