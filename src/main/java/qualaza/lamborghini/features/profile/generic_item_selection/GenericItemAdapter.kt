/*
 * Supplies rows for a single-choice list of GenericItem values. The base OneItemSelectableAdapter
 * decides which row is selected and which is last. This adapter only inflates the row layout and
 * lets each holder style itself from those flags. A tap on a row hands its item to the click
 * callback given at construction.
 */
package qualaza.lamborghini.features.profile.generic_item_selection

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.utils.OneItemSelectableAdapter
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.widgets.LamboTextView

class GenericItemAdapter(
    onItemClicked: (GenericItem) -> Unit
) : OneItemSelectableAdapter<GenericItem>(onItemClicked) {

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder<GenericItem> {
        return GenericItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.simple_text_item, parent, false)
        )
    }

    class GenericItemViewHolder(itemView: View) : OneItemSelectableAdapter.CustomViewHolder<GenericItem>(itemView) {
        private val txtItem = itemView.findViewById<LamboTextView>(R.id.txtItem)
        private val imgChecked = itemView.findViewById<ImageView>(R.id.imgChecked)
        private val divider = itemView.findViewById<View>(R.id.vDivider)

        override fun bind(
            item: GenericItem,
            isSelected: Boolean,
            isLast: Boolean,
            onItemClicked: (GenericItem) -> Unit
        ) {
            txtItem.text = item.value
            // Both branches set the typeface and checkmark visibility because holders are
            // recycled. Setting them only for the selected case would leave a previous row's bold
            // text or checkmark on an unselected row, and the divider below follows the same rule.
            if (isSelected) {
                txtItem.setTypeface(txtItem.typeface, Typeface.BOLD)
                imgChecked.visibility = View.VISIBLE
            } else {
                txtItem.setTypeface(txtItem.typeface, Typeface.NORMAL)
                imgChecked.visibility = View.GONE
            }
            if (isLast) {
                divider.gone()
            } else {
                divider.visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                onItemClicked.invoke(item)
            }
        }
    }
}
