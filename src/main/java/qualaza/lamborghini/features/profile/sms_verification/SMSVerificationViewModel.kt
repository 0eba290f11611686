/*
 * Keeps the verification codes sent by SMS and by email through the user repository and compares
 * them with what the user types, exposing button state and check results as LiveData. Each send
 * function launches a coroutine that stores the code returned on success, or an empty string on
 * failure. Each set function records the typed code and enables the confirm button once it has six
 * characters. Each check function then emits an Event that is true only if a code has been stored
 * and equals the typed one. The phone and email paths share no state, and a check made before its
 * send coroutine finishes emits false.
 */
package qualaza.lamborghini.features.profile.sms_verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class SMSVerificationViewModel @Inject constructor(
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Stays uninitialized until the SMS send coroutine assigns it; the check reads isInitialized
     * first, so an early check gives false instead of throwing.
     */
    private lateinit var verificationCode: String
    private var userInsertedVerificationCode: String? = null

    private lateinit var verificationCodeEmail: String
    private var userInsertedVerificationCodeEmail: String? = null

    /**
     * Missing navigation arguments become empty strings, and an empty languageIsoCode triggers the
     * fallback in sendVerificationCodeMail.
     */
    val email: String = savedStateHandle.get<String>("email").orEmpty()
    val languageIsoCode: String = savedStateHandle.get<String>("languageIsoCode").orEmpty()
    val prefix: String = savedStateHandle.get<String>("prefix").orEmpty()
    val phoneNumber: String = savedStateHandle.get<String>("phoneNumber").orEmpty()

    private val _buttonConfirmEnabled = MutableLiveData<Boolean>()
    private val _buttonConfirmEnabledMail = MutableLiveData<Boolean>()
    val buttonConfirmEnabled: LiveData<Boolean> get() = _buttonConfirmEnabled
    val buttonConfirmEnabledMail: LiveData<Boolean> get() = _buttonConfirmEnabledMail

    private val _verificationCodeOk = MutableLiveData<Event<Boolean>>(null)
    private val _verificationCodeOkMail = MutableLiveData<Event<Boolean>>(null)
    val verificationCodeOk: LiveData<Event<Boolean>> get() = _verificationCodeOk
    val verificationCodeOkMail: LiveData<Event<Boolean>> get() = _verificationCodeOkMail

    companion object {
        const val VERIFICATION_CODE_LENGTH = 6
    }

    fun sendVerificationCodeMessage() {
        viewModelScope.launch {
            val result = userRepository.sendSMSVerificationCode(prefix, phoneNumber, languageIsoCode)
            // A result that is neither Success nor Failed leaves the stored code as it was.
            if (result is Result.Success) {
                verificationCode = result.data as String
            } else {
                if (result is Result.Failed) {
                    verificationCode = ""
                }
            }
        }
    }

    fun sendVerificationCodeMail() {
        viewModelScope.launch {
            // Usa o idioma do usuário (ou "EN") se `languageIsoCode` estiver vazio
            var language: String = languageIsoCode
            if (languageIsoCode.isEmpty()) {
                // The fallback goes through user, preferences and userLanguage, and any null link
                // along the way yields "EN".
                language = userRepository.getUser()?.preferences?.userLanguage?.isoCode ?: "EN"
            }
            val result = userRepository.sendEmailVerificationCode(email, language)
            if (result is Result.Success) {
                verificationCodeEmail = result.data
            } else if (result is Result.Failed) {
                verificationCodeEmail = ""
            }
        }
    }

    fun setUserVerificationCode(verificationCode: String) {
        userInsertedVerificationCode = verificationCode
        // Only the length is checked: "12345" disables the button and "123456" enables it,
        // whatever the characters are.
        _buttonConfirmEnabled.value = verificationCode.length == VERIFICATION_CODE_LENGTH
    }

    fun setUserVerificationCodeMail(verificationCode: String) {
        userInsertedVerificationCodeEmail = verificationCode
        _buttonConfirmEnabledMail.value = verificationCode.length == VERIFICATION_CODE_LENGTH
    }

    fun checkUserVerificationCode() {
        // A null typed code never equals the stored String, so checking before any input emits
        // false.
        _verificationCodeOk.value = Event(::verificationCode.isInitialized && verificationCode == userInsertedVerificationCode)
    }

    fun checkUserVerificationCodeMail() {
        _verificationCodeOkMail.value = Event(::verificationCodeEmail.isInitialized && verificationCodeEmail == userInsertedVerificationCodeEmail)
    }
}
