/*
 * Wraps a checkbox and its rules text in one ConstraintLayout, passing checked state, text and
 * clickability straight to the inner views so callers never touch the binding.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetProfileCheckBinding

class LamboProfileCheckWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WidgetProfileCheckBinding =
        WidgetProfileCheckBinding.inflate(LayoutInflater.from(context), this, true)

    fun setChecked(isChecked: Boolean) {
        binding.checkRules.isChecked = isChecked
    }

    fun isChecked() = binding.checkRules.isChecked

    fun setText(text: String) {
        binding.txtRules.text = text
    }

    /**
     * Only changes whether the checkbox accepts taps, without calling super.setEnabled, so the
     * widget's own enabled flag and the text view are left as they were.
     */
    override fun setEnabled(isEnable: Boolean) {
        binding.checkRules.isClickable = isEnable
    }

    /**
     * Reports the checkbox's clickability from setEnabled rather than the view's enabled flag, so
     * the two overrides stay consistent with each other.
     */
    override fun isEnabled() = binding.checkRules.isClickable
}
