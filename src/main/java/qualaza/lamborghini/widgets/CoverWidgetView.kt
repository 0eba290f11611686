package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.core.utils.capitalizeWords
import qualaza.lamborghini.databinding.WidgetCoverItemBinding

/**
 * The CoverWidgetView class represents a custom view widget used for displaying news covers.
 * It extends the ConstraintLayout class and provides functionalities to set up and display news cover information.
 *
 * @param context The context in which the view is created.
 * @param attrs The attribute set of the view.
 * @param defStyleAttr The default style attribute.
 */
class CoverWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WidgetCoverItemBinding = WidgetCoverItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Initialize the cover view with the given news cover data, pass, and agenda information, and set up event handlers.
     *
     * @param newsCoverUI The news cover data to be displayed.
     * @param passUI The pass information to be displayed.
     * @param hasAgenda Indicates if the agenda button should be shown.
     * @param canRedeemPass Indicates if the pass button should be shown as a redeem pass button.
     * @param onPassClick The event handler for when the pass button is clicked.
     * @param onAgendaClick The event handler for when the agenda button is clicked.
     * @param onRedeemPassClicked The event handler for when the redeem pass button is clicked.
     * @param hasBenefits When true, the cover date is not set.
     */
    fun setupView(
        newsCoverUI: NewsCoverUI,
        passUI: PassUI?,
        hasAgenda: Boolean,
        canRedeemPass: Boolean,
        onPassClick: (passUI: PassUI?) -> Unit,
        onAgendaClick: (passUI: PassUI) -> Unit,
        onRedeemPassClicked: () -> Unit,
        hasBenefits: Boolean = false
    ) {

        binding.coverTitle.text = newsCoverUI.title

        // With benefits, coverDate keeps whatever text it already had.
        if (!hasBenefits)
            // If capitalizeWords throws, the raw date is shown instead.
            binding.coverDate.text = try {
                newsCoverUI.date?.capitalizeWords()
            } catch (e: java.lang.Exception) {
                newsCoverUI.date
            }

        binding.ivNews.resourceUrl = newsCoverUI.image

        // The button is reset to hidden first, so a repeated setupView call without a pass or
        // redemption does not leave an earlier button showing.
        binding.passButton.visibility = GONE

        if (passUI?.pass != null) {
            binding.passButton.label = "show_ticket"
            binding.passButton.visibility = VISIBLE
            binding.passButton.setOnClickListener { onPassClick(passUI) }
        }

        // This runs after the pass branch, so when both apply the redeem label and listener
        // replace the show-ticket ones.
        if (canRedeemPass) {
            binding.passButton.visibility = VISIBLE
            binding.passButton.label = "redeem_pass_button"
            binding.passButton.setOnClickListener { onRedeemPassClicked() }
        }

        if (hasAgenda) {
            binding.agendaButton.visibility = VISIBLE
            // With a null passUI the agenda button is visible, but a click does nothing.
            binding.agendaButton.setOnClickListener { passUI?.let(onAgendaClick) }
        } else {
            binding.agendaButton.visibility = GONE
        }
    }
}
