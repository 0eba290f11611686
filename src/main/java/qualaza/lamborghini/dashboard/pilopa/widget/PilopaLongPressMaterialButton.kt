/*
 * An image view that uses the button style by default and reports each pressed-state change to
 * pressedChangedListener.
 */
package qualaza.lamborghini.dashboard.pilopa.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import qualaza.lamborghini.R

class PilopaLongPressMaterialButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatImageView(context, attrs, defStyleAttr) {

  var pressedChangedListener: ((Boolean) -> Unit)? = null

  override fun setPressed(isPressed: Boolean) {
    super.setPressed(isPressed)

    // The listener is called on every call, even when the value has not changed, so it must
    // tolerate repeated identical states.
    pressedChangedListener?.invoke(isPressed)
  }
}
