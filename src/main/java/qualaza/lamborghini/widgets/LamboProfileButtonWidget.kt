/*
 * Inflates a profile button layout into this ConstraintLayout and gives its title and subtitle
 * fixed label strings at construction. A caller can react only to taps on the arrow image.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetProfileButtonBinding

class LamboProfileButtonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WidgetProfileButtonBinding =
        WidgetProfileButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.txtButtonTitle.label = "your_owner_club"
        binding.txtButtonSubtitle.label = "clubs_widget_subtitle"
    }

    /**
     * Replaces any earlier arrow listener. The callback takes no arguments, so the tapped view is
     * not passed on.
     */
    fun setOnArrowClickListener(onClickListener: () -> Unit) {
        binding.imgArrow.setOnClickListener { onClickListener.invoke() }
    }
}
