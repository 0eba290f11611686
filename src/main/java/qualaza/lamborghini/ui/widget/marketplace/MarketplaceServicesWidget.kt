/*
 * Home widget view that inflates the marketplace services card into itself, sends taps on it to a
 * caller's callback, and can push the card down by a dimension resource.
 */
package qualaza.lamborghini.ui.widget.marketplace

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import qualaza.lamborghini.databinding.WidgetMarketplaceServicesEntryPointBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class MarketplaceServicesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private val binding = WidgetMarketplaceServicesEntryPointBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun setWidget(onItemClicked : () -> Unit) {
        binding.root.setOnClickListener {
            onItemClicked.invoke()
        }
    }

    /**
     * marginTop is a dimension resource id that is converted to whole pixels. The card stays
     * unchanged unless its parent gives it ConstraintLayout params.
     */
    fun addMarginTop(marginTop : Int) {
        val layoutParams = binding.marketplaceCard.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            binding.marketplaceCard.apply {
                layoutParams.topMargin = resources.getDimension(marginTop).toInt()
                // Reassigning the params makes the view apply the new margin.
                this.layoutParams = layoutParams
            }
        }
    }

    override fun getWidgetType() = HomeWidgetType.MARKETPLACE_SERVICES
}
