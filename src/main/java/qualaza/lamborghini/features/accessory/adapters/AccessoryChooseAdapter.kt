/*
 * Shows accessories as checkbox rows and keeps track of which ones are picked. Tapping a row
 * toggles that accessory in selectedAccessories, redraws all rows, then calls onAccessoryClicked,
 * so the callback can read the new selection through getSelectedAccessories.
 */
package qualaza.lamborghini.features.accessory.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ItemAccessoryBinding
import qualaza.lamborghini.features.accessory.model.Accessory

class AccessoryChooseAdapter(
    private val accessories: List<Accessory>,
    private val onAccessoryClicked: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Membership goes through contains, so it follows Accessory's equals rather than instance
     * identity.
     */
    internal var selectedAccessories = mutableListOf<Accessory>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemAccessoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SimpleSelectionItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return accessories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleSelectionItemViewHolder).bind(position)
    }

    /**
     * Returns the adapter's own list, not a copy, so later toggles change what a caller keeps hold
     * of.
     */
    fun getSelectedAccessories(): List<Accessory> {
        return selectedAccessories
    }

    fun updateSelectedAccessories(currentSelectedAccessories: List<Accessory>) {
        // Copies the input so that toggles never alter the caller's list.
        selectedAccessories = currentSelectedAccessories.toMutableList()
        notifyDataSetChanged()
    }

    inner class SimpleSelectionItemViewHolder(val binding: ItemAccessoryBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        fun bind(position: Int) {
            val accessory = accessories[position]
            binding.tvAccessoryValue.label = accessory.labelValue
            val isAccessorySelected = selectedAccessories.contains(accessory)

            //Change UI to selected if the accessory is selected
            if (isAccessorySelected) {
                binding.ivCheckBoxAccessory.setBackgroundResource(R.drawable.ic_accessory_cb_selected)
            } else {
                binding.ivCheckBoxAccessory.setBackgroundResource(R.drawable.ic_accessory_cb_unselected)
            }

            binding.root.setOnClickListener {
                toggleAccessorySelection(accessory)
                onAccessoryClicked()
            }
        }
    }


    /**
     * Removes one matching entry when present and adds it otherwise; tapping a row twice restores
     * the starting selection. Every row is rebound, not just the tapped one.
     */
    fun toggleAccessorySelection(accessory: Accessory) {
        if (selectedAccessories.contains(accessory)) {
            selectedAccessories.remove(accessory)
        } else {
            selectedAccessories.add(accessory)
        }

        notifyDataSetChanged()
    }
}
