/*
 * Renders one opportunity button from a NewsOpportunityUI: the label comes from the model's
 * optional button title, and the root background, the button's background drawable and its text
 * color follow the tile style. The binding is inflated in the field initializer, so setupView and
 * setOnBtnClickListener can be called right after construction, in either order.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsOpportunityUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetOpportunityItemBinding

class OpportunityWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WidgetOpportunityItemBinding =
        WidgetOpportunityItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(sfdcButton: NewsOpportunityUI) {
        // When the model has no button object, the safe call yields null, and that null is passed
        // to label unchanged.
        binding.opportunityButton.label = sfdcButton.button?.buttonTitle
        setViewColor(sfdcButton)
    }

    /**
     * Each call replaces the earlier listener on the button, and the wrapped lambda receives no
     * arguments.
     */
    fun setOnBtnClickListener(onClick: () -> Unit) =
        binding.opportunityButton.setOnClickListener { onClick() }


    private fun setViewColor(sfdcButton: NewsOpportunityUI) {
        // Only BLACK and GRAY have their own branches; WHITE and every other style go through the
        // else branch, so each call sets all three colors.
        when (sfdcButton.tileStyle) {
            SectionStyle.BLACK -> {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.opportunityButton.setBackgroundResource(R.drawable.btn_opportunity_black)
                binding.opportunityButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
            SectionStyle.GRAY -> {
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.offline_color
                    )
                )
                binding.opportunityButton.setBackgroundResource(R.drawable.btn_opportunity_grey)
                binding.opportunityButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
            else -> {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                binding.opportunityButton.setBackgroundResource(R.drawable.btn_opportunity_white)
                binding.opportunityButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }

        }
    }
}
