/*
 * Lists home-page entry points to Board Diaries, one row per item. Each row's status picks its
 * title, icon and click targets. With status true, the main card opens diaries and a trips card is
 * shown. Otherwise, the trips card is hidden and the main card goes to trips to create the first
 * diary. updateAdapter replaces the callbacks and the data together, then redraws every row.
 */
package qualaza.lamborghini.features.board_diaries.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ItemHpBoardDiariesBinding
import qualaza.lamborghini.ui.widget.pilopa.EntryPointDataHomeUI

class BoardDiariesHPWidgetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter and refilled from updateAdapter, so later changes to the caller's list
     * do not reach it.
     */
    private val list = ArrayList<EntryPointDataHomeUI>()
    /**
     * Default no-op, so clicks before the first updateAdapter do nothing.
     */
    private var onBDClicked: (EntryPointDataHomeUI) -> Unit = {}
    private var onTripsClicked: (EntryPointDataHomeUI) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHpBoardDiariesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BDHPViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The cast holds because onCreateViewHolder creates only BDHPViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BDHPViewHolder).onBind(list[position])
    }

    inner class BDHPViewHolder(private val binding: ItemHpBoardDiariesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(entryPointDataUI: EntryPointDataHomeUI) {
            binding.textCarName.text = entryPointDataUI.modelName
            // Both branches set cardTrips visibility and the icon, because recycled holders keep
            // the state of the row they showed before.
            if (entryPointDataUI.status) {
                // The label is a key, not display text, like the keys passed to translateKey
                // elsewhere.
                binding.textEntryPointWidgetTitle.label = "explore_board_diaries"
                binding.cardTrips.visibility = View.VISIBLE
                binding.ivGoToBoardDiaries.setImageResource(R.drawable.ic_arrow_right_lambo)

                binding.layoutWidget.setOnClickListener { onBDClicked(entryPointDataUI) }
                binding.bottomWidget.setOnClickListener { onTripsClicked(entryPointDataUI) }
            } else {
                binding.ivGoToBoardDiaries.setImageResource(R.drawable.ic_plus_lambo)
                binding.textEntryPointWidgetTitle.label = "create_your_first_board_diaries"

                // Without diaries, the whole card leads to trip selection.
                binding.layoutWidget.setOnClickListener { onTripsClicked(entryPointDataUI) }

                binding.cardTrips.visibility = View.GONE
            }
        }
    }

    fun updateAdapter(
        onBDClicked: (EntryPointDataHomeUI) -> Unit,
        onTripsClicked: (EntryPointDataHomeUI) -> Unit,
        newList: List<EntryPointDataHomeUI>,
    ) {
        this.onBDClicked = onBDClicked
        this.onTripsClicked = onTripsClicked
        // Clearing before adding means a repeated call replaces the rows instead of appending to
        // them.
        list.clear()
        list.addAll(newList)
        // Redraws all rows, so every bound listener picks up the newly assigned callbacks.
        notifyDataSetChanged()
    }
}
