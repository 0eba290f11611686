/*
 * Renders one news link as a button. setupView sets the button text, colors the button and the
 * background from the item's tileStyle, and wires a click that hands the link string to the
 * caller.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsLinkUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetLinkItemBinding

class LinkWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

     /**
      * Public, so callers can reach the inflated views directly.
      */
     val binding = WidgetLinkItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(newsLinkUI: NewsLinkUI, clickLink: (String) -> Unit) {
        binding.button.text = newsLinkUI.linkName

        setViewColor(newsLinkUI)

        binding.button.setOnClickListener {
            // The link is read when the button is clicked. A null link makes the click do nothing.
            newsLinkUI.link?.let { clickLink.invoke(it) }
        }

    }


    private fun setViewColor(newsLinkUI: NewsLinkUI) {
        // Each style sets text color, root background, button background and stroke together. Any
        // other tileStyle value leaves the colors from the layout or from an earlier setupView
        // call on this view. Example: GRAY gives black text and a dark_gray stroke on an
        // offline_color button over a disabled_button_color background.
        when (newsLinkUI.tileStyle) {
            SectionStyle.BLACK -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            }

            SectionStyle.WHITE -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                binding.button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.offline_color))
            }

            SectionStyle.GRAY -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled_button_color))
                binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.offline_color))
                binding.button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_gray))
            }

            else -> {}
        }
    }


}
