/*
 * Inflates the widget_text layout into this ConstraintLayout and forwards three setters to its
 * children: a label, an icon drawable resource, and a loading switch that swaps the label for the
 * shimmer layout and back.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import qualaza.lamborghini.databinding.WidgetTextBinding
import androidx.constraintlayout.widget.ConstraintLayout

class LamboTextEntryPoint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WidgetTextBinding = WidgetTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLabel(label: String) {
        binding.txtGo.label = label
    }

    fun setIcon(icon: Int) {
        binding.imgGo.setImageResource(icon)
    }

    /**
     * When false, the shimmer is stopped before it is hidden and the label returns. When true, the
     * shimmer layout is only made visible and the label is removed from layout with GONE.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.shimmerLay.visibility = View.VISIBLE
            binding.txtGo.visibility = View.GONE
        } else {
            binding.shimmerLay.stopShimmer()
            binding.shimmerLay.visibility = View.GONE
            binding.txtGo.visibility = View.VISIBLE
        }
    }
}
