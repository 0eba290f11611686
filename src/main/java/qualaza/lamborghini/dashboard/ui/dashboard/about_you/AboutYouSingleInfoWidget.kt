/*
 * Shows one label-and-value row with an optional icon beside the value. The layout is inflated
 * into the widget when it is built, and callers then fill it through setInfo, recolour the value
 * and react to taps on the value area.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.about_you

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetAboutYouSingleInfoBinding

class AboutYouSingleInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the row's views become children of this layout as soon
     * as the widget is constructed.
     */
    val binding =
        WidgetAboutYouSingleInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(label: String, value: String?, @DrawableRes valueIcon: Int? = null) {
        binding.tvAboutYouInfoLabel.label = label
        binding.tvAboutYouInfoValue.label = value

        // A null icon hides the image view and drops the value's right padding, while a given
        // resource id is set as the image view's background.
        if (valueIcon != null) {
            binding.ivAboutYouInfoValue.show()
            binding.ivAboutYouInfoValue.setBackgroundResource(valueIcon)
        } else {
            binding.ivAboutYouInfoValue.gone()
            // Without an icon the value text no longer needs its right-side spacing
            binding.tvAboutYouInfoValue.setPadding(
                binding.tvAboutYouInfoValue.paddingLeft,
                binding.tvAboutYouInfoValue.paddingTop,
                0,
                binding.tvAboutYouInfoValue.paddingBottom
            )
        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it against the widget's
     * context.
     */
    fun setValueTextColor(@ColorRes color: Int){ binding.tvAboutYouInfoValue.setTextColor(ContextCompat.getColor(context, color))}

    fun setOnValueClickListener(onClick: () -> Unit) = binding.clAboutYouInfoValueContainer.setOnClickListener{onClick()}

}
