/*
 * Compares add-widget items by position ascending; a null, if allowed, sorts before any value.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.ui.homepage.addwidget.AddWidgetItem

private class WidgetPositionComparator4<T : AddWidgetItem> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(o1.position, o2.position)
}
