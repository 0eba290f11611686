/*
 * A button with a circular progress indicator and a separator, configured from XML attributes and
 * driven by buttonState. init inflates the layout and looks up the three children, then assigns
 * the styleable attributes through the property setters, so each value reaches the child views at
 * once. That order matters because the setters touch the children. buttonState switches between
 * showing the label with the spinner hidden and blanking the label while the spinner shows. Clicks
 * set on this view are forwarded to the inner button.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

class CustomButtonWithSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val progressBar:CircularProgressIndicator
    private val button: LamboMaterialButton
    private val separator: View

    /**
     * The field keeps the translated key, which ENABLED and FINISH_ANIMATION later write as the
     * button text, while label receives the value as passed.
     */
    var buttonText: String? = null
        set(value) {
            field = value.translateKey()
            button.label = value
        }
    var buttonTextColor: Int = Color.WHITE
        set(value) {
            field = value
            button.setTextColor(value)
        }
    var buttonBackgroundColor: Int = Color.BLACK
        set(value) {
            field = value
            button.setBackgroundColor(value)
        }
    var spinnerColor: Int = Color.WHITE
        set(value) {
            field = value
            progressBar.setIndicatorColor(value)
        }
    var showSeparator: Boolean = true
        set(value) {
            field = value
            separator.visibility = if (value) VISIBLE else INVISIBLE
        }
    /**
     * DISABLED here is only the initial field value; the setter does not run for it, so the
     * button's initial look comes from the inflated layout.
     */
    var buttonState: ButtonStates = ButtonStates.DISABLED
        set(value) {
            field = value
            when (value) {
                ButtonStates.DISABLED -> {
                    button.isEnabled = false
                    progressBar.visibility = View.INVISIBLE
                    // The disabled background is the grey resource, not buttonBackgroundColor;
                    // ENABLED puts buttonBackgroundColor back.
                    button.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                }
                ButtonStates.IN_PROGRESS -> {
                    // IN_PROGRESS changes neither the enabled flag nor the background, so it keeps
                    // whatever the previous state set.
                    button.text = ""
                    progressBar.visibility = View.VISIBLE
                }
                ButtonStates.ENABLED -> {
                    button.isEnabled = true
                    button.text = buttonText
                    progressBar.visibility = View.INVISIBLE
                    button.setBackgroundColor(buttonBackgroundColor)
                }
                ButtonStates.BACKEND_ERROR -> {
                    TODO()
                }
                // Unlike ENABLED, this restores the text and hides the spinner but leaves the
                // enabled flag and background unchanged.
                ButtonStates.FINISH_ANIMATION -> {
                    button.text = buttonText
                    progressBar.visibility = INVISIBLE
                }
            }
        }

    init {
        inflate(context, R.layout.custom_button_with_spinner, this)
        progressBar = findViewById(R.id.circularProgress)
        button = findViewById(R.id.btn)
        separator = findViewById(R.id.separator)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomButtonWithSpinner,
            0, 0
        ).apply {
            try {
                // getString yields null when the attribute is absent, and that null goes through
                // the buttonText setter.
                buttonText = getString(R.styleable.CustomButtonWithSpinner_buttonText)
                buttonTextColor =
                    getColor(R.styleable.CustomButtonWithSpinner_buttonTextColor, Color.WHITE)
                buttonBackgroundColor =
                    getColor(R.styleable.CustomButtonWithSpinner_buttonBackgroundColor, Color.BLACK)
                spinnerColor =
                    getColor(R.styleable.CustomButtonWithSpinner_spinnerColor, Color.WHITE)
                showSeparator =
                    getBoolean(R.styleable.CustomButtonWithSpinner_showSeparator, true)

            } finally {
                // Being in finally, recycle returns the TypedArray even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    /**
     * The listener is attached to the inner button, so it fires for taps on that button rather
     * than on the surrounding layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    enum class ButtonStates {
        DISABLED,
        IN_PROGRESS,
        ENABLED,
        BACKEND_ERROR,
        FINISH_ANIMATION
    }

}
