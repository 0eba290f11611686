package qualaza.lamborghini.features.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.repository.LoginRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.Login
import qualaza.lamborghini.core.model.network.LoginChannelType
import qualaza.lamborghini.core.model.network.SignUpUserInfoEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Drives a reset in three steps: resetPassword asks for a code, doReset trades that code for an
 * access token, and updatePassword uses the token to set the new password. Each outcome goes out
 * through its own LiveData.
 */
class ForgotPasswordViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val userRepository: UserRepository,
    countryRepository: CountryRepository
) : ViewModel() {

    /**
     * Fixed string values exposed as they stand. Of these, only somethingWrong is used in this
     * class, as the fallback error text.
     */
    val phoneNumber = "your_email"
    val send = "messenger_send_button_text"
    val insertCodeTitle = "insert_verification_code"
    val insertCodeDesc = "forgot_code_by_mail"
    val confirmVerificationCode = "confirm_verification_code"
    val somethingWrong = "GENERIC_ERROR"
    val codeNotReceived = "didnt_receive"

    val setPasswordTitle = "set_password"
    val invalidPassword = "USR_004"
    val setPasswordDesc = "password_instructions"
    val setPasswordButton = "change_password"
    val passwordHeader = "password"

    /**
     * Public mutable fields that this class never reads. They hold form state for whoever binds to
     * it.
     */
    var prefix: String = ""
    var phone: String = ""
    var defaultCountry: Locale = Locale.getDefault()
    var userInfoEntity = SignUpUserInfoEntity()

    var verificationCode: String = ""
    /**
     * Stays null until doReset gets a Success. updatePassword dereferences it with !!, so calling
     * it before that throws inside the coroutine.
     */
    private var accessToken: AccessToken? = null

    /**
     * Loaded once at construction and used to seed countries. Nothing here changes the list
     * afterwards.
     */
    private val allCountries: List<Country> = countryRepository.getAllCountries()
    private val _countries = MutableLiveData(allCountries)
    val countries: LiveData<List<Country>> get() = _countries

    private val _successReset = MutableLiveData<Event<Boolean>>()
    val successReset: LiveData<Event<Boolean>> get() = _successReset

    private val _successUpdate = MutableLiveData<Event<Boolean>>()
    val successUpdate: LiveData<Event<Boolean>> get() = _successUpdate

    private val _errorResetPassword = MutableLiveData<Event<String>>()
    val errorReset: LiveData<Event<String>> get() = _errorResetPassword

    private val _errorUpdatePassword = MutableLiveData<Event<String>>()
    val errorUpdatePassword: LiveData<Event<String>> get() = _errorUpdatePassword

    private val _errorResetToken = MutableLiveData<Event<String>>()
    val errorResetToken: LiveData<Event<String>> get() = _errorResetToken

    private val _resetToken = MutableLiveData<Event<AccessToken>>()
    val resetToken: LiveData<Event<AccessToken>> get() = _resetToken

    private val _smsVerificationCode = MutableLiveData<Event<String>>()
    val smsVerificationCode: LiveData<Event<String>> get() = _smsVerificationCode


    /**
     * Runs on viewModelScope, so the suspend call is cancelled when the ViewModel is cleared.
     * Setting value directly is fine here because that scope dispatches on the main thread.
     */
    fun resetPassword(prefix: String, phone: String) {
        viewModelScope.launch {
            val resetPassword = loginRepository
                .resetPasswordPhone(prefix, phone)
            when (resetPassword) {
                is Result.Success -> {
                    _successReset.value = Event(true)
                }
                is Result.Failed -> {
                    // A Failed result whose throwable has no message falls back to
                    // "code_unsuccessfully_sent".
                    _errorResetPassword.value = Event(
                        resetPassword.throwable.message ?: "code_unsuccessfully_sent"
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * username is sent as msisdnPrefix, with no password and the code as the token, on the
     * FORGOTTEN_PWD channel.
     */
    fun doReset(username: String, verificationCode: String) {
        viewModelScope.launch {
            // The result is a Flow, and collect handles every emission. Any Success stores and
            // publishes the token, and any Failed publishes an error.
            loginRepository.doLogin(
                loginModel = Login(
                    loginType = LoginChannelType.FORGOTTEN_PWD.channel,
                    msisdnPrefix = username,
                    password = null,
                    token = verificationCode
                )
            ).collect {
                when (it) {
                    is Result.Failed -> _errorResetToken.value = Event(it.throwable.message ?: somethingWrong)
                    is Result.Success -> {
                        // Kept privately for updatePassword and also exposed through resetToken.
                        accessToken = it.data
                        _resetToken.value = Event(it.data)
                    }
                    else -> {}
                }
            }
        }
    }

    fun updatePassword(newPassword: String) {
        viewModelScope.launch {
            // The null second argument is passed as is. Only the token from the earlier doReset
            // and the new password are supplied.
            when (val result = userRepository.setNewPassword(
                accessToken!!.accessToken, null, newPassword
            )) {
                is Result.Success -> _successUpdate.value = Event(true)
                is Result.Failed -> _errorUpdatePassword.value = Event(result.throwable.message ?: somethingWrong)
                else -> {}
            }
        }
    }


    /**
     * postValue lets this be called from any thread. A null code posts nothing.
     */
    fun setInvitationCode(code: String?) {
        code?.let { _smsVerificationCode.postValue(Event(extractVerificationCode(it))) }
    }

    /**
     * Keeps at most the first six digit characters, in order, and skips everything else. For
     * example, "Code: 12-34 567" gives "123456". Input with no digits gives "".
     */
    private fun extractVerificationCode(src: String): String {
        val builder = StringBuilder()

        for (i in src.indices) {
            val value = src[i]
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (Character.isDigit(value)) {
                // Digits after the sixth are skipped, but the loop still scans the rest of the
                // string.
                if (builder.length < 6) {
                    builder.append(value)
                }
            }
        }
        return builder.toString()
    }
}
