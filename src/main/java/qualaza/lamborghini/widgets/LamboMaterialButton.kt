/*
 * Material button whose text comes from a key: assigning label shows the result of translateKey()
 * as the text, and the constructor sets label from an attribute of the LamboCustomView styleable.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

class LamboMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * A null label is stored but leaves the current text unchanged.
     */
    var label : String? = null
    set(buttonLabel) {
        field = buttonLabel
        buttonLabel?.let { text = buttonLabel.translateKey() }
    }

    init {
        applyAttrs(attrs)
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        if(attributeSet == null) return
        with(context.obtainStyledAttributes(attributeSet, R.styleable.LamboCustomView)){
            // Assigning through the property runs the setter, so the XML value is translated too.
            label = getString(1)
            recycle()
        }
    }
}
