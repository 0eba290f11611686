/*
 * A text view whose label property holds a translation key and displays that key's translation
 * through translateKey. The key can also come from XML attributes during construction.
 * setFontFamily swaps the typeface and returns the view so calls can be chained.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

class LamboTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    fun setFontFamily(font: Int): LamboTextView {
        typeface = resources.getFont(font)
        return this
    }

    /** translation key passed as attribute in lambo-text-view */
    var label: String? = null
        set(value) {
            field = value
            // A null key is stored, but the text already shown is left as it is.
            value?.let {
                text = it.translateKey()
            }
        }


    /**
     * This block comes after the label declaration, so label's null initializer has already run
     * and cannot overwrite the key read here.
     */
    init {
        applyAttrs(attrs)
    }

    private fun applyAttrs(attributeSet: AttributeSet?) {
        if (attributeSet == null) return
        val typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.LamboCustomView
        )
        // The string at index 1 goes through the label setter and so gets translated. With no such
        // attribute, getString returns null and the text stays unchanged.
        label = typedArray.getString(1)
        typedArray.recycle()
    }


}
