/*
 * Shows a horizontal strip of car cards and marks the card at selectedPosition with a white
 * stroke. updateCarInfoData and updateSelectedPosition return the adapter so calls can be chained,
 * but they do not notify, so refresh() must follow before the change is drawn. A card tap only
 * reports its position through onCardClicked and leaves selectedPosition unchanged, so the caller
 * decides when to update the selection. scrollSettled passes the item at selectedPosition to
 * onScrollListener.
 */
package qualaza.lamborghini.features.media_gallery.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.ItemInfoCarMarketplaceServicesBinding
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCarInfoItem

class MediaGalleryCarInfoAdapter(
    private val onScrollListener: (MediaGalleryCarInfoItem) -> Unit,
    private val onCardClicked: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index into list of the highlighted card; it is not checked against the list size.
     */
    private var selectedPosition = 0
    private var list = listOf<MediaGalleryCarInfoItem>()

    fun updateCarInfoData(newData: List<MediaGalleryCarInfoItem>) =
        apply { list = newData }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun updateSelectedPosition(position: Int) = apply {
        selectedPosition = position
    }

    /**
     * Reads list[selectedPosition] directly, so it throws if the list is empty or the selection is
     * past its end.
     */
    fun scrollSettled() {
        onScrollListener.invoke(list[selectedPosition])
    }

    inner class CarInfoItemViewHolder(val binding: ItemInfoCarMarketplaceServicesBinding) :
        ViewHolder(binding.root) {
        fun bind(item: MediaGalleryCarInfoItem, isSelected: Boolean, position: Int) {
            binding.root.setOnClickListener {
                // position is fixed when the card is bound, while selectedPosition is read at tap
                // time, so tapping the card that is already selected is ignored.
                if (selectedPosition != position) {
                    onCardClicked.invoke(position)
                }
            }
            // Both colours are set on every bind because recycled holders may still carry the
            // stroke from an earlier selected card.
            binding.marketplaceCarCard.setStrokeColor(
                ContextCompat.getColor(binding.root.context, if (isSelected) R.color.white else R.color.transparent)
            )
            binding.cardLayoutContainer.background = ContextCompat.getDrawable(
                binding.root.context,
                if (item.isPastOwnership) {
                    R.drawable.media_gallery_past_ownership_background
                } else {
                    R.drawable.marketplace_ownership_background
                }
            )
            binding.image.resourceUrl = item.miniatureUrl
            // A null or blank vin hides the label, and any other value is shown with a "VIN "
            // prefix.
            if (item.vin.isNullOrBlank()) {
                binding.vin.gone()
            } else {
                binding.vin.show()
                binding.vin.text = "VIN ${item.vin}"
            }
            binding.logo.setLogoOrTitle(
                item.model,
                item.modelType,
                item.genericModel,
                item.isSpecialCars ?: false,
                item.orderId,
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemInfoCarMarketplaceServicesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return CarInfoItemViewHolder(binding)
    }

    override fun getItemCount() = list.count()

    /**
     * The cast relies on onCreateViewHolder creating only CarInfoItemViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as CarInfoItemViewHolder).bind(list[position], position == selectedPosition, position)
    }
}
