/*
 * A LinearLayout that holds one inflated manual-entry row; setData sets its text, picks which slot
 * shows the optional remote icon, and wires the row's click.
 */
package qualaza.lamborghini.features.virtual_manual.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import qualaza.lamborghini.databinding.ItemVirtualManualBinding

class VirtualManualItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ItemVirtualManualBinding
    init {
        // The row is inflated without being attached and then added here, so the row layout
        // becomes this view's only child.
        binding = ItemVirtualManualBinding.inflate(LayoutInflater.from(context), this, false)

        addView(binding.root)
    }

    fun setData(text: String, iconUrl: String?, iconPosition: String?, onClickListener: OnClickListener) {
        binding.txtDescription.text = text

        // Each call first goes back to the default of arrow only, so a repeat call never keeps an
        // icon from earlier data.
        binding.imvIcon.isVisible = false
        binding.imvRight.isVisible = false
        binding.imvArrow.isVisible = true
        if (iconUrl != null) {
            // Only the exact string right puts the icon in the right slot in place of the arrow;
            // null or any other value puts it on the left, beside the arrow.
            if (iconPosition == "right") {
                binding.imvRight.isVisible = true
                binding.imvArrow.isVisible = false
                binding.imvRight.resourceUrl = iconUrl
            } else {
                binding.imvRight.isVisible = false
                binding.imvIcon.isVisible = true
                binding.imvIcon.resourceUrl = iconUrl
            }
        } else {
            binding.imvIcon.isVisible = false

        }

        binding.root.setOnClickListener(onClickListener)

    }
}
