/*
 * Adapts a list of CarCatalogueFamilyUI entries to RecyclerView rows, each showing the family
 * title in upper case, and tracks one highlighted row by its index. The caller fills the list with
 * updateItems and can move the highlight with updateSelected. Tapping a title moves the highlight
 * itself, rebinds every row and then reports the tapped family through the constructor callback.
 */
package qualaza.lamborghini.ui.virtualcar.carcatalogue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.CarCatalogueFamilyUI
import qualaza.lamborghini.databinding.CarListCatalogueItemBinding

class CarListCatalogueAdapter(
    val context: Context,
    private val onFamilyClickListener: (CarCatalogueFamilyUI) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted once items
     * arrive. It is never checked against listItems, so an index past the end highlights nothing.
     */
    var currentPosition = 0

    var listItems = ArrayList<CarCatalogueFamilyUI>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = CarListCatalogueItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CarListCatalogueItemViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as CarListCatalogueItemViewHolder).bind(position)
    }

    override fun getItemCount() = listItems.size

    /**
     * Replaces the whole list and redraws every row. currentPosition is kept, so after a shorter
     * list the old index may point past the end and leave no row highlighted.
     */
    fun updateItems(carList: List<CarCatalogueFamilyUI>) {
        listItems.clear()
        listItems.addAll(carList)
        notifyDataSetChanged()
    }

    /**
     * Moves the highlight without firing the click callback. Every row rebinds, so the previously
     * highlighted row loses its styling.
     */
    fun updateSelected(position: Int) {
        this.currentPosition = position
        notifyDataSetChanged()
    }

    private fun onFamilyClick(model: CarCatalogueFamilyUI) {
        onFamilyClickListener(model)
    }

    inner class CarListCatalogueItemViewHolder(val binding: CarListCatalogueItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val currentItem = listItems[position]
            // A null title gives null text, which the view shows as empty.
            binding.familyCarName.text = currentItem.title?.uppercase()

            // Both branches set text size, colour and view4 visibility, because a recycled holder
            // keeps whatever its previous bind left on it.
            if (currentPosition == position) {
                binding.view4.visibility = View.VISIBLE
                binding.familyCarName.textSize = 26F
                binding.familyCarName.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                binding.familyCarName.textSize = 16F
                binding.view4.visibility = View.GONE
                binding.familyCarName.setTextColor(ContextCompat.getColor(context, R.color.grey))
            }

            // The listener captures the position and item from bind time. They stay current
            // because every change here rebinds all rows. Tapping row 3 sets currentPosition to 3,
            // restyles all rows, then passes row 3's item to onFamilyClickListener.
            binding.familyCarName.setOnClickListener {
                currentPosition = position
                notifyDataSetChanged()
                onFamilyClick(currentItem)
            }
        }
    }
}
