/*
 * Edit text whose hint comes from a key: hintLabel stores the key and shows the result of
 * translateKey() as the hint, and the constructor reads that key from an XML attribute.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

class LamboEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * A null key is stored but leaves the current hint in place.
     */
    var hintLabel : String? = null
        set(hintValue) {
            field = hintValue
            hintValue?.let { hint = hintValue.translateKey() }
        }
    init {
        applyAttrs(attrs)
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        if (attributeSet == null) return
        with(context.obtainStyledAttributes(attributeSet,R.styleable.LamboCustomView)){
            // Assigning through the property runs the setter, so the XML value is translated too.
            hintLabel = getString(0)
            recycle()
        }
    }
}
