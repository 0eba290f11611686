/*
 * Shows profile completion as a progress bar inside a ConstraintLayout, turning the caller's
 * Double progress into the bar's integer value.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetProfileCompletionLoaderBinding
import kotlin.math.roundToInt

class LamboProfileCompletionLoaderWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WidgetProfileCompletionLoaderBinding =
        WidgetProfileCompletionLoaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * roundToInt rounds half up, so 42.5 becomes 43 and 42.4 becomes 42, while a NaN argument
     * throws IllegalArgumentException.
     */
    fun setLoader(progress: Double) {
        binding.progressProfile.progress = progress.roundToInt()
    }
}
