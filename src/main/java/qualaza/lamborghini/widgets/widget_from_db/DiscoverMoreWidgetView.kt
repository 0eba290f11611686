/*
 * Renders a fixed-text discover-more button tile whose colours follow the item's tile style. This
 * class sets no click listener on the button. setupView translates the label, then passes a
 * background and a text colour resource to setWidgetStyle.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsDiscoverMoreUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetDiscoverMoreItemBinding

class DiscoverMoreWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WidgetDiscoverMoreItemBinding =
        WidgetDiscoverMoreItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(newsDiscoverMoreUI: NewsDiscoverMoreUI) {
        binding.button.text = "discover_more".translateKey()

        // Unlisted styles keep the inflated layout's colours, and GRAY and GRAY_DISCLAIMER share
        // the light grey palette.
        when (newsDiscoverMoreUI.tileStyle) {
            SectionStyle.WHITE -> {
                setWidgetStyle(R.color.white, R.color.black)
            }

            SectionStyle.BLACK -> {
                setWidgetStyle(R.color.black, R.color.white)
            }

            SectionStyle.GRAY, SectionStyle.GRAY_DISCLAIMER -> {
                setWidgetStyle(R.color.light_grey, R.color.black)
            }

            else -> {}
        }
    }


    private fun setWidgetStyle(
        rootColor: Int, buttonColor: Int
    ) {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, rootColor))
        binding.button.setTextColor(ContextCompat.getColor(context, buttonColor))
        binding.button.setBackgroundColor(ContextCompat.getColor(context, rootColor))
        binding.button.setTextColor(ContextCompat.getColor(context, buttonColor))
        // The outline reuses the text colour, so for BLACK the button is black with white text and
        // a white outline.
        binding.button.strokeColor = ColorStateList.valueOf(resources.getColor(buttonColor, null))
    }
}
