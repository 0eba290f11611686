/*
 * Wraps a password field with a show/hide toggle, a title and an error line. Callers read the
 * entry through getText and getLength and watch it through setTextWatcher. They drive the error
 * state with showError, which also recolors the divider under the field.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.WidgetProfileInsertPasswordBinding

class LamboProfileInsertPasswordWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetProfileInsertPasswordBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Checked shows the characters as typed, and unchecked masks them again. The listener only
        // runs when the state changes, so until the first toggle the field keeps the
        // transformation it was inflated with.
        binding.radioPassword.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                binding.etInputPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etInputPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
    }

    fun setPasswordInputTitle(title: String) {
        binding.txtInputPassword.text = title
    }

    /**
     * Clears the Editable in place, so registered watchers also see the change.
     */
    fun clearText() {
        binding.etInputPassword.text.clear()
    }

    /**
     * Watchers accumulate: each call adds another one, and none is removed here.
     */
    fun setTextWatcher(textWatcher: TextWatcher){
        binding.etInputPassword.addTextChangedListener(textWatcher)
    }

    fun getText(): String {
        return binding.etInputPassword.text.toString()
    }

    fun getLength(): Int {
        return binding.etInputPassword.text.length
    }

    /**
     * Hiding uses INVISIBLE, which keeps the error line's space so the layout does not shift. It
     * also leaves the old error text in place.
     */
    fun showError(isShow: Boolean, error: String?) {
        if (isShow) {
            binding.txtError.text = error
            binding.txtError.visibility = View.VISIBLE
            binding.divInputPassword.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.red
                )
            )
        } else {
            binding.txtError.visibility = View.INVISIBLE
            binding.divInputPassword.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.offline_color
                )
            )
        }
    }

}
