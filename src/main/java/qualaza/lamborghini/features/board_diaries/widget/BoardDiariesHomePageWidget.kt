/*
 * Shows a carousel of entry-point cards on the home page that pages horizontally. The view
 * inflates its own layout into itself and wires the RecyclerView once, at construction. The init
 * block sets a horizontal LinearLayoutManager, makes each swipe settle on one card with
 * PagerSnapHelper, attaches the single adapter and adds a dot indicator. setCarsData passes the
 * list and both click callbacks on to that adapter.
 */
package qualaza.lamborghini.features.board_diaries.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import qualaza.lamborghini.R
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration

class BoardDiariesHomePageWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : WidgetUI(context, attrs, defStyleAttr) {


    /**
     * Inflating with attachToRoot true makes the layout a child of this view, so findViewById
     * finds the RecyclerView in that new subtree.
     */
    private val recyclerView = LayoutInflater.from(context)
        .inflate(R.layout.widget_entry_point_home, this, true)
        .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_entry_point_home)

    private val adapter = BoardDiariesHPWidgetAdapter()

    init {
        recyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context).apply {
                orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
            }

        // Attached after the layout manager is set, so each fling comes to rest with a single card
        // centred.
        androidx.recyclerview.widget.PagerSnapHelper()
            .attachToRecyclerView(recyclerView)

        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(CirclePagerIndicatorDecoration())
    }

    fun setCarsData(
        listCars: List<EntryPointDataHomeUI>,
        onBDClicked: (EntryPointDataHomeUI) -> Unit,
        onTripslicked: (EntryPointDataHomeUI) -> Unit,
    ) {
        adapter.updateAdapter(onBDClicked, onTripslicked, listCars)

    }

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.BOARD_DIARIES
    }

}
