/*
 * Renders a brochure tile: a single button whose click is forwarded to the caller, coloured by the
 * item's tile style. setupView is the only entry point. It wires the button first, then picks one
 * palette. setWidgetStyle applies that palette to the root and the button together, working from
 * colour resource ids.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsBrochureUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetBrochureItemBinding

class BrochureWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout at construction, so the child views exist before
     * setupView runs.
     */
    val binding: WidgetBrochureItemBinding =
        WidgetBrochureItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(brochureWidgetView: NewsBrochureUI, onClick: () -> Unit) {
        binding.button.label = "download_brochure"
        binding.button.setOnClickListener { onClick() }

        // Styles not listed here keep the colours from the inflated layout. For example, BLACK
        // gives a black root and button, white text, the white icon and a white outline.
        when (brochureWidgetView.tileStyle) {
            SectionStyle.WHITE -> {
                setWidgetStyle(
                    R.color.white, R.color.black, R.drawable.ic_brochure_black, R.color.disabled_button_color
                )
            }

            SectionStyle.BLACK -> {
                setWidgetStyle(R.color.black, R.color.white, R.drawable.ic_brochure_white, R.color.white)
            }

            SectionStyle.GRAY, SectionStyle.GRAY_DISCLAIMER -> {
                setWidgetStyle(
                    R.color.disabled_button_color, R.color.black, R.drawable.ic_brochure_black, R.color.c_7C7F80
                )
            }

            else -> {}
        }
    }


    private fun setWidgetStyle(
        rootColor: Int, buttonColor: Int, iconRes: Int, strokeColor: Int
    ) {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, rootColor))
        binding.button.setTextColor(ContextCompat.getColor(context, buttonColor))
        binding.button.setBackgroundColor(ContextCompat.getColor(context, rootColor))
        binding.button.setTextColor(ContextCompat.getColor(context, buttonColor))

        // The icon goes on the start side, so it follows layout direction; the three zeros clear
        // the other sides.
        binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        binding.button.strokeColor = ColorStateList.valueOf(resources.getColor(strokeColor, null))
    }
}
