package qualaza.lamborghini.widgets

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The SPIN entry field of the enrollment screens: the digits come from the screen's own number
 * keyboard through setText, and reading text gives the PIN typed so far.
 */
class SPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Hidden digits show as dots; the text itself keeps the digits.
     */
    fun setPasswordHidden(hidden: Boolean) {
        transformationMethod = if (hidden) PasswordTransformationMethod.getInstance() else null
    }
}
