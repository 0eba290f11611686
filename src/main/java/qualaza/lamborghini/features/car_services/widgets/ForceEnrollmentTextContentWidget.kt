/*
 * Shows a forced enrollment content card made of a title and a first description, each setter
 * writing its string straight into the label of the matching view.
 */
package qualaza.lamborghini.features.car_services.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetForceEnrollmentTextContentBinding

class ForceEnrollmentTextContentWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached at construction, so both setters can be called right after the view is
     * created.
     */
    private val binding: WidgetForceEnrollmentTextContentBinding =
        WidgetForceEnrollmentTextContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContentTitle(title: String) {
        binding.tvContentTitle.label = title
    }

    fun setContentFirstDescription(descr: String) {
        binding.tvContentFirstDescription.label = descr
    }

}
