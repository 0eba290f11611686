/*
 * A phone entry made of a flag image, a prefix text and a number field. setPhoneWidget fills all
 * three. updatePrefix refreshes only the flag and prefix after the caller handles a tap from
 * setOnPrefixClickListener. getPrefix and getPhoneNumber read back what is shown.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.WidgetProfilePhoneInputBinding

class LamboProfilePhoneInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetProfilePhoneInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sets the same text as the title and as the number hint; setTitleWithoutHint leaves the hint
     * alone.
     */
    fun setInputTextTitle(value: String) {
        binding.apply {
            txtTitle.setText(value)
            etPhone.setHint(value)
        }
    }

    fun setTitleWithoutHint(value: String) {
        binding.txtTitle.text = value
    }

    /**
     * A null flag falls back to grey_dot and a null prefix to an empty string. A null phone leaves
     * the current number untouched rather than clearing it.
     */
    fun setPhoneWidget(flag: Drawable?, prefix: String?, phone: String?) {
        if (flag != null) {
            binding.imgFlag.setImageDrawable(flag)
        } else {
            binding.imgFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.grey_dot))
        }

        if (prefix != null) {
            binding.txtPrefix.setText(prefix)
        } else {
            binding.txtPrefix.setText("")
        }

        if (phone != null){
            binding.etPhone.setText(phone)
        }
    }

    /**
     * Follows the same flag and prefix rules as setPhoneWidget, without touching the number.
     */
    fun updatePrefix(flag: Drawable?, prefix: String?){
        if (flag != null) {
            binding.imgFlag.setImageDrawable(flag)
        } else {
            binding.imgFlag.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.grey_dot))
        }

        if (prefix != null) {
            binding.txtPrefix.setText(prefix)
        } else {
            binding.txtPrefix.setText("")
        }
    }

    fun setOnPrefixClickListener(onClickListener: () -> Unit) {
        binding.imgFlag.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * One watcher goes on both fields, so an edit in either triggers it. Repeated calls add more
     * watchers.
     */
    fun setTextWatcher(textWatcher: TextWatcher) {
        binding.txtPrefix.addTextChangedListener(textWatcher)
        binding.etPhone.addTextChangedListener(textWatcher)
    }

    fun showPrefixError(show: Boolean) {
        // INVISIBLE keeps the error's space reserved while it is hidden.
        binding.txtError.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns "" after a null prefix was set.
     */
    fun getPrefix(): String {
        return binding.txtPrefix.text.toString()
    }

    fun getPhoneNumber(): String {
        return binding.etPhone.text.toString()
    }

}
