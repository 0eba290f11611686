package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import qualaza.lamborghini.core.utils.translateKey

/**
 * A row of six choice buttons, written from its callers: each of the first five shows a value
 * over its suffix (e.g. "30" over "min"); the sixth is the custom button, which opens a picker and
 * then shows the text the caller sets. Without a custom button the sixth is a sixth value.
 * The pressed button stays selected until another one is pressed.
 */
class SixButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnButtonPressedListener {
        fun onButtonPressed(text: String, position: Int)
    }

    private val buttons = List(BUTTONS) { TextView(context) }
    private var values: Array<String> = emptyArray()
    private var suffixes: Array<String> = emptyArray()
    private var customText: String? = null
    private var hasCustomButton = true
    private var selected = -1
    private var onNormalPressed: OnButtonPressedListener? = null
    private var onCustomPressed: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        buttons.forEachIndexed { index, button ->
            button.gravity = Gravity.CENTER
            button.setOnClickListener { press(index) }
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        refresh()
    }

    fun setHasCustomButton(hasCustomButton: Boolean) {
        this.hasCustomButton = hasCustomButton
        refresh()
    }

    fun setButtonsValue(values: Array<String>) {
        this.values = values
        refresh()
    }

    fun setButtonsSuffix(suffixes: Array<String>) {
        this.suffixes = suffixes
        refresh()
    }

    /** The custom button shows this text once the caller's picker has given a value. */
    fun setCustomButtonText(text: String) {
        customText = text
        refresh()
    }

    fun setOnNormalPressedListener(listener: OnButtonPressedListener) {
        onNormalPressed = listener
    }

    fun setOnCustomButtonPressedListener(listener: () -> Unit) {
        onCustomPressed = listener
    }

    private fun isCustom(index: Int) = hasCustomButton && index == BUTTONS - 1

    private fun press(index: Int) {
        selected = index
        refresh()
        if (isCustom(index)) onCustomPressed?.invoke()
        else onNormalPressed?.onButtonPressed(values.getOrElse(index) { "" }, index)
    }

    private fun refresh() {
        buttons.forEachIndexed { index, button ->
            button.text = if (isCustom(index)) customText ?: "custom".translateKey()
            else listOf(values.getOrNull(index), suffixes.getOrNull(index)).filterNotNull().joinToString("\n")
            button.isSelected = index == selected
            button.setTextColor(if (index == selected) Color.WHITE else Color.BLACK)
            button.setBackgroundColor(if (index == selected) Color.BLACK else Color.LTGRAY)
        }
    }

    private companion object {
        const val BUTTONS = 6
    }
}
