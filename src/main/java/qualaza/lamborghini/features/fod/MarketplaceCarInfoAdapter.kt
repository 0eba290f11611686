/*
 * Shows a selectable row of owned cars, each card with an image, the VIN and a logo or title built
 * from vehicle data. The card at selectedPosition gets a white stroke and the others a transparent
 * one. A tap only reports the Ownership through onOwnershipChanged. The outline moves only after
 * updateSelectedPosition is called and the affected items are bound again.
 */
package qualaza.lamborghini.features.fod

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.databinding.ItemInfoCarMarketplaceServicesBinding

class MarketplaceCarInfoAdapter(
    private val list: List<Ownership>,
    private val onOwnershipChanged: (ownership: Ownership) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first card is outlined until updateSelectedPosition changes it.
     */
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemInfoCarMarketplaceServicesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MarketplaceCarInfoViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only creates MarketplaceCarInfoViewHolder
     * instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MarketplaceCarInfoViewHolder).bind(position)
    }

    override fun getItemCount() = list.size

    inner class MarketplaceCarInfoViewHolder(val binding: ItemInfoCarMarketplaceServicesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val ownership = list[position]
            binding.marketplaceCarCard.strokeColor =
                ContextCompat.getColor(
                    binding.root.context,
                    if (position == selectedPosition) R.color.white else R.color.transparent
                )
            binding.image.resourceUrl = ownership.vehicle?.dashboardImage ?: ownership.vehicle?.thumbnail
            binding.vin.text = "VIN ${ownership.vehicle?.vin}"
            binding.logo.setLogoOrTitle(
                ownership.vehicle?.model ?: "",
                ownership.vehicle?.modelType,
                ownership.vehicle?.genericModel,
                ownership.vehicle?.isSpecialCars() ?: false,
                ownership.orderNumber
            )
            binding.root.setOnClickListener {
                onOwnershipChanged(ownership)
            }
        }
    }

    /**
     * Sets the index without notifying the adapter, so moving from 0 to 2 needs items 0 and 2
     * bound again before their strokes change.
     */
    fun updateSelectedPosition(it: Int) {
        selectedPosition = it
    }
}
