/*
 * Holds the state and server calls for a multi-step sign-up flow: an invitation code is checked,
 * an SMS code is sent, the account is created and the user is logged in. Each step runs in
 * viewModelScope and reports its outcome through a LiveData field, with most outcomes wrapped in
 * Event. Later steps read plain fields that earlier steps fill in, such as the email and
 * invitation code stored by verifyInvitationCode, so the steps must be called in that order.
 * Privacy data starts loading as soon as the instance is built.
 */
package qualaza.lamborghini.ui.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.domain.entities.privacydata.PrivacyData
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.privacy.PrivacyRepository
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.LoginUsernameUseCase
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.core.model.network.SignUpUserEntity
import qualaza.lamborghini.core.model.network.SignUpUserInfoEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.md5

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * countryRepository and translationsRepository are not kept as properties. They are only read
 * while the properties below are initialised.
 */
class RegistrationViewModel @Inject constructor(
    private val userRepository: UserRepository,
    countryRepository: CountryRepository,
    private val privacyRepository: PrivacyRepository,
    translationsRepository: TranslationsRepository,
    private val loginUsernameUseCase: LoginUsernameUseCase
) : ViewModel() {

    var nameArray: List<String> = listOf()
    var surnameArray: List<String> = listOf()

    /**
     * These fields are written by callers. In this class only prefix and phone are read, both by
     * logVerificationError.
     */
    var prefix: String? = null
    var phone: String? = null
    var email: String? = null
    var name: String? = null
    var surname: String? = null
    var title: String? = null
    var scannedCode: String? = null

    /**
     * Holds the code the server returns when the SMS is sent. It stays empty until
     * sendSMSVerificationCode succeeds.
     */
    var userSmsVerificationCode: String = ""
    /**
     * Filled in only when verifyInvitationCode succeeds, already trimmed (and the email
     * lowercased). sendSMSVerificationCode sends them with its request.
     */
    var userInvitationCode: String = ""
    var registrationEmail: String = ""

    /**
     * Returns _smsVerificationCode, which is declared further down. That is fine because the
     * function body runs only when called, after construction has finished.
     */
    fun getSmsVerificationCode(): LiveData<Event<String>> = _smsVerificationCode
    val languageChangedLiveData = translationsRepository.getLanguageChangedFlow().asLiveData()

    /**
     * The country list is read once, at construction. The shown code never changes _countries
     * after its initial value.
     */
    private val allCountries: List<Country> = countryRepository.getAllCountries()
    private val _countries: MutableLiveData<List<Country>> = MutableLiveData(allCountries)
    var userInfoEntity: SignUpUserInfoEntity = SignUpUserInfoEntity()

    var defaultCountry: Locale = Locale.getDefault()

    /**
     * Built once from the default locale's language code, so a device language of "it" gives a URL
     * ending in "/iframe/it". An empty code falls back to "en". Later changes to defaultCountry do
     * not update it.
     */
    var invitationURL: String = if (defaultCountry.language.isNullOrEmpty()) {
        "https://www.carmaker.example/en-en/resource/form/unica/iframe/en" // Default for English
    } else {
        "https://www.carmaker.example/en-en/resource/form/unica/iframe/${defaultCountry.language}"
    }

    val countries: LiveData<List<Country>>
        get() {
            return _countries
        }

    private val _privacy: MutableLiveData<PrivacyData> = MutableLiveData()
    val privacy: LiveData<PrivacyData> = _privacy

    var isMarketAccepted: Boolean = false
    var isPrivacyAccepted: Boolean = false
    var isTermAccepted: Boolean = false
    var isSurveyAccepted: Boolean = false
    var hobbiesSelected: MutableList<GenericItem> = mutableListOf()
    var entertainmentSelected: MutableList<GenericItem> = mutableListOf()
    var sportSelected: MutableList<GenericItem> = mutableListOf()

    private val _successSignUp: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val successSignUp: LiveData<Event<Boolean>> = _successSignUp

    private val _successSmsSend: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val successSmsSend: LiveData<Event<Boolean>> = _successSmsSend

    private val _createAccount: MutableLiveData<AccessToken> = MutableLiveData()
    val createAccount: LiveData<AccessToken> = _createAccount

    internal val _successLogin: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val successLogin: LiveData<Event<Boolean>> = _successLogin

    private val _errorInvitationCode: MutableLiveData<Event<String>> = MutableLiveData()
    val errorInvitationCode: LiveData<Event<String>> = _errorInvitationCode

    private val _errorSmsVerification: MutableLiveData<Event<String>> = MutableLiveData()
    val errorSmsVerification: LiveData<Event<String>> = _errorSmsVerification

    private val _errorSignUp: MutableLiveData<Event<String>> = MutableLiveData()
    val errorSignUp: LiveData<Event<String>> = _errorSignUp

    internal val _loginError: MutableLiveData<Event<String>> = MutableLiveData()
    val loginError: LiveData<Event<String>> = _loginError

    private val _hobbies: MutableLiveData<List<PicklistPossibleValueEntity>> = MutableLiveData()
    val hobbies: LiveData<List<PicklistPossibleValueEntity>> = _hobbies

    private val _entertainment: MutableLiveData<List<PicklistPossibleValueEntity>> =
        MutableLiveData()
    val entertainment: LiveData<List<PicklistPossibleValueEntity>> = _entertainment

    private val _sports: MutableLiveData<List<PicklistPossibleValueEntity>> = MutableLiveData()
    val sports: LiveData<List<PicklistPossibleValueEntity>> = _sports
    private val _smsVerificationCode = MutableLiveData<Event<String>>()

    /**
     * Keeps collecting the privacy flow until the flow ends or the scope is cancelled. The request
     * uses the locale's country and the app language. Only Success results update _privacy; any
     * other result is ignored.
     */
    init {
        viewModelScope.launch {
            privacyRepository.getPrivacyAndPolicy(defaultCountry.country, getAppLanguage())
                .collect { result ->
                    if (result is Result.Success) {
                        _privacy.value = result.data!!
                    }
                }
        }
    }

    /**
     * The three possible-value lists are published only if the picklist request for contactId
     * succeeds. On failure, hobbies, entertainment and sports keep their previous values.
     */
    private fun getPicklists(contactId: String) {
        viewModelScope.launch {
            val result = userRepository.getPicklist(contactId)
            if (result is Result.Success) {
                _hobbies.value =
                    userRepository.getPossibleValuesByLangAndFields("Hobbies__c")
                _entertainment.value =
                    userRepository.getPossibleValuesByLangAndFields("Entertainment__c")
                _sports.value =
                    userRepository.getPossibleValuesByLangAndFields("Sports__c")
            }
        }
    }

    /**
     * Empties only the user's selections. The picklist option lists stay as they are.
     */
    fun clearAllAboutYouValue() {
        hobbiesSelected.clear()
        sportSelected.clear()
        entertainmentSelected.clear()
    }

    /**
     * The email is lowercased and trimmed, and the code trimmed, before sending. Result variants
     * other than Success and Failed are ignored.
     */
    fun verifyInvitationCode(mail: String, invitationCode: String) {
        viewModelScope.launch {
            when (val result = userRepository.signUpWithInvitationCode(
                mail = mail.lowercase().trim(),
                invitationCode = invitationCode.trim()
            )) {
                is Result.Success -> {
                    // The contact id is the two arguments joined by a colon, as they were passed
                    // in.
                    getPicklists("$mail:$invitationCode")
                    userInfoEntity = result.data!!
                    registrationEmail = mail.lowercase().trim()
                    userInvitationCode = invitationCode.trim()
                    // Signalled last, so an observer reacting to it already sees the stored email,
                    // invitation code and user info.
                    _successSignUp.value = Event(true)
                }

                is Result.Failed ->
                    _errorInvitationCode.value = Event(result.throwable.message!!)

                else -> {}
            }
        }
    }

    /**
     * Sends the email and invitation code saved by verifyInvitationCode, so that call must have
     * succeeded first. Otherwise the two empty defaults are sent.
     */
    fun sendSMSVerificationCode(
        prefix: String,
        phoneNumber: String,
        languageIsoCode: String
    ) {
        viewModelScope.launch {
            when (val result = userRepository.sendSignUpSMSVerificationCode(
                registrationEmail,
                userInvitationCode,
                prefix.trim(),
                phoneNumber.trim(),
                languageIsoCode.trim()
            )) {
                is Result.Success -> {
                    _successSmsSend.value = Event(true)
                    userSmsVerificationCode = result.data!!
                }

                is Result.Failed ->
                    _errorSmsVerification.value =
                        Event(result.throwable.message!!)

                else -> {}
            }
        }
    }

    /**
     * Passes mail and invitationCode through unchanged, without the trimming applied in the
     * earlier steps.
     */
    fun signUpUser(
        mail: String,
        invitationCode: String,
        signUpUserEntity: SignUpUserEntity
    ) {
        viewModelScope.launch {
            // On success the access token goes to createAccount as a plain value, not wrapped in
            // Event like the other outcomes.
            when (val result = userRepository.signUpUser(mail, invitationCode, signUpUserEntity)) {
                is Result.Success -> _createAccount.value = result.data!!

                is Result.Failed ->
                    _errorSignUp.value = Event(result.throwable.message!!)

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Each value the use case's flow emits is turned into a success or error event, so one call
     * can produce several events.
     */
    fun doLogin(username: String, password: String, accessToken: String) {
        viewModelScope.launch {
            loginUsernameUseCase.execute(username, password, accessToken)
                .collect { result ->
                    when (result) {
                        is Result.Success ->
                            _successLogin.value = Event(true)

                        is Result.Failed ->
                            _loginError.value = Event(result.throwable.message!!)

                        else -> {}
                    }
                }
        }
    }

    /**
     * Keeps only each item's code, in order. An empty list gives an empty list.
     */
    fun generateProfileChooseString(items: List<GenericItem>): List<String> {
        val genericArray: ArrayList<String> = arrayListOf()
        if (items.isNotEmpty()) {
            genericArray.addAll(items.map { it.code })
        }
        return genericArray
    }

    /**
     * A null argument is ignored. postValue lets this be called from a background thread, and the
     * value reaches observers on the main thread.
     */
    fun setInvitationCode(code: String?) {
        code?.let { _smsVerificationCode.postValue(Event(extractVerificationCode(it))) }
    }

    /**
     * Keeps the first six digits and drops everything else. For example, "Code: 12-34 567" gives
     * "123456", and a string with no digits gives "".
     */
    private fun extractVerificationCode(src: String): String {
        val codeBuilder = StringBuilder()
        for (char in src) {
            if (codeBuilder.length < 6 && char.isDigit()) {
                codeBuilder.append(char)
            }
        }
        return codeBuilder.toString()
    }

    /**
     * Correlates the log entry by the MD5 of registrationEmail. The "Data" entry joins prefix and
     * phone with no separator, so "+1" and "5550100" become "+15550100", and a null field appears
     * as "null".
     */
    fun logVerificationError(insertedCode: String) {
        SplunkUtils.logEvent(
            process = "Registration",
            correlationId = registrationEmail.md5(),
            eventID = "app_verify_phone_number_2",
            parameters = hashMapOf(Pair("FailedReason", "Code not matching: $insertedCode"), Pair("Data", "$prefix$phone"), Pair("FailDetails", "Code not matching: $insertedCode")),
            result = "KO"
        )
    }
}
