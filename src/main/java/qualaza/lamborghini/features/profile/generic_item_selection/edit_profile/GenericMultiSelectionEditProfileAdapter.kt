/*
 * Shows a list of GenericItem entries as toggleable rows: a selected row is drawn dark gray with
 * white text and a check icon, and an unselected row is drawn white with black text and a plus
 * icon. The caller loads the list through setCurrentSelectedItems. A tap flips that item's
 * selected flag in place, matched by code, and redraws every row. It then reports the selected
 * items and their count to the AdapterListener.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.SimpleMultiSelectionEditProfileItemBinding

class GenericMultiSelectionEditProfileAdapter(private val listener: AdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds every item, selected or not; only the getter and the click handler filter to selected
     * ones. A null list shows zero rows.
     */
    internal var currentSelectedItems: List<GenericItem>? = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SimpleMultiSelectionEditProfileItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GenericMultiSelectionEditProfileViewHolder(binding)
    }

    override fun getItemCount(): Int = currentSelectedItems?.size ?: 0

    /**
     * Stores the given list by reference with no copy, so later toggles change the caller's
     * GenericItem objects.
     */
    fun setCurrentSelectedItems(selectedItems: List<GenericItem>) {
        this.currentSelectedItems = selectedItems
        this.notifyDataSetChanged()
    }

    /**
     * Returns only items whose selected flag is true, or null when the list itself is null.
     */
    fun getCurrentSelectedItems() = currentSelectedItems?.filter { it.selected }

    // Toggles the selection state of the item whose code matches the given one
    fun updateCurrentItem(selectedItem: GenericItem?) {

        // The lookup by code runs twice, once to write and once to read, and takes the first match
        // each time. If codes repeat, only the first such item flips. If no item matches, the read
        // falls back to false and the write is skipped, so nothing changes.
        this.currentSelectedItems?.find { it.code == selectedItem?.code }?.selected =
            (this.currentSelectedItems?.find { it.code == selectedItem?.code }?.selected ?: false).not()

        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GenericMultiSelectionEditProfileViewHolder).bind(position)
    }

    inner class GenericMultiSelectionEditProfileViewHolder(val binding: SimpleMultiSelectionEditProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The position stays within getItemCount while the list is unchanged.
            val item = this@GenericMultiSelectionEditProfileAdapter.currentSelectedItems?.get(position)
            binding.txtItem.label = item?.value.translateKey()

            if (item?.selected == true) {
                binding.layoutMain.setBackgroundColor(
                    ContextCompat.getColor(binding.root.context, R.color.operation_button_dark_gray)
                )
                binding.txtItem.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.white)
                )
                binding.imgChecked.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_check_on_black)
                )

            } else {
                binding.layoutMain.setBackgroundColor(
                    ContextCompat.getColor(binding.root.context, R.color.white)
                )
                binding.txtItem.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.black)
                )
                binding.imgChecked.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_plus_black)
                )
            }

            // The click handler keeps the item from bind time; every toggle calls
            // notifyDataSetChanged, so rows are rebound with current state.
            binding.root.setOnClickListener {
                this@GenericMultiSelectionEditProfileAdapter.updateCurrentItem(item)

                // Both callbacks run after updateCurrentItem, so they see the new state, for
                // example a count of 3 after a fourth item is unselected.
                listener.getCurrentSelectedItemsSize(this@GenericMultiSelectionEditProfileAdapter.currentSelectedItems?.filter { it.selected }?.size)
                listener.getCurrentSelectedItems(this@GenericMultiSelectionEditProfileAdapter.currentSelectedItems?.filter { it.selected })
            }

        }

    }

    /**
     * Receives the selection after each tap, as the selected items and their count.
     */
    interface AdapterListener {
        fun getCurrentSelectedItems(currentSelectedItems: List<GenericItem>?)
        fun getCurrentSelectedItemsSize(value: Int?)
    }
}
