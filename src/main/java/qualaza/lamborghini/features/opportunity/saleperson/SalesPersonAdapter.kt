/*
 * Shows sales persons as plain text rows in a single-choice list. The OneItemSelectableAdapter
 * base owns the items, the selection and the click callback. This class only builds the row view
 * holder and fills each row from one SalesPersonEntity.
 */
package qualaza.lamborghini.features.opportunity.saleperson

import android.view.LayoutInflater
import android.view.ViewGroup
import qualaza.lamborghini.core.model.network.opportunity.SalesPersonEntity
import qualaza.lamborghini.core.utils.OneItemSelectableAdapter
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.databinding.SimpleTextItemBinding

class SalesPersonAdapter(onItemClicked: (SalesPersonEntity) -> Unit) :
    OneItemSelectableAdapter<SalesPersonEntity>(onItemClicked) {

    class SalePersonViewHolder(val binding: SimpleTextItemBinding) :
        CustomViewHolder<SalesPersonEntity>(binding.root) {
        /**
         * Only the name is shown. The check mark is hidden on every row whatever isSelected says,
         * and isLast is not used. A tap on the row hands this item to the callback.
         */
        override fun bind(
            item: SalesPersonEntity,
            isSelected: Boolean,
            isLast: Boolean,
            onItemClicked: (SalesPersonEntity) -> Unit
        ) {
            binding.imgChecked.hide()
            binding.txtItem.text = item.name
            binding.root.setOnClickListener {
                onItemClicked(item)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomViewHolder<SalesPersonEntity> {
        // Passing false keeps the row off the parent, because RecyclerView attaches each row
        // itself.
        val binding: SimpleTextItemBinding = SimpleTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SalePersonViewHolder(binding)
    }
}
