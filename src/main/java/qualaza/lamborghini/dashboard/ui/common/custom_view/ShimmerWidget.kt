package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import qualaza.lamborghini.databinding.WidgetEntryPointPlaceholderBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

/**
 * Loading placeholder of a home or dashboard widget: the entry-point placeholder with its shimmer running.
 * It stands in the widget list as the type it is given (a PILOPA_SHIMMER on the home page).
 */
class ShimmerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private var homeWidgetType: HomeWidgetType = HomeWidgetType.PILOPA_SHIMMER

    private val binding =
        WidgetEntryPointPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.shimmerLayout.startShimmer()
    }

    fun startShimmer() {
        binding.shimmerLayout.startShimmer()
    }

    fun stopShimmer() {
        binding.shimmerLayout.stopShimmer()
    }

    /** Lays the placeholder's card edge to edge in the widget that holds it (the driving experience cards). */
    fun disableMargin() {
        (binding.cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(0, 0, 0, 0)
            binding.cardView.layoutParams = this
        }
    }

    fun setHomeWidgetType(type: HomeWidgetType) {
        homeWidgetType = type
    }

    override fun getWidgetType(): HomeWidgetType = homeWidgetType
}
