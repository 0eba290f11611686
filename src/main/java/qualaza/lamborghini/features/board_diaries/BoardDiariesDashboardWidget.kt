/*
 * Shows a car's trip list on the dashboard inside an inflated layout, with a title and description
 * that depend on the car name and a row that opens all trips. Row clicks and check changes go from
 * the BDTripsAdapter to nullable lambdas that the host sets on the widget. The host sets carName
 * to rewrite both texts, and calls setTrips to fill the list and show or hide the trip-related
 * views.
 */
package qualaza.lamborghini.features.board_diaries

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetDashboardBoardDiariesBinding
import qualaza.lamborghini.features.board_diaries.common.BDTripsAdapter

class BoardDiariesDashboardWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The third argument is true, so the inflated layout is attached to this ConstraintLayout and
     * becomes its content.
     */
    val binding = WidgetDashboardBoardDiariesBinding.inflate(LayoutInflater.from(context), this, true)

    var carName: String = ""
        set(value) {
            field = value
            // Both texts swap the *car* placeholder in the translated string for the new value,
            // and they are rebuilt each time carName is assigned.
            binding.bdTripsTitle.text = translateKey("bd_trips_dashboard_title").replace("*car*", value)
            binding.tripsDescTxt.text = translateKey("trip_detail_create_your_memory").replace("*car*", value)
        }

    var onItemClicked: ((BDTripEntity) -> Unit)? = null

    var onItemChecked: ((BDTripEntity, Boolean) -> Unit)? = null

    var onOpenBdClicked: (() -> Unit)? = null

    var onShowAllTripsClicked: (() -> Unit)? = null

    /**
     * The lambdas read the widget's callback properties only when a click happens, so callbacks
     * assigned after construction still receive the events.
     */
    val adapter =
        BDTripsAdapter(
            withDeleteBtn = true,
            withoutBtn = true,
            onItemClicked = {
                onItemClicked?.invoke(it)
            },
            onItemChecked = { trip, isChecked ->
                onItemChecked?.invoke(trip, isChecked)
            }
        )

    init {
        binding.rvTripsDashboard.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        binding.layoutAllTrip.setOnClickListener {
            onShowAllTripsClicked?.invoke()
        }
        // This runs before any carName assignment, so the title shows the translation with the
        // placeholder swapped for the starting value; the carName setter overwrites it later.
        binding.bdTripsTitle.label = translateKey("bd_trips_dashboard_title").replace("*car*", carName)
        // Nested scrolling is off so the list does not scroll on its own inside a parent that
        // scrolls.
        binding.rvTripsDashboard.isNestedScrollingEnabled = false
        binding.activateTrackingMsg.label = translateKey("bd_enable_tracking")
        binding.rvTripsDashboard.adapter = adapter
    }

    fun setTrips(list: List<BDTripEntity>, hasBoardDiaries: Boolean, lengthSystem: LengthSystem, selectedTips:List<String>) {
        if (list.isNotEmpty()) {
            binding.tripsDescTxt.isVisible = true
            binding.layoutAllTrip.isVisible = true
            binding.bdTripsTitle.isVisible = true

            // The length system is assigned before the trips are handed to the adapter.
            adapter.lengthSystem = lengthSystem
            adapter.updateTrips(list)
            adapter.updateSelectedTrips(selectedTips)
        } else {
            // The adapter still gets the empty list, so it does not keep the previous trips, while
            // the title, description and all-trips row are hidden.
            adapter.updateTrips(list)
            binding.tripsDescTxt.isVisible = false
            binding.layoutAllTrip.isVisible = false
            binding.bdTripsTitle.isVisible = false
        }
    }
}
