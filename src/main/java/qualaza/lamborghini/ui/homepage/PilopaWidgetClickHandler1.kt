/*
 * Handles a tap on a Pilopa home widget entry. It logs a select_content event whose item_id embeds
 * the entry's vin, then hands the same entry to the fragment's click handler.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI

internal class PilopaWidgetClickHandler1(
    private val fragment: HomePageFragment
) : (EntryPointDataHomeUI) -> Unit {
    override fun invoke(it: EntryPointDataHomeUI) {
        FirebaseUtils.sendEvent("select_content", hashMapOf(
            "item_id" to "widget/pilopa_${it.vin}",
            "content_type" to "widget_hp"))
        fragment.onPilopaItemWidgetClicked(it)
    }
}
