/*
 * A button whose text comes from a translation key, set through label or read from the label
 * attribute of LamboCustomView. When disabled, it dims itself to 30% opacity.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

class LamboButton : AppCompatButton {
    /**
     * A non-null key replaces the text with its translation. Setting null leaves the current text
     * unchanged.
     */
    var label: String? = null
        set(value) {
            field = value
            value?.let { text = translateKey(it) }
        }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        applyAttrs(attrs)
    }

    // Keeps the default button style of the two-argument super constructor
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        applyAttrs(attrs)
    }

    /**
     * This constructor reads no attributes, so label stays null.
     */
    constructor(context: Context) : super(context)

    private fun applyAttrs(attributeSet: AttributeSet?) {
        if (attributeSet == null) return

        val styledAttributes = context.obtainStyledAttributes(attributeSet,
            R.styleable.LamboCustomView)
        label = styledAttributes.getString(R.styleable.LamboCustomView_label)
        styledAttributes.recycle()
    }

    override fun setEnabled(enabled: Boolean) {
        // The button sets its opacity before delegating, so it is dimmed on every setEnabled call.
        alpha = if (enabled) 1f else 0.3f
        super.setEnabled(enabled)
    }
}
