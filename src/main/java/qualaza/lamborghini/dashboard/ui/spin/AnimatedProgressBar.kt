package qualaza.lamborghini.dashboard.ui.spin

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The horizontal bar under a SPIN entry, written from its callers: each digit typed sets progress,
 * and the bar moves to the new value with the platform's animation instead of jumping.
 */
class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    override fun setProgress(progress: Int) {
        super.setProgress(progress, true)
    }
}
