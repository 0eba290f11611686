/*
 * Full-width grey separator row whose layout is fixed, so binding sets nothing.
 */
package qualaza.lamborghini.features.news.pass.adapter

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ItemSeparatorGreyLargeBinding

class DividerItem : BindableItem<ItemSeparatorGreyLargeBinding>() {

    override fun getLayout() = R.layout.item_separator_grey_large

    override fun initializeViewBinding(view: View): ItemSeparatorGreyLargeBinding {
        return ItemSeparatorGreyLargeBinding.bind(view)
    }

    /**
     * Nothing is bound, so every instance looks identical regardless of position.
     */
    override fun bind(viewBinding: ItemSeparatorGreyLargeBinding, position: Int) {

    }
}
