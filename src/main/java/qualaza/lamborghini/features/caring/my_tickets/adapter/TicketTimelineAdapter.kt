package qualaza.lamborghini.features.caring.my_tickets.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.model.network.TicketProcess
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.CaringTicketTimelineItemBinding

class TicketTimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ticketProcessList = mutableListOf<TicketProcess>()
    private var isTimelineExpandedVisible: Boolean = false
    /**
     * This method create the view for recycler view item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CaringTicketTimelineItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TicketProcessItemViewHolder(binding)
    }

    /**
     * This method is used for inflate views with data
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TicketProcessItemViewHolder).bind(position)
    }

    /**
     * This method returns the size of objects
     */
    override fun getItemCount(): Int = ticketProcessList.size

    /**
     * This method replaces the data in ticketProcess list
     */
    fun updateTicketTimelineListItem(updatedTicketTimelineListItems: List<TicketProcess>, isTimelineExpandedVisibleValue: Boolean) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen. Both the flag and the list are set before notifyDataSetChanged() so that
        // the rebind uses the new values.
        ticketProcessList.clear()
        ticketProcessList.addAll(updatedTicketTimelineListItems)
        this.isTimelineExpandedVisible = isTimelineExpandedVisibleValue
        notifyDataSetChanged()
    }

    /**
     * This class ViewHolder class which holds the ViewBinding reference.
     *
     */
    inner class TicketProcessItemViewHolder(private val binding: CaringTicketTimelineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This method sets the value of process and application of required selectors
         *
         * @param position int
         */
        fun bind(position: Int) {
            with(binding) {
                // The position is only valid while it is below the current list size. Calls after
                // updateTicketTimelineListItem() without a rebind would see the new list.
                val currentItem = ticketProcessList[position]

                tvTicketProcessDate.label = currentItem.date
                tvTicketProcessDescription.label = currentItem.description.translateKey()

                // When expanded, every row shows its line, including the last one. When collapsed,
                // only the last row hides it. For example, with 3 collapsed items, positions 0 and
                // 1 show the line and position 2 hides it.
                if (isTimelineExpandedVisible)
                    vLine.show() // visible lines
                else if (position != ticketProcessList.size - 1) { // when collapsed view lines visible except the last one
                    vLine.show()
                } else {
                    vLine.gone() // last line invisible
                }
            }
        }
    }
}
