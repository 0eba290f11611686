package qualaza.lamborghini.ui.widget.edit_profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetAccordionAccountBinding
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.EditProfileAboutYouCategoryAdapter

class AccountAccordionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to false, so the root must be added by hand in init; the
     * binding gives typed access to every child view.
     */
    private val binding: WidgetAccordionAccountBinding =
        WidgetAccordionAccountBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        // Without this call the inflated layout would never be shown, since inflate was told not
        // to attach it.
        addView(binding.root)
        binding.ivAccordionIcon.setImageResource(R.drawable.ico_on_white_user_active)
        // Marks the password row as having a link, which onClickResetPassword later listens to.
        binding.editPassword.loginInfoLink = true
    }

    /**
     * Texts are looked up through translateKey only when this runs, not in init, so the titles
     * stay unset until a caller invokes it; the forgot-password description gets " >" appended.
     */
    fun setUsernamePasswordTitle(){
        binding.tvAccordionTitle.label = (translateKey("profile_account"))
        binding.editUsername.loginInfoTitle = translateKey("username")
        binding.editPassword.loginInfoTitle = translateKey("password")
        binding.editPassword.loginInfoDescr = translateKey("biometrics_did_you_forget_your_password_description") + " >"
    }


    /**
     * Reset goes to the link on the password row and change goes to its pencil, so both actions
     * share one row.
     */
    fun onClickResetPassword(onClickListener: () -> Unit) {
        binding.editPassword.onClickLink{ onClickListener() }
    }

    fun onClickChangePassword(onClickListener: () -> Unit) {
        binding.editPassword.onClickPencil{ onClickListener() }
    }

    fun setOnBiometricSecurityPinCheckedChangeListener(listener: (Boolean) -> Unit){
        // Wraps the caller's lambda so it gets the new checked state, for example true when the
        // switch is turned on.
        binding.spinBiometricAuthSwitch.setOnCheckedChangeListener { isChecked ->
            listener(isChecked)
        }
    }

    fun initCheckedBiometricSecurityPinLabels(){
        binding.spinBiometricAuthSwitch.initLabels()
    }

    /**
     * Suspends because the switch's setChecked is a suspend call, so it must be called from a
     * coroutine.
     */
    suspend fun setCheckedBiometricSecurityPin(checked: Boolean){
        binding.spinBiometricAuthSwitch.setChecked(checked)
    }

    fun setBiometricSecurityPinSwitchVisibility(show: Boolean) {
        if (show) binding.spinBiometricAuthSwitch.show() else binding.spinBiometricAuthSwitch.gone()
    }

    fun setOnBiometricSecurityEditListener(onEditListener: () -> Unit) {
        binding.spinBiometricAuthSwitch.setOnEditListener(onEditListener)
    }

    fun setOnBiometricSecurityForgotPinListener(onForgotPinListener: () -> Unit) {
        binding.spinBiometricAuthSwitch.setOnForgotPinListener(onForgotPinListener)
    }

    fun setPersonalInfoTitle(){
        binding.editPersonalInfo.setPersonalInfoTitle()
    }

    fun setAddressTitle(){
        binding.editAddress.setAddressTitle()
    }

    fun setAboutYouTitle(){
        binding.editAboutYou.setAboutYouTitle()
    }

    fun onAccountAccordionClick(onClickListener: () -> Unit) {
        // Only reports the click; the widget does not expand itself, so the listener is where
        // isAccountExpanded and accountArrowRotation can be changed.
        binding.container.setOnClickListener{ onClickListener() }
    }

    fun setUsername(username: String){
        binding.editUsername.loginInfoDescr = username
    }

    fun setNameSurname(title: UserTitle, name: String, surname: String){
        // The title is translated and joined with single spaces; MR, "Name", "Surname" gives the
        // translated mr text, then " Name Surname". With no matching title the text starts with a
        // space.
        binding.editPersonalInfo.personalInfoNameSurname = "${getTitle(title)} $name $surname"
    }

    fun setEmail(email: String){
        binding.editPersonalInfo.personalInfoEmail = email
    }

    /**
     * Accepts null; null and any title other than the three listed map to an empty string.
     */
    fun getTitle(title: UserTitle?) =
        when (title) {
            UserTitle.MR -> translateKey("mr")
            UserTitle.MISS -> translateKey("miss")
            UserTitle.MRS -> translateKey("mrs")
            else -> ""
        }

    fun setMobilePhone(mobilePhonePrefix: String?, mobilePhone: String){
        if(mobilePhonePrefix.isNullOrEmpty()){
            binding.editPersonalInfo.personalInfoMobilePhonePrefix
        }
        // The prefix may be null and is passed on unchanged.
        binding.editPersonalInfo.personalInfoMobilePhonePrefix = mobilePhonePrefix
        binding.editPersonalInfo.personalInfoMobilePhone = mobilePhone
    }

    fun setBirthDate(birthDate: String?,){
        binding.editPersonalInfo.setPersonalInfoBirthDate(birthDate = birthDate)
    }

    fun setAddressStatus(street: String?, city: String?, postalCode: String?, country: String?){
        // The child view decides whether to show the address status from the four fields, any of
        // which may be null.
        binding.editAddress.setAddressStatusVisibility(
            street = street, city = city, postalCode = postalCode, country = country
        )
    }

    fun onClickChangeUsername(onClickListener: () -> Unit) {
        binding.editUsername.onClickPencil{ onClickListener() }
    }

    fun onClickChangePersonalInfo(onClickListener: () -> Unit) {
        binding.editPersonalInfo.onClickPencil{ onClickListener() }
    }

    fun onClickChangeAddress(onClickListener: () -> Unit) {
        binding.editAddress.onClickPencil{ onClickListener() }
    }

    fun setAboutYouCategoryAdapter(layoutManager: LinearLayoutManager, aboutYouCategoryAdapter: EditProfileAboutYouCategoryAdapter){
        binding.editAboutYou.setAboutYouProfileAdapter(layoutManager, aboutYouCategoryAdapter)
    }

    /**
     * Returns nothing despite its name; it passes the counts and strings to editAboutYou, which
     * sets the hexagon's visibility.
     */
    fun isAboutYouHexagonVisible(hobbiesLength: Int, sportsLength: Int, industry: String, occupation: String){
        binding.editAboutYou.setAboutYouHexagonVisibility(
            hobbiesLength = hobbiesLength, sportsLength = sportsLength, industry = industry,
            occupation = occupation
        )
    }

    var accountArrowRotation: Float = 0f
        set(value) {
            field = value
            binding.ivAccordionArrow.rotation = value
        }

    var isAccountExpanded: Boolean = false
        set(value) {
            field = value
            binding.clAccordionAccountDetails.visibility = if (value) VISIBLE else GONE
        }

}
