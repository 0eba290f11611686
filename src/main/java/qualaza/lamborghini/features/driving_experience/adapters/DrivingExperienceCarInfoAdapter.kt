package qualaza.lamborghini.features.driving_experience.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ItemAllVehiclesDrivingExperienceBinding
import qualaza.lamborghini.databinding.ItemInfoCarMarketplaceServicesBinding
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceAllVehiclesItem
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceListItem

/**
 * Shows an optional all-vehicles card (view type 0) ahead of one card per car (view type 1). The
 * selection is tracked by adapter position, not by item.
 */
class DrivingExperienceCarInfoAdapter(
    private val onScrollListener: (DrivingExperienceCarInfoItem?) -> Unit,
    private val onCardClicked: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<DrivingExperienceListItem> = mutableListOf()
    private var selectedPosition: Int = 0


    /**
     * Updates the adapter's data with a list of car information items.
     *
     * This function ensures that any previously added car information items are removed,
     * while preserving other types of items in the list. After filtering, the new list of
     * car information items is added to the adapter's data.
     *
     * @param newData The new list of car information items to be added to the adapter.
     * @return The instance of [DrivingExperienceCarInfoAdapter] to allow for method chaining.
     */
    fun updateCarInfoData(newData: List<DrivingExperienceCarInfoItem>) = apply {
        // Keeps every non-car item, such as the all-vehicles card, in front of the new cars. No
        // notify is sent, so call refresh() after updating.
        val newList = list.filter { it !is DrivingExperienceCarInfoItem }
            .plus(newData)

        list = newList
    }

    /**
     * Updates the adapter's data with information for all vehicles.
     *
     * This function ensures that any previously added all-vehicles item is removed
     * from the adapter's data, while still retaining other items that are not instances
     * of [DrivingExperienceAllVehiclesItem]. The provided [newData] item is added as the
     * first entry in the updated list of items.
     *
     * @param newData The new [DrivingExperienceAllVehiclesItem] to be added at the beginning
     *                of the adapter's list.
     * @return The instance of [DrivingExperienceCarInfoAdapter] to allow for method chaining.
     */
    fun updateAllVehiclesCardData(newData: DrivingExperienceAllVehiclesItem) = apply {
        // The all-vehicles card always goes to index 0. The card's click handler sends position 0,
        // so it relies on this order.
        val newList = listOf(newData)
            .plus(
                list.filter {
                    it !is DrivingExperienceAllVehiclesItem
                }
            )
        list = newList
    }

    fun refresh() { notifyDataSetChanged() }

    /**
     * The highlight only moves once refresh() rebinds the rows.
     */
    fun updateSelectedPosition(position: Int) = apply { selectedPosition = position }

    /**
     * Reports null while the all-vehicles card is selected, otherwise the selected car.
     * selectedPosition must be a valid index: on an empty list, or an index past the end, list[]
     * throws.
     */
    fun scrollSettled() {
        onScrollListener(
            if (getItemViewType(selectedPosition) == 0)
                null
            else
            list[selectedPosition] as DrivingExperienceCarInfoItem
            )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return if (viewType == 0) {
            val view = ItemAllVehiclesDrivingExperienceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            AllVehiclesItemViewHolder(view)
        } else {
            val view = ItemInfoCarMarketplaceServicesBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            CarInfoItemViewHolder(view)
        }
    }

    /**
     * Any item that is not the all-vehicles card counts as type 1. onBindViewHolder then casts it
     * to DrivingExperienceCarInfoItem, so the list may hold only these two kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is DrivingExperienceAllVehiclesItem -> 0
            else -> 1
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val mHolder = holder as AllVehiclesItemViewHolder
                mHolder.bind(list[position] as DrivingExperienceAllVehiclesItem, position == selectedPosition)
            }

            else -> {
                val mHolder = holder as CarInfoItemViewHolder
                mHolder.bind(list[position] as DrivingExperienceCarInfoItem, position == selectedPosition, position)

            }
        }
    }

    inner class CarInfoItemViewHolder(val binding: ItemInfoCarMarketplaceServicesBinding ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DrivingExperienceCarInfoItem, selected: Boolean, position: Int) {
            binding.apply {
                // The position is captured at bind time. After the list changes, these captured
                // positions are only correct once refresh() has rebound the rows. Clicking the
                // card that is already selected does nothing.
                root.setOnClickListener {
                    if (selectedPosition != position) {
                        onCardClicked(position)
                    }
                }
                // A selected card gets a white stroke; the others get a transparent one.
                marketplaceCarCard.strokeColor = ContextCompat
                    .getColor(root.context, if (selected) R.color.white else R.color.transparent)
                cardLayoutContainer.background = ContextCompat
                    .getDrawable(
                        root.context, if (item.isPastOwnership)
                            R.drawable.driving_experience_past_ownership_background
                        else R.drawable.marketplace_ownership_background
                    )
                image.resourceUrl = item.miniatureUrl
                vin.text = "VIN ${item.vin}"
                logo.setLogoOrTitle(
                    item.model,
                    item.modelType,
                    item.genericModel,
                    item.isSpecialCars ?: false,
                    item.orderNumber
                )
            }
        }
    }

    inner class AllVehiclesItemViewHolder(val binding: ItemAllVehiclesDrivingExperienceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DrivingExperienceAllVehiclesItem, selected: Boolean) {
            binding.apply {
                root.setOnClickListener {
                    if (selectedPosition != 0) {
                        onCardClicked(0)
                    }
                }
                cardLayout.strokeColor = ContextCompat
                    .getColor(root.context, if (selected) R.color.white else R.color.transparent)
                image1.resourceUrl = item.miniatureUrl1
                image2.resourceUrl = item.miniatureUrl2
                title.text = item.title
            }
        }
    }
}
