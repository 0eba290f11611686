/*
 * Shows GenericItem entries as tappable rows, and each tap flips the item's selected flag in
 * place. setItems replaces the backing list and redraws all rows. Each view holder binds the text
 * and calls themeSelection to paint the selected or unselected look. After every tap the adapter
 * rescans its whole list with getSelectedItems and passes the result to the SelectionListener. The
 * listener therefore always gets the full current selection, not just the single change.
 */
package qualaza.lamborghini.features.profile.generic_item_selection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.widgets.LamboTextView

/**
 * context is used only to resolve colors and drawables in themeSelection. listener is read when a
 * tap happens, so replacing it affects only later taps.
 */
class GenericMultiSelectionAdapter(val context: Context, internal var listener: SelectionListener) :
    RecyclerView.Adapter<GenericMultiSelectionAdapter.GenericItemSelectionViewHolder>() {

    /**
     * The list starts empty, so getItemCount is zero until setItems fills it.
     */
    private var list = mutableListOf<GenericItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GenericItemSelectionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.simple_multi_selection_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: GenericItemSelectionViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * Builds a new list in adapter order. For example, A(selected), B, C(selected) yields [A, C].
     * An empty list, or one with nothing selected, yields an empty list.
     */
    fun getSelectedItems(): List<GenericItem> {
        val selectedItems = mutableListOf<GenericItem>()
        list.forEach { if (it.selected) selectedItems.add(it) }
        return selectedItems
    }

    /**
     * Clearing first makes repeated calls replace the items instead of appending. The GenericItem
     * objects themselves are stored, so later toggles change the caller's objects.
     * notifyDataSetChanged redraws every row because no per-item diff is computed.
     */
    fun setItems(items: List<GenericItem>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both branches set all three views, so a recycled holder never keeps the colors or icon of an
     * item it showed before.
     */
    private fun themeSelection(
        isSelected: Boolean,
        layout: ConstraintLayout,
        textView: LamboTextView,
        imageView: ImageView
    ) {
        if (isSelected) {
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.operation_button_dark_gray))
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_check_on_black
                )
            )
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            textView.setTextColor(ContextCompat.getColor(context, R.color.black))
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_plus_black
                )
            )
        }
    }

    override fun getItemId(position: Int): Long = position.toLong()


    inner class GenericItemSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layout = itemView.findViewById<ConstraintLayout>(R.id.layoutMain)
        private val txtItem = itemView.findViewById<LamboTextView>(R.id.txtItem)
        private val imgChecked = itemView.findViewById<ImageView>(R.id.imgChecked)


        // Runs on every bind, including for recycled holders, so the click listener is replaced
        // each time and always refers to the item now bound.
        fun bind(item: GenericItem) {
            txtItem.text = item.value
            themeSelection(item.selected, layout, txtItem, imgChecked)
            // Tapping an item toggles its selection and reports the current selection
            itemView.setOnClickListener {
                // Flips the flag on the item object, so the state survives scrolling and
                // getSelectedItems sees it. Only this row is repainted, with no notify call.
                item.selected = !item.selected
                themeSelection(item.selected, layout, txtItem, imgChecked)
                listener.onSelectedItemsUpdated(getSelectedItems())
            }
        }
    }

    interface SelectionListener {
        fun onSelectedItemsUpdated(selectedItem: List<GenericItem>)
    }
}
