/*
 * Image view that is made clickable and focusable so it receives press states. It forwards every
 * setPressed call, including repeats of the same value, to pressedChangedListener.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PilopaLongPressMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    var pressedChangedListener: ((pressed: Boolean) -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        pressedChangedListener?.invoke(pressed)
    }
}
