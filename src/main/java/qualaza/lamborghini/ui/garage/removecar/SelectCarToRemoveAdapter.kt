/*
 * Shows ownership records as a single-choice list. Each row shows the vehicle image, VIN, model
 * and start date. The adapter keeps the selected position itself, and every bind compares against
 * it to choose the check icon and the text colour. A tap updates that position, rebinds all rows,
 * then passes the tapped ownership to the caller's callback.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemCarBinding
import java.time.format.DateTimeFormatter

class SelectCarToRemoveAdapter(
    private val list: List<Ownership>,
    private val onItemClicked: (Ownership) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted until the
     * first tap.
     */
    private var selectedItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectCarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectCarViewHolder).bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class SelectCarViewHolder(val binding: ItemCarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.imgCar.resourceUrl = (list[position].vehicle?.dashboardImage)
            // A null or empty VIN or model falls back to a fixed placeholder string. A missing
            // start date leaves the label empty; otherwise the label reads as the full month name,
            // a comma and the four-digit year.
            binding.carVin.label = (
                list[position].vehicle?.vin?.takeIf { it.isNotEmpty() } ?: "vin_not_found"
            )
            binding.carModel.label = (
                list[position].vehicle?.model?.takeIf { it.isNotEmpty() } ?: "unknown_car"
            )
            binding.date.label = (
                list[position].startDate?.format(DateTimeFormatter.ofPattern("MMMM, yyyy")) ?: ""
            )
            if (selectedItem == position) {
                binding.ivIcon.show()
                binding.carVin.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
                binding.carModel.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
                binding.date.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            } else {
                binding.ivIcon.hide()
                binding.carVin.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
                binding.carModel.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
                binding.date.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
            }
            // Setting the position before notifyDataSetChanged lets the rebind grey out the
            // previous row and highlight this one, before the callback reports the choice.
            binding.root.setOnClickListener {
                selectedItem = position
                notifyDataSetChanged()
                onItemClicked(list[position])

            }
        }
    }
}
