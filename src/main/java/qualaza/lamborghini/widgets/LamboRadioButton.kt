/*
 * A RadioButton whose caption is a translation key. The key comes from the `label` XML attribute
 * or is assigned in code, and the setter shows the translated text. The single-argument
 * constructor reads no attributes.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.RadioButton
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey

class LamboRadioButton : RadioButton {

    /**
     * Stores the raw key. Only a non-null key updates `text`, so setting null keeps the old
     * caption.
     */
    var label: String? = null
        set(value) {
            field = value
            value?.let {
                text = it.translateKey()
            }
        }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
            : super(context,attrs,defStyleAttr) {
        applyAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        applyAttrs(attrs)
    }

    constructor(context: Context) : super(context)

    /**
     * A null attribute set returns early, leaving `label` null and the caption unchanged.
     * Otherwise the value goes through the `label` setter, which translates it.
     */
    private fun applyAttrs(attributeSet: AttributeSet?) {
        if (attributeSet == null) return

        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LamboCustomView)

        label = typedArray.getString(R.styleable.LamboCustomView_label)

        typedArray.recycle()
    }
}
