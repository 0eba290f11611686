/*
 * Shows a mixed list of ownership entries and appointment prompts, and keeps at most one ownership
 * entry selected. Each position gets view type 0 if its entry is an OwnershipAppointment and 1
 * otherwise, and onCreateViewHolder and onBindViewHolder route on that value to one of two inner
 * holders. Both holders read their entry from the adapter's shared list by position. Selection
 * lives in currentSelectedOwnershipItem, and every change to it redraws all rows. Taps report
 * through the two constructor callbacks after any selection change.
 */
package qualaza.lamborghini.features.caring.create_ticket.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipAppointment
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipInterface
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemCarBinding
import qualaza.lamborghini.databinding.ItemChooseYourLamboAppointmentBinding
import java.time.format.DateTimeFormatter
import java.util.Locale

class ChooseYourLamboAdapter(
    private val contactReason: Int?,
    private val onOwnershipItemClick: () -> Unit,
    private val onOwnershipAppointmentClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any assignment, even of the same value, calls notifyDataSetChanged, so every visible car row
     * rebinds and restyles. Rows compare against this value by id, not by reference.
     */
    var currentSelectedOwnershipItem: Ownership? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Filled only through updateOwnershipItemsList. Non-appointment entries must be Ownership,
     * because the car holder casts them to it in bind.
     */
    private val ownershipItemsList: MutableList<OwnershipInterface> = mutableListOf()

    override fun getItemCount(): Int = ownershipItemsList.size

    /**
     * Type 0 marks an appointment prompt. onCreateViewHolder treats every other value as a car
     * row.
     */
    override fun getItemViewType(position: Int): Int =
        when (ownershipItemsList[position] is OwnershipAppointment) {
            true -> 0
            false -> 1
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            0 ->
                ChooseYourLamboAppointmentViewHolder(
                    ItemChooseYourLamboAppointmentBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false),
                )

            else ->
                ChooseYourLamboViewHolder(
                    ItemCarBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false),
                )
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position, so the cast below matches the holder
        // that onCreateViewHolder built for that same type.
        when (getItemViewType(position)) {
            0 -> {
                val viewHolder = holder as ChooseYourLamboAppointmentViewHolder
                viewHolder.bind(position)
            }

            else -> {
                val viewHolder = holder as ChooseYourLamboViewHolder
                viewHolder.bind(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOwnershipItemsList(updatedOwnershipItemsList: List<OwnershipInterface>) {
        // Clearing first and then adding means the adapter keeps its own list of the given
        // entries. An empty input leaves zero rows.
        this.ownershipItemsList.clear()
        this.ownershipItemsList.addAll(updatedOwnershipItemsList)
        notifyDataSetChanged()
    }

    inner class ChooseYourLamboAppointmentViewHolder(val binding: ItemChooseYourLamboAppointmentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Appointment rows only show text. A tap calls onOwnershipAppointmentClick and leaves
            // the selection alone.
            val ownershipAppointment = ownershipItemsList[position] as OwnershipAppointment

            binding.tvQuestion.label = ownershipAppointment.question
            binding.tvAction.label = ownershipAppointment.action

            binding.root.setOnClickListener {
                onOwnershipAppointmentClick()
            }

        }

    }

    inner class ChooseYourLamboViewHolder(val binding: ItemCarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val ownershipItem = ownershipItemsList[position] as Ownership

            // If the vehicle is null, the image URL is null too.
            binding.imgCar.resourceUrl = ownershipItem.vehicle?.dashboardImage

            //ownership item vin or in production text
            if (ownershipItem.status == OwnershipStatus.ORDER) {
                // For ORDER status a blank or null VIN falls back to the translated label, which
                // is lowercased and then capitalised at its first character. For example, "IN
                // PRODUCTION" becomes "In production".
                binding.carVin.label = ownershipItem.vehicle?.vin.takeIf { !it.isNullOrEmpty() }
                        ?: translateKey("in_production_label").lowercase()
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            } else {
                // Other statuses fall back to vin_not_found as it is. Below, the model uses the
                // vehicle model if it is non-empty, then the carModel name capitalised the same
                // way, then unknown_car. The date shows month name and year, capitalised, or
                // date_unavailable when startDate is null.
                binding.carVin.label = ownershipItem.vehicle?.vin.takeIf { !it.isNullOrEmpty() }
                        ?: translateKey("vin_not_found")
            }

            //ownership item model
            binding.carModel.label = ownershipItem.vehicle?.model.takeIf { !it.isNullOrEmpty() }
                    ?: ownershipItem.carModel?.name?.lowercase()
                        ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                    ?: translateKey("unknown_car")

            //ownership item date
            binding.date.label = ownershipItem.startDate?.format(
                    DateTimeFormatter
                        .ofPattern("MMMM, yyyy"),
                )?.lowercase()?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                    ?: translateKey("date_unavailable")

            // Selection is matched by id, so any Ownership with the selected id shows as selected.
            // A null selection greys every row. Both branches set the icon and all three colours,
            // because recycled holders would otherwise keep the previous row's styling.
            when (ownershipItem.id == currentSelectedOwnershipItem?.id) {
                true -> {
                    binding.ivIcon.show()
                    binding.carVin.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            qualaza.lamborghini.R.color.text_color,
                        ),
                    )
                    binding.carModel.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            qualaza.lamborghini.R.color.text_color,
                        ),
                    )
                    binding.date.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            qualaza.lamborghini.R.color.text_color,
                        ),
                    )
                }

                false -> {
                    binding.ivIcon.hide()
                    binding.carVin.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            qualaza.lamborghini.R.color.grey,
                        ),
                    )
                    binding.carModel.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            qualaza.lamborghini.R.color.grey,
                        ),
                    )
                    binding.date.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            qualaza.lamborghini.R.color.grey,
                        ),
                    )
                }
            }

            binding.root.setOnClickListener {

                // A null contactReason, or any value other than 1, uses the toggling rules below.
                when (contactReason) {
                    // this contact reason always selects the tapped item, without toggling
                    1 -> {
                        currentSelectedOwnershipItem = ownershipItem
                    }

                    else -> {
                        // Trace: with A selected, tapping A sets null and tapping B sets B. With
                        // nothing selected, the tap selects. Each assignment goes through the
                        // setter and redraws the list.
                        when (currentSelectedOwnershipItem) {
                            null -> {
                                currentSelectedOwnershipItem = ownershipItem
                            }

                            else -> {
                                currentSelectedOwnershipItem = when (ownershipItem.id == currentSelectedOwnershipItem?.id) {
                                    true -> {
                                        null
                                    }
                                    false -> {
                                        ownershipItem
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after the selection is updated, so the callback can read the new
                // currentSelectedOwnershipItem, which may now be null.
                onOwnershipItemClick()
            }

        }

    }

}
