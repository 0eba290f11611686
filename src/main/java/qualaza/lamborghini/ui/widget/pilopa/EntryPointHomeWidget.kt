/*
 * Home-screen widget that shows the entry-point car cards in a horizontal list that snaps to one
 * card at a time and draws a circle pager indicator. setData and setCarsData only forward to the
 * adapter. Only setCarsData triggers a rebind, so setData should come first. getWidgetType reports
 * homeWidgetType.
 */
package qualaza.lamborghini.ui.widget.pilopa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration

class EntryPointHomeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WidgetUI(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView
    private var adapter: EntryPointHomeAdapter
    /**
     * PILOPA unless a caller assigns another type, which getWidgetType then returns.
     */
    var homeWidgetType: HomeWidgetType = HomeWidgetType.PILOPA
    init {
        // Inflating with attachToRoot true adds the layout to this widget, and the list is then
        // looked up inside it.
        recyclerView = LayoutInflater
            .from(context)
            .inflate(R.layout.widget_entry_point_home, this, true)
            .findViewById(R.id.recyclerview_entry_point_home)
        adapter = EntryPointHomeAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Makes a fling settle on a single card.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(CirclePagerIndicatorDecoration())
    }

    fun setData(bgImage: Int, titleKey: String, subtitleKey: String){
        adapter.updateData(bgImage,titleKey,subtitleKey)
    }

    fun setCarsData(listCars : List<EntryPointDataHomeUI>, onItemClicked: (EntryPointDataHomeUI) -> Unit){
        adapter.updateAdapter(onItemClicked,listCars)
    }

    override fun getWidgetType(): HomeWidgetType {
        return homeWidgetType
    }
    
}
