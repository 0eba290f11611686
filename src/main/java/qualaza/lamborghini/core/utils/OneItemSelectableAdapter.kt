package qualaza.lamborghini.core.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Tracks one selected item, compared with ==. Clicks do not change the selection; the callback
 * must call setSelectedItem.
 */
abstract class OneItemSelectableAdapter<T>(
    private val onItemClicked: (T) -> Unit
) : RecyclerView.Adapter<OneItemSelectableAdapter.CustomViewHolder<T>>() {

    private val itemsList = mutableListOf<T>()
    private var selectedItem: T? = null

    override fun getItemCount(): Int = itemsList.size

    override fun onBindViewHolder(holder: CustomViewHolder<T>, position: Int) {
        itemsList[position].let {
            // isLast lets the holder style the final row differently.
            holder.bind(it, it == selectedItem, position == itemCount - 1, onItemClicked)
        }
    }

    abstract class CustomViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Binds the data to the View.
         * @param item data to be passed to the click listener of the View,
         * the data will be returned so the implementation can decide on how to manage selection
         * @param isSelected when true will change the view to look like selected
         * @param isLast true when the item is the last one of the list
         * @param onItemClicked receive the selected [item]
         */
        abstract fun bind(
            item: T,
            isSelected: Boolean,
            isLast: Boolean,
            onItemClicked: (T) -> Unit
        )
    }

    /**
     * Set the items on the Data set for this Adapter.
     * @param items new set of items that will be used by the Data Set
     */
    fun setItems(items: List<T>) {
        // The items are copied, so later changes to the caller's list do not reach the adapter.
        itemsList.clear()
        itemsList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Set the selected item on the Data set for this Adapter.
     * Calling notifyDataSetChanged will change the view according to the new selection
     * @param item new selected item
     */
    fun setSelectedItem(item: T) {
        // The item need not be in the list, in which case no row shows as selected. The full
        // refresh redraws both the old and the new selection.
        selectedItem = item
        notifyDataSetChanged()
    }
}
