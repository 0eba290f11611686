/*
 * Shows a read-only summary of a user's personal details in a ConstraintLayout, pushing each value
 * into its view as soon as it is assigned. Callers set the name, email, phone prefix and phone
 * properties. They also call setPersonalInfoTitle and setPersonalInfoBirthDate, and register a tap
 * handler through onClickPencil.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetEditProfilePersonalInfoBinding

class EditProfilePersonalInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated unattached so init can add it; this initializer runs before init because it is
     * declared first.
     */
    private val binding = WidgetEditProfilePersonalInfoBinding
        .inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    var personalInfoNameSurname: String? = null
        set(value) {
            field = value
            binding.tvPersonalInfoNameSurname.label = (value)
        }

    var personalInfoEmail: String? = null
        set(value) {
            field = value
            binding.tvPersonalInfoEmail.label = (value)
        }

    /**
     * Null or empty hides the prefix view without clearing its old label; otherwise "44" is shown
     * as "+44 " with a trailing space.
     */
    var personalInfoMobilePhonePrefix: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                binding.tvPersonalInfoMobilePhonePrefix.visibility = View.GONE
            } else {
                binding.tvPersonalInfoMobilePhonePrefix.visibility = View.VISIBLE
                binding.tvPersonalInfoMobilePhonePrefix.label = ("+$value ")
            }
        }

    var personalInfoMobilePhone: String? = null
        set(value) {
            field = value
            binding.tvPersonalInfoMobilePhone.label = (value)
        }

    fun setPersonalInfoTitle() {
        binding.tvPersonalInfoTitle.label = (translateKey("personal_information"))
    }

    /**
     * Null or empty shows the hexagon icon and a grey placeholder; otherwise the first character
     * is uppercased, so "march 3" becomes "March 3".
     */
    fun setPersonalInfoBirthDate(birthDate: String?) {
        if (birthDate.isNullOrEmpty()) {
            binding.ivGoldExagonBirthDate.visibility = View.VISIBLE
            binding.tvPersonalInfoBirthDate.label = (translateKey("add_your_birthday"))
            binding.tvPersonalInfoBirthDate.setTextColor(ContextCompat.getColor(context, R.color.grey))
        } else {
            binding.ivGoldExagonBirthDate.visibility = View.GONE
            binding.tvPersonalInfoBirthDate.label = (birthDate.replaceFirstChar { it.uppercase() })
            binding.tvPersonalInfoBirthDate.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        }
    }

    /**
     * Each call replaces the previous listener on the main view.
     */
    fun onClickPencil(onClickListener: () -> Unit) {
        binding.main.setOnClickListener { onClickListener() }
    }
}
