/*
 * Shows a profile summary card: the caller pushes name, phone, email and address strings into
 * bound text views and registers click callbacks for password change, dealers and the two edit
 * icons. The fixed labels are set once in init, so afterwards only the setters change what is
 * shown.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetProfilePersonalInfoBinding

class LamboProfileInfoWidget @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated without being attached, so the addView in init is what puts it on
     * screen. Inflating it attached and also calling addView would fail, because the root would
     * already have a parent.
     */
    private val binding = WidgetProfilePersonalInfoBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        this.addView(binding.root)
        binding.apply {
            txtPersonalInfo.label = "personal_info"
            // Unlike the label keys around it, this text is translated here and prefixed with a
            // fixed 5.
            txtMoreInfo.text = "5 ${translateKey("profile_more_information")}"
            txtChangePass.label = "change_password_action"
            txtYourAddress.label = "your_address"
            txtDealerNotes.label = "profile_dealers_text"
            txtYourDealers.label = "see_dealers"
        }
    }

    fun setName(title: String, name: String, surname: String){
        binding.txtName.text = "${title} ${name} ${surname}"
    }

    /**
     * The whole field hides when number is empty, even if a prefix is given. With prefix "39" and
     * number "123" it shows "+39 123".
     */
    fun setPhoneNumber(prefix: String, number: String) {
        binding.txtPhoneNumber.isVisible = number.isNotEmpty()

        if(prefix.isNotEmpty())
            binding.txtPhoneNumber.text = "+$prefix $number"
        else
            binding.txtPhoneNumber.text = "$prefix $number"
    }

    fun setEmail(email: String) {
        binding.txtMail.text = email
    }

    /**
     * Each of these setters replaces the earlier callback, since a view holds one click listener.
     */
    fun setOnChangePasswordClickListener(onClickListener: () -> Unit){
        binding.txtChangePass.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * Each half hides on its own when empty, so ("Main St 1", "") shows only the address line.
     */
    fun setAddress(address: Pair<String, String>) {
        binding.txtAddress.isVisible = !address.first.isNullOrEmpty()
        binding.txtAddress.text = address.first

        binding.txtCity.isVisible = !address.second.isNullOrEmpty()
        binding.txtCity.text = address.second
    }

    fun setOnYourDealersClickListener(onClickListener: () -> Unit) {
        binding.txtYourDealers.setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnEditInfoClickListener(onClickListener: () -> Unit) {
        binding.imgEditInfo.setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnEditAddressClickListener(onClickListener: () -> Unit) {
        binding.imgEditAddress.setOnClickListener {
            onClickListener.invoke()
        }
    }


}
