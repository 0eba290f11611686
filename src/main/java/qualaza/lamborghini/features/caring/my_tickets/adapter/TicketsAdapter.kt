/*
 * Shows a mixed list of section headers and tickets in a RecyclerView. updateTickets hands each
 * new list to an AsyncListDiffer, which diffs it against the current list with differCallback and
 * then updates this adapter. Every other method reads differ.currentList. getItemViewType maps
 * headers to 0 and tickets to 1, and onCreateViewHolder and onBindViewHolder use those codes to
 * pick the matching binding and cast. The constructor flags switch ticket rows to a compact
 * layout, supply the title prefixes and receive row clicks.
 */
package qualaza.lamborghini.features.caring.my_tickets.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.TicketHeader
import qualaza.lamborghini.core.model.network.TicketListItem
import qualaza.lamborghini.core.model.network.TicketStatus
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.CaringTicketHeaderBinding
import qualaza.lamborghini.databinding.CaringTicketItemBinding

/**
 * listReason must hold at least two entries, because bind reads index 0 and index 1.
 * hideDescription is fixed for the adapter's lifetime, so every ticket row uses the same layout
 * mode.
 */
class TicketsAdapter(
    private val hideDescription: Boolean = false,
    private val onTicketClick: (Ticket) -> Unit,
    private val listReason: List<String>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Headers are matched by equality, tickets by their case id
    private val differCallback = object : DiffUtil.ItemCallback<TicketListItem>() {
        override fun areItemsTheSame(oldItem: TicketListItem, newItem: TicketListItem): Boolean {
            // The kind check runs first, and && stops there when old and new differ in kind, so
            // the casts below only run on two headers or two tickets.
            return ((oldItem is TicketHeader) == (newItem is TicketHeader))
                    && if (newItem is TicketHeader) {
                oldItem as TicketHeader == newItem
            } else {
                (oldItem as Ticket).caseId == (newItem as Ticket).caseId
            }
        }

        override fun areContentsTheSame(oldItem: TicketListItem, newItem: TicketListItem): Boolean {
            return ((oldItem is TicketHeader) == (newItem is TicketHeader))
                    && if (newItem is TicketHeader) {
                oldItem as TicketHeader == newItem
            } else {
                // A ticket keeps its identity through caseId, so a change to any field that
                // Ticket's equals compares (for example its status) rebinds the row in place
                // instead of removing and re-inserting it.
                oldItem as Ticket == newItem as Ticket
            }
        }
    }
    /**
     * The diff runs off the main thread. currentList only changes when the result is applied, so
     * positions always refer to the list the RecyclerView was last told about.
     */
    private val differ = AsyncListDiffer(this, differCallback)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The codes 0 and 1 must stay in step with getItemViewType, or the casts in
        // onBindViewHolder will fail.
        return if (viewType == 0) {
            val binding = CaringTicketHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TicketHeaderViewHolder(binding)
        } else {
            val binding = CaringTicketItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TicketItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0)
            (holder as TicketHeaderViewHolder).bind(differ.currentList[position] as TicketHeader)
        else
            (holder as TicketItemViewHolder).bind(differ.currentList[position] as Ticket)
    }

    override fun getItemViewType(position: Int): Int {
        return if (differ.currentList[position] is TicketHeader)
            0
        else
            1
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * AsyncListDiffer ignores a list that is the same instance as the current one, so callers must
     * pass a new list object to trigger an update.
     */
    fun updateTickets(updatedTickets: List<TicketListItem>) {
        differ.submitList(updatedTickets)
    }

    inner class TicketHeaderViewHolder(private val binding: CaringTicketHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ticketHeader: TicketHeader) {

            // Visibility is set on both branches because holders are recycled and may still show a
            // previous header's state.
            if(ticketHeader.showDescription)
            {
                binding.tvDescription.visibility = View.VISIBLE
                binding.tvDescription.label = ticketHeader.description.translateKey()
            }
            else
                binding.tvDescription.visibility = View.GONE
            binding.tvHeader.setText(ticketHeader.header)
        }
    }

    inner class TicketItemViewHolder(private val binding: CaringTicketItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(ticket: Ticket) {

            // The compact layout hides the description and both dates, and widens the VIN line to
            // its constraints. Nothing resets these changes, which is consistent only because
            // hideDescription never changes.
            if (hideDescription) {
                binding.ticketDescription.gone()
                binding.ticketStartingDate.gone()
                binding.ticketClosingDate.gone()

                binding.clTicketContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The margins are left/top/right/bottom, using 16 and 24 passed through
                    // ScreenUtils.pxToDp.
                    setMargins(
                        ScreenUtils.pxToDp(16, binding.root.context),
                        ScreenUtils.pxToDp(24, binding.root.context),
                        ScreenUtils.pxToDp(16, binding.root.context),
                        ScreenUtils.pxToDp(24, binding.root.context)
                    )
                    binding.ticketRelatedVin.updateLayoutParams {
                        width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    }
                }
            }

            binding.ticketNumber.label = "${"caring_ticket".translateKey()} ${ticket.caseNumber}"
            // listReason[0] is used only when the type is exactly "Request/General Information" or
            // "Request". For example, type "Complaint" with topic "Paint" gives listReason[1] + "
            // - Paint", and the same type with a null topic gives just listReason[1].
            binding.ticketTitle.label = "${
                    if (ticket.type != "Request/General Information" && ticket.type != "Request") listReason[1] else listReason[0]
                }${
                    if (ticket.topic.isNullOrEmpty()) "" else " - ${ticket.topic}"
                }"

            // With no VIN, the compact layout uses INVISIBLE so the line keeps its space. The full
            // layout removes it. With a VIN, the label reads for example "modelType - VIN 123", or
            // "VIN 123" when modelType is empty.
            if (ticket.vin.isNullOrEmpty()) {
                if (hideDescription)
                    binding.ticketRelatedVin.visibility = View.INVISIBLE
                else
                    binding.ticketRelatedVin.gone()
            } else {
                binding.ticketRelatedVin.visibility = View.VISIBLE
                binding.ticketRelatedVin.label = if (ticket.modelType.isNullOrEmpty()) "VIN ${ticket.vin}" else "${ticket.modelType} - VIN ${ticket.vin}"
            }

            binding.ticketDescription.label = ticket.message
            binding.ticketStatus.label = ticket.getTicketStatus(false)

            // The label is cleared on an empty date so a recycled holder does not keep the
            // previous ticket's date.
            if (ticket.openDate.isNotEmpty())
                binding.ticketStartingDate.label = "${"caring_opened_on".translateKey()} ${
                        DateUtils.getFormattedDateForCaringTicket(
                            ticket.openDate
                        )
                    }"
            else
                binding.ticketStartingDate.label = ""
            // Any status other than open or in progress is treated as closed. Closed tickets get
            // the closed background and their closing date, or an empty label when there is none.
            // Open tickets reuse the closing-date line for the pending-solution text.
            if (ticket.getTicketStatus() != TicketStatus.OPEN.status && ticket.getTicketStatus() != TicketStatus.IN_PROGRESS.status
            ) {
                binding.ticketStatus.background =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ticket_status_closed_background
                    )
                if (ticket.closeDate.isNullOrEmpty().not())
                    binding.ticketClosingDate.label = "${"caring_closed_on".translateKey()} ${
                            DateUtils.getFormattedDateForCaringTicket(
                                ticket.closeDate.orEmpty()
                            )
                        }"
                else
                    binding.ticketClosingDate.label = ""
            } else {
                binding.ticketStatus.background =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ticket_status_open_background
                    )
                binding.ticketClosingDate.label = "caring_pending_solution".translateKey()
            }

            // The listener is replaced on every bind so it always reports the ticket currently
            // shown in this holder.
            binding.root.setOnClickListener {
                onTicketClick(ticket)
            }
        }
    }
}
