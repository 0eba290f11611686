/*
 * Wraps a phone entry row: a flag image and prefix text, an editable number, and an error line
 * under a divider. Callers push data in with setPhoneWidget or updatePrefix and react to taps on
 * the prefix area. They observe edits through one shared TextWatcher and read the prefix and
 * number back as strings.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.WidgetEditProfilePhoneInputBinding

class EditProfilePhoneInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated attached to this layout, so no addView call is needed.
     */
    private val binding: WidgetEditProfilePhoneInputBinding = WidgetEditProfilePhoneInputBinding
        .inflate(LayoutInflater.from(context), this, true)
    /**
     * Null leaves the icon as it is; empty shows it, and any other text hides it.
     */
    fun showHexagon(value: String?) {
        value?.let {
            if (it.isEmpty())
                binding.ivGoldExagon.visibility = VISIBLE
            else
                binding.ivGoldExagon.visibility = GONE
        }
    }
    fun setTitleWithoutHint(value: String) {
        binding.txtTitle.text = value
    }
    /**
     * A null phone keeps whatever number is already typed, unlike the flag and prefix, which fall
     * back to the grey dot and empty text.
     */
    fun setPhoneWidget(flag: Drawable?, prefix: String?, phone: String?) {
        if(flag != null) binding.imgFlag.setImageDrawable(flag)
        else binding.imgFlag.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.grey_dot))
        if(prefix != null) binding.txtPrefix.text = prefix
        else binding.txtPrefix.text = ""
        if(phone != null) binding.etPhone.setText(phone)
    }
    fun updatePrefix(flag: Drawable?, prefix: String?) {
        if (flag != null) {
            binding.imgFlag.setImageDrawable(flag)
        } else
            binding.imgFlag.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.grey_dot
                )
            )
        if (prefix != null) {
            binding.txtPrefix.text = prefix
        } else
            binding.txtPrefix.text = ""
    }
    fun setOnPrefixClickListener(onClickListener: () -> Unit) {
        binding.clPrefixContainer.setOnClickListener { onClickListener() }
    }
    /**
     * The same watcher is added to both views, so it fires on prefix or number edits; calling
     * again adds it a second time.
     */
    fun setTextWatcher(textWatcher: TextWatcher) {
        binding.txtPrefix.addTextChangedListener(textWatcher)
        binding.etPhone.addTextChangedListener(textWatcher)
    }
    fun getPrefix(): String {
        return binding.txtPrefix.text.toString()
    }
    fun getPhoneNumber(): String {
        return binding.etPhone.text.toString()
    }
    /**
     * Hiding uses INVISIBLE so the error line keeps its space and the layout does not shift; the
     * old error text stays set.
     */
    fun showPhoneError(isShow: Boolean, error: String? = null) {
        if (isShow) {
            binding.txtError.text = error
            binding.txtError.visibility = VISIBLE
            binding.divPhone.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
        } else {
            binding.txtError.visibility = INVISIBLE
            binding.divPhone.setBackgroundColor(ContextCompat.getColor(context, R.color.offline_color))
        }
    }
}
