package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import qualaza.lamborghini.databinding.SixButtonWidgetBinding

/**
 * Six-choice selector of the connected services (durations, ranges, speeds): five preset buttons, each
 * showing its value and suffix, and a custom button that opens the caller's picker. The pressed button
 * stays selected.
 */
class SixButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnButtonPressedListener {
        fun onButtonPressed(value: String, index: Int)
    }

    private val binding = SixButtonWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    private val buttons = listOf(binding.button1, binding.button2, binding.button3, binding.button4, binding.button5)
    private var values: Array<String> = emptyArray()
    private var suffixes: Array<String> = emptyArray()
    private var normalListener: OnButtonPressedListener? = null
    private var customListener: (() -> Unit)? = null

    init {
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener {
                select(button)
                normalListener?.onButtonPressed(values.getOrElse(index) { button.text.toString() }, index)
            }
        }
        binding.btnCustom.setOnClickListener {
            select(binding.btnCustom)
            customListener?.invoke()
        }
    }

    /** Values of the preset buttons, in button order; buttons beyond the array are hidden. */
    fun setButtonsValue(values: Array<String>) {
        this.values = values
        refresh()
    }

    /** Suffixes (units) shown after each preset value, in the same order as the values. */
    fun setButtonsSuffix(suffixes: Array<String>) {
        this.suffixes = suffixes
        refresh()
    }

    fun setOnNormalPressedListener(listener: OnButtonPressedListener) {
        normalListener = listener
    }

    fun setOnCustomButtonPressedListener(listener: () -> Unit) {
        customListener = listener
    }

    /** Shows the value chosen in the custom picker on the custom button. */
    fun setCustomButtonText(text: String) {
        binding.btnCustom.label = text
    }

    fun setHasCustomButton(hasCustomButton: Boolean) {
        binding.btnCustom.visibility = if (hasCustomButton) View.VISIBLE else View.GONE
    }

    private fun refresh() {
        buttons.forEachIndexed { index, button ->
            val value = values.getOrNull(index)
            button.visibility = if (value != null) View.VISIBLE else View.GONE
            button.text = listOfNotNull(value, suffixes.getOrNull(index)).joinToString(" ")
        }
    }

    private fun select(pressed: View) {
        (buttons + binding.btnCustom).forEach { it.isSelected = it == pressed }
    }
}
