/*
 * A custom view that inflates a numeric keypad into itself and reports taps through two nullable
 * callbacks: one gets a digit string, the other fires for delete. Each digit button sends its own
 * current label, so the value emitted is whatever the button displays. Three styling methods
 * return the view so calls can be chained. setButtonsBackgroundDrawable returns nothing.
 */
package qualaza.lamborghini.dashboard.ui.spin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import qualaza.lamborghini.databinding.LamborghiniNumberKeyboardBinding

class LamborghiniNumberKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LamborghiniNumberKeyboardBinding
    /**
     * Holds only the ten digit buttons, so the styling loops never touch btnDel. It is assigned in
     * init, before any method can run.
     */
    private var buttonsList: List<Button>? = null
    var onKeyClicked: ((value: String) -> Unit)? = null
    var onDeleteClicked: (() -> Unit)? = null

    init {
        // Attaching to this view makes the inflated layout's views children of this
        // ConstraintLayout.
        binding = LamborghiniNumberKeyboardBinding.inflate(LayoutInflater.from(context), this, true)


        buttonsList = listOf(
            binding.btn0,
            binding.btn1,
            binding.btn2,
            binding.btn3,
            binding.btn4,
            binding.btn5,
            binding.btn6,
            binding.btn7,
            binding.btn8,
            binding.btn9,
        ).onEach { button ->
            button.setOnClickListener {
                // The label is read at tap time, so relabelling a button changes the value it
                // emits. If no callback is set, the tap does nothing.
                onKeyClicked?.invoke(button.text.toString())
            }
        }
        binding.btnDel.setOnClickListener { onDeleteClicked?.invoke() }
    }


    fun setButtonsBackground(@ColorRes color: Int): LamborghiniNumberKeyboard {
        buttonsList?.onEach {
            it.backgroundTintList = ContextCompat.getColorStateList(context, color)
        }
        // The delete key loses its background and gets no tint, so it looks different from the
        // digit keys.
        binding.btnDel.background = null
        return this
    }


    fun setButtonsTextColor(@ColorRes colorId: Int): LamborghiniNumberKeyboard {
        buttonsList?.onEach {
            it.setTextColor(ContextCompat.getColor(context, colorId))
        }
        return this
    }

    fun setBackButtonColor(@ColorRes colorId: Int): LamborghiniNumberKeyboard {
        // Only the delete key is recoloured, through a color filter rather than a text color.
        binding.btnDel.setColorFilter(ContextCompat.getColor(context, colorId))
        return this
    }

    fun setButtonsBackgroundDrawable(@DrawableRes id: Int) {
        buttonsList?.onEach {
            it.background = null
            it.setBackgroundResource(id)
        }
    }

    /**
     * super is not called, so the container's own enabled state stays the same and only the eleven
     * buttons change.
     */
    override fun setEnabled(enabled: Boolean) {
        // Builds a fresh list of the same ten digit buttons as buttonsList and does not use that
        // field.
        val buttons = listOf(
            binding.btn0,
            binding.btn1,
            binding.btn2,
            binding.btn3,
            binding.btn4,
            binding.btn5,
            binding.btn6,
            binding.btn7,
            binding.btn8,
            binding.btn9,
        )
        buttons.onEach {
            it.setEnabled(enabled)
        }
        binding.btnDel.setEnabled(enabled)
    }
}
