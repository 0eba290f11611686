/*
 * Shows search results as rows of descriptions. setData replaces the held list and redraws every
 * row. Each holder inflates one row layout, and binding gives it the item at that position. The
 * holder writes the item's description and routes a tap to the listener passed in at construction.
 */
package qualaza.lamborghini.features.virtual_manual.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMItem
import qualaza.lamborghini.databinding.ItemVirtualManualBinding

class VMItemAdapter (
    private val onItemClickListener: (VMItem) -> Unit,
    ) : RecyclerView.Adapter<VMItemAdapter.VMItemHolder>() {

    /**
     * Owned by the adapter: setData copies the caller's elements into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private val items = mutableListOf<VMItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VMItemHolder {
        val binding = ItemVirtualManualBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VMItemHolder(binding)
    }

    override fun onBindViewHolder(holder: VMItemHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun setData(items: List<VMItem>) {
        this.items.clear()
        this.items.addAll(items)
        // The list is replaced as a whole with no diff, so every row is rebound, and an empty
        // input clears all rows.
        notifyDataSetChanged()
    }

    inner class VMItemHolder(private val binding: ItemVirtualManualBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VMItem) {
            binding.txtDescription.text = item.description
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows and not the one it held before.
            binding.root.setOnClickListener { onItemClickListener(item) }
        }

    }


}
