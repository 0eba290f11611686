/*
 * Shows a shimmer placeholder in place of the operation button. startAnimation applies the Shimmer
 * returned by getLoadingShimmer to the layout, and stopAnimation halts it.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.databinding.WidgetOperationButtonLoadingBinding

class OperationButtonWidgetLoading@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * ConstraintLayout during construction.
     */
    private val binding = WidgetOperationButtonLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    fun startAnimation(){
        binding.shimmerLay.setShimmer(context.getLoadingShimmer())
    }
    fun stopAnimation(){
        binding.shimmerLay.stopShimmer()
    }

    }
