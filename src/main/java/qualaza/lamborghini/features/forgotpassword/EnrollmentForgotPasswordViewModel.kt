/*
 * Runs a forgot-password flow for the signed-in user. The init block loads the current user and
 * keeps its phone and prefix. resetPassword asks for a code to be sent to the phone. doReset
 * exchanges that code for an access token, which updatePassword then needs. Every outcome is sent
 * to the UI as an Event on its own LiveData, with separate streams for success and error.
 * updatePhone saves a changed number, and setInvitationCode pulls the digits out of an incoming
 * SMS text.
 */
package qualaza.lamborghini.features.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.LoginRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.Login
import qualaza.lamborghini.core.model.network.LoginChannelType
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

class EnrollmentForgotPasswordViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val userRepository: UserRepository,
    countryRepository: CountryRepository
) : ViewModel() {

    private val _user = MutableLiveData<User>()
    private val _userUpdateResult = MutableLiveData<Event<Boolean>>()
    private val _userUpdateError = MutableLiveData<Event<String>>()
    private val _successReset = MutableLiveData<Event<Boolean>>()
    private val _successUpdate = MutableLiveData<Event<Boolean>>()
    private val _errorResetPassword = MutableLiveData<Event<String>>()
    private val _errorUpdatePassword = MutableLiveData<Event<String>>()
    private val _errorResetToken = MutableLiveData<Event<String>>()
    private val _resetToken = MutableLiveData<Event<AccessToken>>()
    private val _smsVerificationCode = MutableLiveData<Event<String>>()


    val invalidPassword = "USR_004"
    val setPasswordDesc = "password_instructions"
    /**
     * Filled by the init collector. doReset builds the login phone from these two fields, not from
     * the arguments given to resetPassword.
     */
    var prefix: String = ""
    var currentPhone: String = ""
    var verificationCode: String = ""

    var currentPrefixForCode: String = ""
    var currentPhoneForCode: String = ""

    /**
     * Set only when doReset succeeds, and read by updatePassword.
     */
    private var accessToken: AccessToken? = null
    var defaultCountry: Locale = Locale.getDefault()

    val user: LiveData<User>
        get() = _user
    val userUpdateResult: LiveData<Event<Boolean>>
        get() = _userUpdateResult
    val userUpdateError: LiveData<Event<String>>
        get() = _userUpdateError
    val successReset: LiveData<Event<Boolean>>
        get() = _successReset
    val successUpdate: LiveData<Event<Boolean>>
        get() = _successUpdate
    val errorReset: LiveData<Event<String>>
        get() = _errorResetPassword
    val errorUpdatePassword: LiveData<Event<String>>
        get() = _errorUpdatePassword
    val errorResetToken: LiveData<Event<String>>
        get() = _errorResetToken
    val resetToken: LiveData<Event<AccessToken>>
        get() = _resetToken
    val smsVerificationCode: LiveData<Event<String>>
        get() = _smsVerificationCode
    val allCountries: List<Country> =
        countryRepository.getAllCountries()

    init {
        viewModelScope.launch {
            // The collection runs for the ViewModel's lifetime, so each later Success overwrites
            // prefix, currentPhone and _user. Results of any other kind are ignored, and a null
            // national prefix is stored as "".
            userRepository.getCurrentUser().collect { result ->
                if (result is Result.Success<User>) {
                    currentPhone = result.data.mobilePhone
                    prefix = result.data.mobileNationalPrefix ?: ""
                    _user.postValue(result.data)
                }
            }
        }
    }

    fun resetPassword(prefix: String, phone: String) {
        viewModelScope.launch {
            val resultReset = loginRepository.resetPasswordPhone(prefix, phone)
            if (resultReset is Result.Success) {
                _successReset.value = Event(true)
            } else if (resultReset is Result.Failed) {
                // A fallback key is used when the exception carries no message.
                _errorResetPassword.value =
                    Event(resultReset.throwable.message ?: "code_unsuccessfully_sent")
            }
        }
    }

    /**
     * Uses the forgotten-password login channel, with the SMS code as the token and no password.
     */
    fun doReset(verificationCode: String) {
        viewModelScope.launch {
            loginRepository.doLogin(
                Login(
                    LoginChannelType.FORGOTTEN_PWD.channel,
                    ("+" + prefix + currentPhone).replace("++", "+"),
                    password = null,
                    token = verificationCode
                )
            ).collect { result ->
                when (result) {
                    is Result.Success -> {
                        accessToken = result.data
                        _resetToken.value = Event(result.data)
                    }
                    is Result.Failed -> {
                        // Posts an empty string when the exception has no message.
                        _errorResetToken.value = Event(result.throwable.message ?: "")
                    }
                    else -> {}
                }
            }
        }
    }


    fun updatePassword(newPassword: String) {
        viewModelScope.launch {
            // Precondition: doReset must already have succeeded, otherwise accessToken is null and
            // this line throws inside the coroutine.
            val resultUpdatePassword =
                userRepository.setNewPassword(accessToken!!.accessToken, null, newPassword)
            if (resultUpdatePassword is Result.Success) {
                _successUpdate.value = Event(true)
            } else if (resultUpdatePassword is Result.Failed) {
                _errorUpdatePassword.value = Event(resultUpdatePassword.throwable.message!!)
            }
        }
    }

    fun updatePhone(prefix: String, phone: String) {
        viewModelScope.launch {
            val newUser = _user.value?.copy()
            newUser?.mobilePhone = phone
            newUser?.mobileNationalPrefix = prefix
            val userUpdateResult = userRepository.updateCurrentUser(newUser!!)
            if (userUpdateResult is Result.Success) {
                _userUpdateResult.value = Event(true)
            } else if (userUpdateResult is Result.Failed) {
                _userUpdateError.value = Event(userUpdateResult.throwable.message!!)
            }
        }
    }

    /**
     * A null code posts nothing. postValue lets this be called off the main thread.
     */
    fun setInvitationCode(code: String?) {
        code?.let {
            _smsVerificationCode.postValue(Event(extractVerificationCode(it)))
        }
    }

    // Keeps at most the first six digits found in the message
    private fun extractVerificationCode(src: String): String {
        // Scans the whole text and keeps only the first six digits, for example "Code 12 34 56 78"
        // gives "123456". A text with fewer digits returns what it found, and one with no digits
        // returns "".
        val sb = StringBuilder()
        for (ch in src) {
            if (ch.isDigit() && sb.length < 6) {
                sb.append(ch)
            }
        }
        return sb.toString()
    }
}
