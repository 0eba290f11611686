package technology.cariad.cat.remoteparkassist.views

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

import technology.cariad.cat.remoteparkassist.R

/**
 * A button that informs registrators about its pressed state changes.
 */
open class LongPressButton : MaterialButton {

    constructor(context: Context) : this(context, null)
    /**
     * Defaults to the buttonStyle theme attribute so buttons built in code keep the theme's button
     * styling.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, R.attr.buttonStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Alerted when the button's pressed state changes.
     */
    var pressedChangedListener: ((Boolean) -> Unit)? = null

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Invoked after super, so the view's pressed state already matches the reported value;
        // fires on every call, even when the state is unchanged.
        pressedChangedListener?.invoke(pressed)
    }
}
