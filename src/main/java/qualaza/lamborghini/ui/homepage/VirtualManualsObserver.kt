/*
 * Shows virtual manual items in a home page widget that is created lazily. The first non-empty
 * list builds the widget, attaches an action handler bound to the fragment, fills it and adds it
 * to the page; later non-empty lists only refresh its items. An empty list leaves everything
 * unchanged.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.widgets.virtual_manual.HomePageVirtualManualUI
import qualaza.lamborghini.widgets.virtual_manual.HomePageVirtualManualWidget
import kotlin.jvm.internal.Ref

internal class VirtualManualsObserver(
    private val virtualManualsWidget: Ref.ObjectRef<HomePageVirtualManualWidget>,
    private val fragment: HomePageFragment
) : (List<HomePageVirtualManualUI>) -> Unit {

    override fun invoke(items: List<HomePageVirtualManualUI>) {
        if (items.isNotEmpty()) {
            if (virtualManualsWidget.element != null) {
                virtualManualsWidget.element?.setItems(items)
            } else {
                virtualManualsWidget.element = HomePageVirtualManualWidget(
                    fragment.requireContext()
                )
                // The handler is attached only at creation; a reused widget keeps the one it
                // already has.
                virtualManualsWidget.element?.setVirtualManualActionHandler(
                    HomePageVirtualManualHandler(fragment)
                )
                virtualManualsWidget.element?.setItems(items)
                fragment.widgetList.add(virtualManualsWidget.element!!)
                fragment.addWidgetsToMainLayout()
            }
        }
    }
}
