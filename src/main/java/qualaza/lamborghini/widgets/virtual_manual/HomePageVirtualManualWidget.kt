/*
 * Hosts the virtual-manual rows in a scrollable home-page widget tagged VIRTUAL_MANUAL. Its
 * adapter starts with no listener, so taps do nothing until setVirtualManualActionHandler supplies
 * one. The handler can still be set after rows are bound, because the adapter reads it only when a
 * tap happens.
 */
package qualaza.lamborghini.widgets.virtual_manual

import android.content.Context
import android.util.AttributeSet
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.ScrollableWidgetUI

class HomePageVirtualManualWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollableWidgetUI<HomePageVirtualManualUI, HomePageVirtualManualsAdapter>(
    context,
    attrs,
    defStyleAttr
) {
    override fun initAdapter(): HomePageVirtualManualsAdapter {
        return HomePageVirtualManualsAdapter(null)
    }

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.VIRTUAL_MANUAL
    }

    override fun onScrolled(position: Int, currentItem: HomePageVirtualManualUI) {
    }

    fun setVirtualManualActionHandler(handler: HomePageVirtualManualsAdapter.HomePageVirtualManualListener) {
        this.adapter.listener = handler
    }
}
