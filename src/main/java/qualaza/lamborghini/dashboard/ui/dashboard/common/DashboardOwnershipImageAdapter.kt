/*
 * Feeds a RecyclerView with vehicle images, each drawn in a full-size LamboImageView that shows a
 * loading drawable and falls back to a default image on error. updateDataset swaps in a new list
 * and redraws every row, and a tap on a row reports its position to onItemClicked.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleImage
import qualaza.lamborghini.widgets.LamboImageView

class DashboardOwnershipImageAdapter(
        val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<DashboardOwnershipImageAdapter.ImageViewHolder>() {

    /**
     * A private copy filled only by updateDataset, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val images = mutableListOf<VehicleImage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(LamboImageView(parent.context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
                loadingDrawable = ContextCompat.getDrawable(parent.context, R.drawable.loading_ownerships)
                errorDrawable = ContextCompat.getDrawable(parent.context, R.drawable.ownership_default_image)
            }
    )

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.bind(position)

    override fun getItemCount() = images.size

    fun updateDataset(images: List<VehicleImage>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(val binding: LamboImageView) : RecyclerView.ViewHolder(binding) {
        fun bind(position: Int) {
            binding.apply {
                imageRotation = images[position].rotation
                resourceUrl = images[position].imageUrl
                // The position is captured at bind time, so tapping the third image calls
                // onItemClicked(2).
                setOnClickListener { onItemClicked(position) }
            }
        }
    }
}
