/*
 * Renders a text tile with an optional subheading, title and body, hiding each one when its string
 * is null or empty, and then colors the tile from tileStyle. setupView first decides visibility,
 * text and margins, and then applies colors. The body is passed through toHTML before display,
 * while the other two are set as plain text.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsTextUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.WidgetTextItemBinding

class TextWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = WidgetTextItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(newsTextUI: NewsTextUI) {

        setViewVisibility(newsTextUI)

        setViewColor(newsTextUI)
    }

    /**
     * tvTitle carries subHeading and tvMainTitle carries title, despite what the view names
     * suggest.
     */
    private fun setViewVisibility(newsTextUI: NewsTextUI) {
        if (newsTextUI.subHeading.isNullOrEmpty()) {
            binding.tvTitle.visibility = GONE
        } else {
            binding.tvTitle.visibility = VISIBLE
            binding.tvTitle.text = newsTextUI.subHeading
        }

        if (newsTextUI.title.isNullOrEmpty()) {
            binding.tvMainTitle.visibility = GONE
        } else {
            binding.tvMainTitle.visibility = VISIBLE
            binding.tvMainTitle.text = newsTextUI.title
        }

        if (newsTextUI.body.isNullOrEmpty()) {
            binding.tvBody.visibility = GONE
        } else {
            binding.tvBody.visibility = VISIBLE
            binding.tvBody.text = newsTextUI.body.toHTML()
        }

        // When neither heading is shown, the body is the top visible text, so its margins are set
        // through pxToDp of 0. The cast throws if the body's layout params are not
        // MarginLayoutParams.
        if (newsTextUI.title.isNullOrEmpty() && newsTextUI.subHeading.isNullOrEmpty()) {
            binding.tvBody.layoutParams = (binding.tvBody.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    ScreenUtils.pxToDp(0, context),
                    ScreenUtils.pxToDp(0, context),
                    ScreenUtils.pxToDp(0, context),
                    ScreenUtils.pxToDp(0, context)
                )
            }
        }

        // Without a subheading the main title sits at the top, so its margins are set the same
        // way. With a title but no subheading, the body keeps its margins.
        if (newsTextUI.subHeading.isNullOrEmpty()) {
            binding.tvMainTitle.layoutParams = (binding.tvMainTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    ScreenUtils.pxToDp(0, context),
                    ScreenUtils.pxToDp(0, context),
                    ScreenUtils.pxToDp(0, context),
                    ScreenUtils.pxToDp(0, context)
                )
            }
        }
    }


    /**
     * GRAY_DISCLAIMER uses one low_gray color for all three texts on a white background. Any
     * unlisted style leaves the current colors unchanged.
     */
    private fun setViewColor(newsTextUI: NewsTextUI) {
        when (newsTextUI.tileStyle) {
            SectionStyle.GRAY_DISCLAIMER -> {
                setColorWidget(R.color.white, R.color.low_gray, R.color.low_gray, R.color.low_gray)
            }

            SectionStyle.BLACK -> {
                setColorWidget(R.color.black, R.color.white, R.color.white, R.color.white)
            }

            SectionStyle.WHITE -> {
                setColorWidget(R.color.white, R.color.c_7C7F80, R.color.c_7C7F80, R.color.black)
            }

            SectionStyle.GRAY -> {
                setColorWidget(R.color.offline_color, R.color.c_7C7F80, R.color.c_7C7F80, R.color.black)
            }

            else -> {}
        }
    }

    /**
     * Arguments are color resource ids. titleColor goes to tvTitle (the subheading) and mainTitle
     * goes to tvMainTitle (the title). So in WHITE and GRAY the title is black, while the
     * subheading and body share c_7C7F80.
     */
    private fun setColorWidget(rootColor: Int, bodyColor: Int, titleColor: Int, mainTitle: Int) {
        binding.rootTextModuleLayout.setBackgroundColor(ContextCompat.getColor(context, rootColor))
        binding.tvBody.setTextColor(ContextCompat.getColor(context, bodyColor))
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        binding.tvMainTitle.setTextColor(ContextCompat.getColor(context, mainTitle))
    }
}
