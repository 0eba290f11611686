/*
 * Renders a technical-spec tile holding one button, whose label comes from a translation key and
 * whose click is forwarded to the caller's callback. setupView sets the label, colors the tile
 * from tileStyle through setViewColor, and then attaches the click listener.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsTechSpecUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetTechItemBinding

class TechWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = WidgetTechItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * adapterOnClick is invoked with no arguments on each tap. Calling setupView again replaces
     * the previous click listener.
     */
    fun setupView(techSpecUI: NewsTechSpecUI, adapterOnClick: () -> Unit) {

        binding.button.text = "full_technical_details".translateKey()

        setViewColor(techSpecUI)

        binding.button.setOnClickListener {
            adapterOnClick()
        }
    }

    /**
     * Only BLACK, WHITE and GRAY change anything; any other style leaves the existing colors as
     * they are.
     */
    fun setViewColor(techSpecUI: NewsTechSpecUI) {
        when (techSpecUI.tileStyle) {
            SectionStyle.BLACK -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.white))

                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.black
                    )
                )

                binding.button.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.black
                    )
                )

                // Stroke colors are resolved through resources.getColor with a null theme, while
                // the other colors go through ContextCompat with the view's context.
                binding.button.setStrokeColor(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white,
                            null
                        )
                    )
                )
            }

            SectionStyle.WHITE -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.black))

                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )

                binding.button.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )

                // On WHITE the button fill matches the root background, and the outline takes
                // offline_color.
                binding.button.setStrokeColor(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.offline_color,
                            null
                        )
                    )
                )
            }

            // GRAY sets only the button text and root colors. The button's background and stroke
            // keep whatever they had, either from the layout or from an earlier call with another
            // style.
            SectionStyle.GRAY -> {
                binding.button.setTextColor(ContextCompat.getColor(context, R.color.black))

                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.light_grey
                    )
                )
            }

            else -> {}
        }
    }
}
