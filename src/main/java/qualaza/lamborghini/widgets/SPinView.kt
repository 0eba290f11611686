package qualaza.lamborghini.widgets

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The SPIN field of the enrollment and force-enrollment screens: the digits come from the screen's
 * own number keyboard (setText), and can be masked.
 */
class SPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Hidden digits are shown as dots; otherwise they show as typed.
     */
    fun setPasswordHidden(hidden: Boolean) {
        transformationMethod = if (hidden) PasswordTransformationMethod.getInstance() else null
    }
}
