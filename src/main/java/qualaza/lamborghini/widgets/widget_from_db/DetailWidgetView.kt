/*
 * Renders a detail tile as one button that shows the item's label and passes the item back to the
 * caller on click. setupView sets the text, then setStyle chooses a palette from the tile style
 * and hands it to setColors. setStyle resolves the background and text colours itself but passes
 * the stroke as a resource id, which setColors resolves, so a new style branch must follow that
 * split.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsDetailUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetDetailItemBinding

class DetailWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WidgetDetailItemBinding =
        WidgetDetailItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(
        newsDetailUI: NewsDetailUI, detailOnClick: (NewsDetailUI) -> Unit
    ) {
        // A null label falls back to a translated key, while an empty label is kept as it is.
        binding.detailButton.text = newsDetailUI.label ?: "vts_contact_your_dealer".translateKey()
        setStyle(newsDetailUI)

        binding.detailButton.setOnClickListener { detailOnClick(newsDetailUI) }

    }

    private fun setStyle(newsDetailUI: NewsDetailUI) {
        // Marketplace details get no phone icon
        val showStroke = newsDetailUI.type?.lowercase() != "marketplace"
        // GRAY_DISCLAIMER and any other style reach the empty branch and keep the layout's own
        // colours.
        when (newsDetailUI.tileStyle) {
            SectionStyle.WHITE -> {
                setColors(
                    ContextCompat.getColor(context, R.color.white),
                    ContextCompat.getColor(context, R.color.black),
                    R.drawable.ic_black_phone,
                    showStroke,
                    R.color.offline_color
                )
            }

            SectionStyle.BLACK -> {
                setColors(
                    ContextCompat.getColor(context, R.color.black),
                    ContextCompat.getColor(context, R.color.white),
                    R.drawable.ic_white_phone,
                    showStroke,
                    R.color.white
                )
            }

            SectionStyle.GRAY -> {
                setColors(
                    ContextCompat.getColor(context, R.color.c_7C7F80),
                    ContextCompat.getColor(context, R.color.black),
                    R.drawable.ic_black_phone, showStroke,
                    R.color.offline_color
                )
            }

            else -> {}
        }
    }

    private fun setColors(
        backgroundColor: Int, textColor: Int, iconDrawable: Int, showBtn: Boolean, strokeColor: Int
    ) {
        binding.root.setBackgroundColor(backgroundColor)
        binding.detailButton.setTextColor(textColor)
        binding.detailButton.setBackgroundColor(backgroundColor)
        binding.detailButton.strokeColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, strokeColor))
        // When the flag is false the compound drawable is left untouched, while the background,
        // text and stroke are always set.
        if (showBtn) {
            binding.detailButton
                .setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, 0, 0, 0)
        }

    }

}
