package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsQuoteUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetQuaoteBinding

/**
 * A custom widget view for displaying a quote.
 *
 * This class is responsible for handling the display of a quote in the news app.
 * It extends the [ConstraintLayout] class and is used to set up the view of a quote widget.
 *
 * @param context The context in which the view is displayed.
 * @param attrs The attribute set for the view.
 * @param defStyleAttr The default style attribute for the view.
 */
class CustomQuoteWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached to this view at construction.
     */
    val binding: WidgetQuaoteBinding =
        WidgetQuaoteBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Method to setup the quote widget view with the given quote data.
     *
     * @param quote The quote data model containing the quote information.
     */
    fun setUpWidget(quote: NewsQuoteUI) {
        // BLACK, WHITE and GRAY each set the background, the line and all three text colours. Any
        // other style keeps whatever colours the view already had.
        when (quote.tileStyle) {
            SectionStyle.BLACK -> {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.horizontalLineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.authorText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.roleText.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            SectionStyle.WHITE -> {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                binding.horizontalLineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.authorText.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.roleText.setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            SectionStyle.GRAY -> {
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.light_grey
                    )
                )
                binding.horizontalLineView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                binding.mainText.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.authorText.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.roleText.setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            else -> {
                // Other styles are left unchanged
            }
        }
        binding.mainText.text = quote.mainText
        // The line, author and role are hidden only when both the main text and the author are
        // null or empty. A role text alone does not keep them visible.
        if (quote.mainText.isNullOrEmpty() && quote.authorText.isNullOrEmpty()) {
            binding.horizontalLineView.visibility = View.GONE
            binding.authorText.visibility = View.GONE
            binding.roleText.visibility = View.GONE
        } else {
            binding.horizontalLineView.visibility = View.VISIBLE
            binding.authorText.visibility = View.VISIBLE
            binding.roleText.visibility = View.VISIBLE
            // Author and role text are written only in this branch, so while hidden they keep
            // their previous text.
            binding.authorText.text = quote.authorText
            binding.roleText.text = quote.roleText
        }
        // Margins are applied only when padding is true. A false value does not undo margins set
        // by an earlier call.
        if (quote.padding) {
            // LinearLayout.LayoutParams take effect only if internalLayout's parent is a
            // LinearLayout.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // space_48 is used on the left and right and space_32 on the top and bottom, each
            // converted to whole pixels.
            val leftRightMargin = resources.getDimensionPixelSize(R.dimen.space_48)
            val topBottomMargin = resources.getDimensionPixelSize(R.dimen.space_32)
            layoutParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin)
            binding.internalLayout.layoutParams = layoutParams
        }
    }
}
