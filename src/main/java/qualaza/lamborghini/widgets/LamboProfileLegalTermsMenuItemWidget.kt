/*
 * A menu row whose label and optional icon come from XML attributes. The title attribute is a
 * translation key resolved once at construction, and clicks go through the lambda setter.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetLamboProfileLegalTermsMenuItemBinding

class LamboProfileLegalTermsMenuItemWidget @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    private val binding = WidgetLamboProfileLegalTermsMenuItemBinding.inflate(LayoutInflater.from(ctx), this, true)

    init {
        val attributes = ctx.obtainStyledAttributes(attrs,
            R.styleable.LamboProfileLegalTermsMenuItemWidget)

        // Styleable indices: 1 is the title key, 0 is the icon
        val title = attributes.getString(1)
        val icon = attributes.getDrawable(0)

        // A missing title attribute gives an empty label and no lookup.
        binding.tvLabel.text = title?.let { translateKey(it) } ?: ""

        // Without an icon the image is removed from layout. The typed array is recycled in both
        // branches, after both values have been read.
        if(icon != null){
            binding.mainIcon.show()
            binding.mainIcon.setImageDrawable(icon)
            attributes.recycle()
        } else {
            binding.mainIcon.gone()
            attributes.recycle()
        }
    }

    /**
     * Registers on the binding root, so the whole row takes the tap. Each call replaces the
     * earlier callback.
     */
    fun setOnClickListener(callback: () -> Unit){
        binding.root.setOnClickListener { callback() }
    }

}
