/*
 * Shows charge-location settings as rows and reports a tapped row's item to the owner. The owner
 * replaces the whole list through updateAdapter, which redraws every row. onCreateViewHolder
 * inflates a row binding, and onBindViewHolder has the holder read its item by position from the
 * shared list. Each row shows title, address, max charge level and fast-recharge state, and shows
 * a charging time only when one is present.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ModelChargeLocations
import qualaza.lamborghini.databinding.ItemLocationsSettingsBinding

class SettingsLocationsAdapter(val context: Context,
                               val onItemClicked: (ModelChargeLocations) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no rows show until updateAdapter is called. Holders index into it directly,
     * so it must match getItemCount.
     */
    private var listSettings: List<ModelChargeLocations> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SettingsLocationViewHolder(
            ItemLocationsSettingsBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int = listSettings.size

    /**
     * The cast holds because onCreateViewHolder only ever creates SettingsLocationViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsLocationViewHolder).bind(position)
    }

    inner class SettingsLocationViewHolder(val binding: ItemLocationsSettingsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val currItem = listSettings[position]
            binding.apply {
                title.text = currItem.title
                address.text = currItem.address
                // The template renders the stored value as it is, e.g. 80 gives "Max charge level
                // 80".
                maxChargeLevel.text = "Max charge level ${currItem.maxChargeLevel}"
                // Only an exact true shows enabled; false, or null if the field allows it, shows
                // disabled.
                fastChargeEnabled.text =
                    if (currItem.fastRechargedEnabled == true) "Fast recharge enabled" else "Fast recharge disabled"

                // Visibility is set in both branches because recycled rows keep the state of an
                // earlier item. Without the VISIBLE reset, a row hidden once would stay hidden for
                // an item that has a charging time.
                currItem.chargingTime?.let {
                    chargingTime.text = it
                    chargingTime.visibility = View.VISIBLE
                } ?: kotlin.run {
                    chargingTime.gone()
                }

                // The listener captures this bind's item, so a tap reports the item shown in the
                // row at that moment.
                mainLay.setOnClickListener { onItemClicked(currItem) }
            }
        }
    }

    /**
     * Replaces the list reference and then has RecyclerView rebind every row, since no per-item
     * change is worked out.
     */
    fun updateAdapter(newList: List<ModelChargeLocations>) {
        listSettings = newList
        notifyDataSetChanged()
    }
}
