/*
 * A large placeholder widget holding two shimmer views, reported as type BOARD_DIARIES_SHIMMER.
 * The binding is inflated and attached during construction, and startShimmer and stopShimmer
 * always drive both shimmers together.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import qualaza.lamborghini.databinding.WidgetEntrypointPlaceholderBigBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class ShimmerBigWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    WidgetUI(context, attrs, defStyleAttr) {

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.BOARD_DIARIES_SHIMMER
    }

    /**
     * Inflated into this view as the object is built, so the shimmers exist before either method
     * is called.
     */
    private val binding =
        WidgetEntrypointPlaceholderBigBinding.inflate(LayoutInflater.from(context), this, true)

    fun startShimmer() {
        binding.shimmer1.startShimmer()
        binding.shimmer2.startShimmer()
    }

    fun stopShimmer() {
        binding.shimmer1.stopShimmer()
        binding.shimmer2.stopShimmer()
    }
}
