/*
 * Shows a count and its label, which the caller sets separately through setCounter and
 * setCounterLabel.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetProfileItemCounterBinding

class WidgetProfileItemCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: WidgetProfileItemCounterBinding

    init {
        // The layout is inflated without being attached and then added with addView, so its root
        // becomes a child of this view.
        binding = WidgetProfileItemCounterBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    /**
     * toString gives the plain decimal number, for example 12 or -3, with no digit grouping.
     */
    fun setCounter(counter: Int) {
        binding.txtCounter.text = counter.toString()
    }

    fun setCounterLabel(label: String) {
        binding.txtCounterLabel.text = label
    }

}
