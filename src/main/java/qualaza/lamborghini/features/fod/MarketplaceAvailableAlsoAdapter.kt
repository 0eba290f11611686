/*
 * Lists ownerships in a RecyclerView, one card per item showing the car model name, the VIN and an
 * image. The list is fixed at construction. Tapping a card passes its Ownership to the
 * onAvailableAlsoClick callback.
 */
package qualaza.lamborghini.features.fod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.databinding.ItemMarketplaceAvailableAlsoListBinding

class MarketplaceAvailableAlsoAdapter(
    private val list: List<Ownership>,
    private val onAvailableAlsoClick: (Ownership) -> Unit
) : RecyclerView.Adapter<MarketplaceAvailableAlsoAdapter.AvailableAlsoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableAlsoHolder {
        val binding = ItemMarketplaceAvailableAlsoListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AvailableAlsoHolder(binding)
    }

    override fun onBindViewHolder(holder: AvailableAlsoHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Inner, so bind can read the adapter's list and click callback directly.
     */
    inner class AvailableAlsoHolder(
        private val binding: ItemMarketplaceAvailableAlsoListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val ownership = list[position]
            binding.tvAvailableAlsoCarTitle.label = ownership.carModel.name
            binding.tvAvailableAlsoCarVin.label = "VIN ${ownership.vehicle?.vin}"
            // The dashboard image is preferred, and the thumbnail is used only when the dashboard
            // image or the vehicle is null.
            binding.ivAvailableAlsoCar.resourceUrl =
                ownership.vehicle?.dashboardImage ?: ownership.vehicle?.thumbnail

            // The listener is set again on every bind, so a recycled holder reports its current
            // item.
            binding.root.setOnClickListener {
                onAvailableAlsoClick(ownership)
            }
        }
    }

}
