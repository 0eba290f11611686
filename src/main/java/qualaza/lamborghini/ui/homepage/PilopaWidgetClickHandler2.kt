/*
 * Handles a tap on a Pilopa home widget entry. It first logs a select_content event tagged with
 * the entry's vin, then passes the entry to onPilopaItemWidgetClicked.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI

internal class PilopaWidgetClickHandler2(
    private val fragment: HomePageFragment
) : (EntryPointDataHomeUI) -> Unit {
    override fun invoke(it: EntryPointDataHomeUI) {
        FirebaseUtils.sendEvent("select_content", hashMapOf(
            "item_id" to "widget/pilopa_${it.vin}",
            "content_type" to "widget_hp"))
        fragment.onPilopaItemWidgetClicked(it)
    }
}
