/*
 * Shows a list of GenericItem rows and marks the row whose value equals currentSelectedItem's
 * value with bold text and a visible check icon. A tapped row's item is handed to the click
 * callback. Setting the selection or replacing the list rebinds every row.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.SimpleTextEditProfileItemBinding

class GenericItemEditProfileAdapter(
    private val genericItemsList: MutableList<GenericItem>,
    private val onGenericItemClick: (GenericItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any assignment, even of the same item, triggers a full rebind, since the highlight is worked
     * out only in bind.
     */
    var currentSelectedItem: GenericItem? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SimpleTextEditProfileItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GenericItemEditProfileViewHolder(binding)
    }

    override fun getItemCount() = genericItemsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GenericItemEditProfileViewHolder).bind(position)
    }

    /**
     * Clears and refills the list given to the constructor, so that same list object also changes
     * for whoever passed it in.
     */
    fun updateAdapter(genericItems: List<GenericItem>) {
        genericItemsList.clear()
        genericItemsList.addAll(genericItems)
        notifyDataSetChanged()
    }

    inner class GenericItemEditProfileViewHolder(val binding: SimpleTextEditProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val aboutYouCategory = genericItemsList[position]
            // Rows match by value, not by identity, so a selected item from a different instance
            // still highlights its row.
            if (currentSelectedItem?.value == aboutYouCategory?.value) {
                binding.txtItem.typeface = Typeface.DEFAULT_BOLD
                binding.imgChecked.visibility = View.VISIBLE
            } else {
                binding.txtItem.typeface = Typeface.DEFAULT
                binding.imgChecked.visibility = View.GONE
            }
            binding.txtItem.label = translateKey(aboutYouCategory?.value)
            // Set again on every bind, so a recycled row reports the item now shown at its
            // position.
            binding.root.setOnClickListener {
                onGenericItemClick(aboutYouCategory)
            }
        }
    }
}
