/*
 * An image button that reports every pressed-state change to one listener. Registering a listener
 * through onPressed also makes the button clickable and focusable. Passing null turns both off.
 */
package qualaza.lamborghini.dashboard.pilopa.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton

class PilopaEngineStartImageButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

  private var pressedListener: ((Boolean) -> Unit)? = null

  init {
    scaleType = ImageView.ScaleType.CENTER_INSIDE
  }

  override fun setPressed(isPressed: Boolean) {
    super.setPressed(isPressed)
    // This runs after super, so the listener sees the state that was just applied.
    pressedListener?.invoke(isPressed)
  }

  fun onPressed(pressedListener: ((Boolean) -> Unit)?) {
    this.pressedListener = pressedListener
    isClickable = pressedListener != null
    isFocusable = pressedListener != null
  }
}
