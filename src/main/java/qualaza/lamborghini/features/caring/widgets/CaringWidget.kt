/*
 * Inflates the support card layout and sets the label property of its title and description views
 * to the keys need_support and need_support_description.
 */
package qualaza.lamborghini.features.caring.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetCaringBinding

class CaringWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = WidgetCaringBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding) {
            tvCaringTitle.label = "need_support"
            tvCaringDescr.label = "need_support_description"
        }
    }

}
