/*
 * Shows a RecyclerView list of background choices, each drawn in one of three ways: two day and
 * night image views for dynamic items, or a single image view for GIFs and for drawable or URL
 * items. The selected row is tracked in selectedPos and shown with a bold name and a visible
 * indicator. updateItems replaces the whole list and redraws every row. A tap makes the tapped row
 * look selected at once, asks the old row to redraw, and then stores the position the click
 * callback returns as the new selection.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.BackgroundOwnershipTypeUI
import qualaza.lamborghini.databinding.ItemDashboardBackgroundBinding

/**
 * The click callback must return the position that becomes selectedPos, so the caller decides what
 * counts as selected.
 */
class BackgroundsAdapter(
    val context: Context,
    internal var selectedPos: Int,
    private val onItemClickListener: (item: BackgroundOwnershipTypeUI) -> Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until updateItems is called.
     */
    private var listItems = listOf<BackgroundOwnershipTypeUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDashboardBackgroundBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BackgroundsViewHolder(binding)
    }

    fun updateItems(newList: List<BackgroundOwnershipTypeUI>) {
        this.listItems = newList
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BackgroundsViewHolder).bind(position)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    inner class BackgroundsViewHolder(val binding: ItemDashboardBackgroundBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Reads the current list directly, so the position must be within the list last given
            // to updateItems.
            listItems[position].let { item ->
                binding.bgName.label = item.title

                if (item.isDynamic) { // Check if the item is a dynamic background
                    // Dynamic Background Handling
                    binding.bgImage.visibility = View.GONE
                    binding.bgImageDay.visibility = View.VISIBLE
                    binding.bgImageNight.visibility = View.VISIBLE

                    // Load day and night images
                    binding.bgImageDay.resourceUrl = item.dayImage
                    binding.bgImageNight.resourceUrl = item.nightImage
                } else if (item.isGif) {
                    // Handle GIFs
                    binding.bgImage.visibility = View.VISIBLE
                    binding.bgImageDay.visibility = View.GONE
                    binding.bgImageNight.visibility = View.GONE

                    binding.bgImage.resourceUrl = item.dayImage
                } else {
                    // Handle Drawable or URL-based resources
                    binding.bgImage.visibility = View.VISIBLE
                    binding.bgImageDay.visibility = View.GONE
                    binding.bgImageNight.visibility = View.GONE

                    // The drawable is used only when there is no URL.
                    if (item.dynamicImageUrl == null) {
                        binding.bgImage.setImageResource(item.drawableImage) // Load drawable
                    } else {
                        binding.bgImage.resourceUrl = item.dynamicImageUrl // Load from URL
                    }
                }

                // Handle selection indicator
                if (selectedPos == position) {
                    // Both branches set the typeface and the indicator, because a recycled holder
                    // keeps whatever the last bind set.
                    binding.bgName.typeface = ResourcesCompat.getFont(binding.root.context, R.font.roboto_bold)
                    binding.selectedIndicator.show()
                } else {
                    binding.bgName.typeface = ResourcesCompat.getFont(binding.root.context, R.font.roboto_regular)
                    binding.selectedIndicator.gone()
                }

                // Handle item click
                binding.root.setOnClickListener {
                    // The tapped row is not notified, so its selected look is set directly here.
                    binding.bgName.typeface =
                        ResourcesCompat.getFont(binding.root.context, R.font.roboto_bold)
                    binding.selectedIndicator.show()
                    val oldPos = selectedPos
                    selectedPos = -1
                    // The rebind is only scheduled, so the old row compares against whatever
                    // selectedPos holds when it redraws. For example, with row 2 selected and row
                    // 5 tapped, a callback returning 5 makes row 2 redraw unselected.
                    notifyItemChanged(oldPos)
                    selectedPos = onItemClickListener(item)
                }

                // Show GIF indicator if needed
                binding.icgif.visibility = if (item.isGif) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Returns the constructor value until the first click, and after that the callback's last
     * return value.
     */
    fun getSelectedPos(): Int {
        return selectedPos
    }
}
