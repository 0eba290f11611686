/*
 * A container whose only behavior is toggling its main layout between shown and removed.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetProfileRecyclerInfoBinding

class LamboProfileRecyclerInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetProfileRecyclerInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets visibility rather than returning it. Hiding uses GONE, so layoutMain gives up its
     * space, while this widget's own visibility stays unchanged.
     */
    fun isVisible(visible: Boolean) {
        if (visible) {
            binding.layoutMain.visibility = View.VISIBLE
        } else {
            binding.layoutMain.visibility = View.GONE
        }
    }

}
