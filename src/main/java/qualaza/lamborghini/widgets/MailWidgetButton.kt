/*
 * Renders a single button whose label comes from an EmailButtonUI and whose text, stroke and
 * background colors follow the model's section style, with the root layout painted to match the
 * button. The binding is inflated and attached in the field initializer, so the child views exist
 * before any method runs and callers can call setupView and setOnBtnClickListener in either order.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.EmailButtonUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetMailButtonBinding

class MailWidgetButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WidgetMailButtonBinding =
        WidgetMailButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(emailButtonUI: EmailButtonUI) {
        binding.button.text = emailButtonUI.titleButton
        // Colors are applied after the label, and setupView can be called again on a reused view;
        // each call overwrites the label and, for the three handled styles, every color.
        setViewColor(emailButtonUI)
    }

    private fun setViewColor(tile: EmailButtonUI) {
        // Any other style value falls to the empty branch, so the colors set by the layout or by
        // an earlier setupView call stay in place.
        when (tile.tileStyle) {
            SectionStyle.BLACK -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                binding.button.strokeColor =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            }
            SectionStyle.WHITE -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                binding.button.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                binding.button.strokeColor =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.offline_color))
            }
            SectionStyle.GRAY -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.black))
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.disabled_button_color
                    )
                )
                binding.button.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.offline_color
                    )
                )
                binding.button.strokeColor =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_gray))
            }

            else -> {}
        }
    }

    /**
     * Each call replaces the previous listener on the button, and the wrapped lambda takes no View
     * argument.
     */
    fun setOnBtnClickListener(onClick: () -> Unit) =
        binding.button.setOnClickListener { onClick() }
}
