/*
 * A row that pairs an icon with a formatted description. The constructor inflates the binding and
 * adds its views to this layout, so both setters can be called right after the widget is created.
 */
package qualaza.lamborghini.features.driving_experience.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.core.utils.convertToHTMLFormatted
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.WidgetDrivingExperienceUserGuideDetailsContentBinding

class DrivingExperienceUserGuideDetailsContentWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated views become children of this layout at once and no
     * separate addView is needed.
     */
    private val binding = WidgetDrivingExperienceUserGuideDetailsContentBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )

    fun setDetailsContentImage(@DrawableRes background: Int) {
        binding.ivUserGuideDetailsContentIcon.background =
            ContextCompat.getDrawable(binding.root.context, background)
    }

    fun setDetailsContentDescription(description: String) {
        // Read as a regular expression, the pattern matches the shortest span between two percent
        // signs, so "a %b% c %d%" gives two spans, "b" and "d".
        binding.tvUserGuideDetailsContentDescription.text =
            description.convertToHTMLFormatted("%(.*?)%").toHTML()
    }

}
