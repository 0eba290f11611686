/*
 * A row view showing a translated label, a right-hand icon and an optional bottom divider, all set
 * from XML attributes at construction. Each property setter writes straight into the bound layout,
 * so later assignments update the view immediately.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemDateFillableViewBinding

class ItemDateFillableView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the binding's views become children of this layout.
     */
    private val binding: ItemDateFillableViewBinding =
        ItemDateFillableViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The stored key is passed through translateKey before display, so callers assign the key
     * rather than the translated text.
     */
    var text: String? = null
        set(value) {
            field = value
            binding.txt.setText(text.translateKey())
        }

    private var rightIcon: Int = 0
        set(value) {
            field = value
            binding.imvExpand.setImageResource(value)
        }

    var showBottomDivider: Boolean = false
        set(value) {
            field = value
            // INVISIBLE keeps the divider's space, so row height does not change when it is
            // toggled.
            binding.bottomDivider.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemDateFillableView,
            0,
            0
        ).apply {
            try {
                rightIcon = getResourceId(1, 0)
                text = getString(0)
                // The divider is shown unless the attribute turns it off, even though the property
                // itself defaults to false.
                showBottomDivider = getBoolean(2, true)
            } finally {
                recycle()
            }
        }
    }

    fun setLayoutForMediaGallery() {
        binding.txt.setTextColor(binding.txt.context.getColor(R.color.black))
        // A plain float textSize is interpreted in sp.
        binding.txt.textSize = 16f
    }
}
