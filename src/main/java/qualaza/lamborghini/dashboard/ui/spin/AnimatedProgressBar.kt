package qualaza.lamborghini.dashboard.ui.spin

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Horizontal progress bar of the S-PIN entry: each new progress (one step per digit typed) is animated
 * from the previous one.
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
