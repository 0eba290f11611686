/*
 * Image button that reports every change of its pressed state to one optional listener. It is
 * clickable and focusable only while such a listener is set.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class PilopaEngineStartImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        setScaleType(ScaleType.CENTER_INSIDE)
    }

    private var pressedListener: ((pressed: Boolean) -> Unit)? = null
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        pressedListener?.invoke(pressed)
    }

    fun onPressed(pressedListener: ((pressed: Boolean) -> Unit)?) {
        this.pressedListener = pressedListener
        // Passing null turns off clicks and focus along with the callback.
        isClickable = pressedListener != null
        isFocusable = pressedListener != null
    }
}
