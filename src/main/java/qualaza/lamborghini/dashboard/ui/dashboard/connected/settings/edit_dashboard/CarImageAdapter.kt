/*
 * Shows vehicle images in a RecyclerView, each with its own rotation, and highlights only the row
 * at scrolledPosition with a background view. Changing scrolledPosition redraws just the old and
 * new rows, so the highlight moves without rebinding the whole list.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleImage
import qualaza.lamborghini.databinding.ItemCarViewBinding

class CarImageAdapter(val listItems: List<VehicleImage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var scrolledPosition = 0
        set(value) {
            // Setting the same value does nothing. Moving from 0 to 3 redraws rows 0 and 3, and
            // both read the new value when they rebind.
            if (field != value) {
                notifyItemChanged(field)
                field = value
                notifyItemChanged(value)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemCarViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CarImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CarImageViewHolder).bind(position)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    inner class CarImageViewHolder(val binding: ItemCarViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            binding.ivCarImg.imageRotation = listItems[position].rotation
            binding.ivCarImg.resourceUrl = listItems[position]
                    .imageUrl
            // Set in both cases, because a recycled holder would otherwise keep a stale highlight.
            binding.bgCar.visibility =
                if (position == scrolledPosition) View.VISIBLE else View.GONE
        }
    }
}
