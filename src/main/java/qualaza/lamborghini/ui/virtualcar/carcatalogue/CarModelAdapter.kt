/*
 * Adapts a list of CarsCatalogCarUI entries to RecyclerView rows that show the car title and
 * report a tap on it through the constructor callback. The list is private and changes only
 * through updateItems, which swaps its whole content and redraws every row; there is no selection
 * state.
 */
package qualaza.lamborghini.ui.virtualcar.carcatalogue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.databinding.CarCatalogueModelItemBinding

class CarModelAdapter(private val onModelClickListener: (CarsCatalogCarUI) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listItems = ArrayList<CarsCatalogCarUI>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = CarCatalogueModelItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CarModelItemViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as CarModelItemViewHolder).bind(position)
    }

    override fun getItemCount() = listItems.size

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * don't reach the rows until updateItems runs again. An empty list leaves no rows.
     */
    fun updateItems(newList: List<CarsCatalogCarUI>) {
        listItems.clear()
        listItems.addAll(newList)
        notifyDataSetChanged()
    }

    inner class CarModelItemViewHolder(val binding: CarCatalogueModelItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val currentItem = listItems[position]
            binding.txtTitle.text = currentItem.title

            // Only the title view takes taps, not the whole row. The item is read at bind time,
            // which holds because every list change rebinds all rows.
            binding.txtTitle.setOnClickListener {
                onModelClickListener.invoke(currentItem)
            }
        }
    }
}
