/*
 * Predicate that accepts a WidgetUI only when its widgetType equals HomeWidgetType.OWNERSHIPS.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

private object OwnershipsWidgetFilter : (WidgetUI) -> Boolean {
    override fun invoke(it: WidgetUI): Boolean {
        return it.widgetType == HomeWidgetType.OWNERSHIPS
    }
}
