/*
 * Holds the state of a form that either creates a new VTSConfiguration or edits one passed in
 * through SavedStateHandle. In edit mode, the init block fills the car color, birth date, security
 * answer and user data from the stored configuration. The current user is loaded in a coroutine.
 * Setters and update methods recompute derived LiveData flags: car details filled, consents
 * accepted, security data set, and a count of missing personal fields. isUpdateEnabled compares
 * the edited values with the stored ones. setVTSConfiguration sends everything to
 * QualaZaRepository and posts the result once as an Event.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepository
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleBodyType
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The SavedStateHandle keys "vtsConfiguration", "carRegistrationLocation" and "carModelName" are
 * read once, while properties are initialised, so later changes to the handle are not seen.
 */
class VTSActivationViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val languageRepository: LanguageRepository,
    private val countryRepository: CountryRepository,
    private val qualaZaRepository: QualaZaRepository,
    securityQuestionRepository: SecurityQuestionRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Loaded once at construction and then searched by getLanguageFromCode.
     */
    private val allLanguages = languageRepository.gelAllLanguages()

    private val _operationServiceStatus = MutableLiveData<Event<Result<VTSConfiguration>>>()

    /**
     * A non-null value switches the screen to edit mode; every prefill and every comparison in
     * isUpdateEnabled depends on it.
     */
    private val existingVTSConfiguration = savedStateHandle.get<VTSConfiguration>("vtsConfiguration")
    val isAlreadyActive = existingVTSConfiguration != null

    /**
     * Without a stored configuration the default is SUV, so isSuv is true for new activations.
     */
    val isSuv =
        (existingVTSConfiguration?.bodyType ?: VehicleBodyType.SUV) == VehicleBodyType.SUV
    val carColors = VTSCarColors.values().toList()

    /**
     * The navigation argument wins over the stored registration country; both may be absent,
     * leaving this null.
     */
    val carRegistrationIsoCode =
        savedStateHandle.get<String>("carRegistrationLocation") ?: existingVTSConfiguration?.countryOfRegistration?.isoCode

    val carModel: String =
        savedStateHandle.get<String>("carModelName").orEmpty()

    /**
     * The ISO code is lowercased before lookup; the result is null when there is no code or no
     * matching country.
     */
    fun getCarRegisteredLocation() =
        carRegisteredLocation?.lowercase()?.let { countryRepository.getCountryByIsoCode(it)?.getTranslatedName() }

    internal val carRegisteredLocation = carRegistrationIsoCode

    /**
     * Case-insensitive, so "us" and "Ca" both match; a null location gives false.
     */
    val isCanadaOrUSA = "US".equals(carRegisteredLocation, ignoreCase = true) ||
            "CA".equals(carRegisteredLocation, ignoreCase = true)

    private val _userInformation = MutableLiveData<User>()
    private val _missingUserInformationCount = MutableLiveData<Int>()
    private val _confirmButtonEnabled = MutableLiveData(false)
    private val _carFilledInformation = MutableLiveData(false)
    private val _securityQuestionsSet = MutableLiveData<Boolean>()
    private val _personalDataModifiedCorrectly = MutableLiveData<Event<Boolean>>()
    /**
     * Map values are searched by text in setSecurityQuestionAnswer, and the matching key is what
     * gets stored and translated.
     */
    private val _securityQuestions =
        securityQuestionRepository.getSecurityQuestions()
    val securityQuestions =
        securityQuestionRepository.getSecurityQuestions().keys
    private val _carColor = MutableLiveData<VTSCarColors>()
    /**
     * Holds the translated question and its answer once the question text is found among the
     * repository's values.
     */
    private val _securityQuestionAnswer = MutableLiveData<Pair<String, String>?>()
    /**
     * Holds the raw question and answer while no map entry contains the question.
     */
    private val _securityQuestionNotFound = MutableLiveData<Pair<String, String>?>()
    private val _birthDate = MutableLiveData<LocalDate>()

    /**
     * The initializer writes the backing field directly, so only later assignments run
     * checkForCarDetailsFilled.
     */
    var carPlate: String? = existingVTSConfiguration?.licensePlate
        set(value) {
            field = value
            checkForCarDetailsFilled()
        }

    val operationServiceStatus: LiveData<Event<Result<VTSConfiguration>>>
        get() = _operationServiceStatus

    val userInformation: LiveData<User>
        get() = _userInformation

    val missingUserInformation: LiveData<Int>
        get() = _missingUserInformationCount

    val confirmButtonEnabled: LiveData<Boolean>
        get() = _confirmButtonEnabled

    val carFilledInformation: LiveData<Boolean>
        get() = _carFilledInformation

    val securityQuestionsSet: LiveData<Boolean>
        get() = _securityQuestionsSet

    val personalDataModifiedCorrectly: LiveData<Event<Boolean>>
        get() = _personalDataModifiedCorrectly

    val carColor: LiveData<VTSCarColors>
        get() = _carColor

    val securityQuestionAnswer: LiveData<Pair<String, String>?>
        get() = _securityQuestionAnswer

    val securityQuestionNotFound: LiveData<Pair<String, String>?>
        get() = _securityQuestionNotFound

    val birthDate: LiveData<LocalDate>
        get() = _birthDate

    /**
     * Property initializers above run before this block, so carPlate is already set when setColor
     * evaluates car details.
     */
    init {
        if (existingVTSConfiguration != null) {
            setColor(existingVTSConfiguration.primaryColor)
            setBirthDate(existingVTSConfiguration.birthDate)
            setSecurityQuestionAnswer(
                existingVTSConfiguration.securityQuestion2,
                existingVTSConfiguration.securityAnswer2
            )
        }

        // Only the first emission of the user flow is used; a non-success result leaves
        // userInformation unset, and the update methods then fail on their non-null assertion.
        viewModelScope.launch {
            val currentUserResult = userRepository.getCurrentUser().first()
            if (currentUserResult is Result.Success) {
                _userInformation.value = if (existingVTSConfiguration != null) {
                    // phoneNumber1 is expected as "prefix number" separated by a space. For
                    // example, "39 3331234567" gives prefix "39" and number "3331234567"; any
                    // parts after the second are ignored.
                    val phoneNumberPrefixAndNumber: MutableList<String> =
                        existingVTSConfiguration.phoneNumber1.split(" ")
                            .toMutableList()

                    // Stored number without a prefix: assume "39"
                    if (phoneNumberPrefixAndNumber.size == 1) {
                        phoneNumberPrefixAndNumber.add(0, "39")
                    }

                    modifyUserInfo(
                        currentUserResult.data,
                        existingVTSConfiguration.addressLine1,
                        existingVTSConfiguration.city,
                        existingVTSConfiguration.countryOfAddress,
                        phoneNumberPrefixAndNumber[0],
                        phoneNumberPrefixAndNumber[1],
                        existingVTSConfiguration.language,
                        existingVTSConfiguration.state,
                        existingVTSConfiguration.zipcode,
                        existingVTSConfiguration.firstName,
                        existingVTSConfiguration.lastName
                    ) ?: currentUserResult.data
                } else {
                    currentUserResult.data
                }

                countMissingUserInformation(_userInformation.value ?: currentUserResult.data)
            }
        }
    }

    /**
     * A null date keeps any previous value, but the security-data flag is still recomputed.
     */
    fun setBirthDate(birthDate: LocalDate?) {
        if (birthDate != null) {
            _birthDate.value = birthDate
        }
        checkIfSecurityQuestionsSet()
    }

    /**
     * Example: question "Q" and answer "A" first go into notFound; if some map entry's values
     * contain "Q", notFound is cleared and the answer becomes (translated key, "A"). If several
     * entries match, the last one wins. An empty question or answer changes neither LiveData.
     */
    fun setSecurityQuestionAnswer(question: String, answer: String) {
        if (answer.isNotEmpty() && question.isNotEmpty()) {
            _securityQuestionNotFound.value = Pair(question, answer)
            _securityQuestions.forEach {
                if (it.value.contains(question)) {
                    _securityQuestionNotFound.value = null
                    _securityQuestionAnswer.value =
                        Pair(it.key.translateKey(), answer)
                }
            }
        }
        checkIfSecurityQuestionsSet()
    }

    /**
     * Each consent setter recomputes the confirm button, which turns on only when both consents
     * are true.
     */
    var privacyAccepted = false
        set(value) {
            field = value
            checkIfPrivacyAndTermsAccepted()
        }

    var termsConditionAccepted = false
        set(value) {
            field = value
            checkIfPrivacyAndTermsAccepted()
        }

    fun setColor(color: VTSCarColors) {
        _carColor.value = color
        checkForCarDetailsFilled()
    }

    private fun checkForCarDetailsFilled() {
        // Reads the LiveData value, so this only sees a color after setColor has assigned it
        // synchronously.
        _carFilledInformation.value = carColor.value != null && !carPlate.isNullOrEmpty()
    }

    private fun checkIfPrivacyAndTermsAccepted() {
        _confirmButtonEnabled.value = privacyAccepted && termsConditionAccepted
    }

    private fun checkIfSecurityQuestionsSet() {
        // postValue delivers on the main thread later, so observers see the result after the
        // current call returns.
        _securityQuestionsSet.postValue(
            _securityQuestionAnswer.value != null &&
                    birthDate.value != null
        )
    }

    /**
     * Requires the user to be loaded. Local state changes only after the repository reports
     * success. Failed emits Event(false), and any other result emits nothing.
     */
    fun updateUserInfoAllSection(
        street: String,
        city: String,
        country: Country,
        phonePrefix: String?,
        mobilePhone: String,
        languageIsoCode: String?,
        state: State?,
        postalCode: String
    ) {
        val oldUser = _userInformation.value!!
        val newUser = modifyUserInfo(
            oldUser,
            street,
            city,
            country,
            phonePrefix,
            mobilePhone,
            languageIsoCode,
            state,
            postalCode
        )

        viewModelScope.launch {
            val updatedUser = userRepository.updateCurrentUser(newUser)

            if (updatedUser is Result.Success) {
                _userInformation.value = newUser
                _personalDataModifiedCorrectly.value = Event(true)
                countMissingUserInformation(newUser)
            } else if (updatedUser is Result.Failed) {
                _personalDataModifiedCorrectly.value = Event(false)
            }
        }
    }

    /**
     * Same edit as updateUserInfoAllSection, but it is not persisted and emits no
     * personalDataModifiedCorrectly event.
     */
    fun updateUserInfoLocal(
        street: String,
        city: String,
        country: Country,
        phonePrefix: String?,
        mobilePhone: String,
        languageIsoCode: String?,
        state: State?,
        postalCode: String
    ) {
        val oldUser = _userInformation.value!!
        val newUser = modifyUserInfo(
            oldUser,
            street,
            city,
            country,
            phonePrefix,
            mobilePhone,
            languageIsoCode,
            state,
            postalCode
        )
        _userInformation.value = newUser
        countMissingUserInformation(newUser)
    }

    /**
     * Name and surname keep their old values when null is passed, while the address fields, phone
     * and language always take the new arguments, even when those are empty. languageCode must be
     * non-null.
     */
    private fun modifyUserInfo(
        oldUser: User,
        newStreet: String,
        newCity: String,
        newCountry: Country?,
        phonePrefix: String?,
        mobilePhone: String,
        languageCode: String?,
        newState: State?,
        postalCode: String,
        newName: String? = null,
        newSurname: String? = null
    ): User {
        return oldUser.copy(
            name = newName ?: oldUser.name,
            surname = newSurname ?: oldUser.surname,
            address = oldUser.address.copy(
                street = newStreet,
                state = newState,
                country = newCountry,
                city = newCity,
                postalCode = postalCode,
            ),
            mobilePhone = mobilePhone,
            mobileNationalPrefix = phonePrefix,
            preferences = oldUser.preferences.copy(
                userLanguage = languageRepository.getLanguageByIsoCode(languageCode!!)
            ),
        )
    }

    /**
     * Each failing rule adds one. For example, an empty city, a 70-character street and a null
     * phone prefix give 3. A US or Canadian address without a state adds one, and a null country
     * adds one.
     */
    private fun countMissingUserInformation(user: User) {
        var missingInformation = 0

        if (user.address.city.isNullOrEmpty()) {
            missingInformation++
        } else if ((user.address.city?.length ?: 0) > 65) {
            missingInformation++
        }

        if (user.address.street.isNullOrEmpty()) {
            missingInformation++
        } else if ((user.address.street?.length ?: 0) > 60) {
            missingInformation++
        }

        if (user.mobilePhone.isEmpty()) {
            missingInformation++
        }

        if (user.address.country?.isCanadaOrUSA() == true && user.address.state == null) {
            missingInformation++
        }

        if (user.address.country == null) {
            missingInformation++
        }

        if (user.mobileNationalPrefix.isNullOrEmpty()) {
            missingInformation++
        }

        if (user.address.postalCode.isNullOrEmpty()) {
            missingInformation++
        } else if ((user.address.postalCode?.length ?: 0) > 15) {
            missingInformation++
        }

        _missingUserInformationCount.value = missingInformation
    }

    /**
     * Returns false only when every compared field equals the stored configuration, the state
     * matches for Canada or USA addresses, and the phone numbers match. Any difference returns
     * true.
     */
    fun isUpdateEnabled(): Boolean = when {
        // The stored securityQuestion2 is compared with the translated key kept in
        // securityQuestionAnswer, not with the raw question text.
        existingVTSConfiguration?.primaryColor?.colorHex == _carColor.value?.colorHex &&
                existingVTSConfiguration?.licensePlate == carPlate &&
                existingVTSConfiguration?.birthDate == birthDate.value &&
                existingVTSConfiguration?.securityQuestion2 == securityQuestionAnswer.value?.first &&
                existingVTSConfiguration?.securityAnswer2 == securityQuestionAnswer.value?.second &&
                existingVTSConfiguration?.firstName == _userInformation.value?.name &&
                existingVTSConfiguration?.lastName == _userInformation.value?.surname &&
                existingVTSConfiguration?.city == _userInformation.value?.address?.city &&
                existingVTSConfiguration?.zipcode == _userInformation.value?.address?.postalCode &&
                existingVTSConfiguration?.countryOfAddress?.isoCode == _userInformation.value?.address?.country?.isoCode &&
                existingVTSConfiguration?.addressLine1 == _userInformation.value?.address?.street &&
                existingVTSConfiguration?.language == _userInformation.value?.preferences?.userLanguage?.isoCode -> {
            // The state code is compared only for Canadian or US addresses; for other countries a
            // state difference is ignored.
            if (_userInformation.value?.address?.country?.isCanadaOrUSA() == true &&
                existingVTSConfiguration?.state?.code != _userInformation.value?.address?.state?.code
            ) {
                true
            } else {
                // Both numbers are compared without "+" or spaces. For example, stored "39
                // 3331234567" and prefix "+39" with number "3331234567" both become
                // "393331234567", so they are equal.
                val oldPhoneTrimmed = existingVTSConfiguration?.phoneNumber1
                val newPhoneTrimmed =
                    _userInformation.value?.mobileNationalPrefix + " " + _userInformation.value?.mobilePhone
                oldPhoneTrimmed?.replace("+", "")?.replace(" ", "") !=
                        newPhoneTrimmed.replace("+", "").replace(" ", "")
            }
        }
        else -> true
    }

    /**
     * Needs the plate, the loaded user, the birth date and the security answer to be set, or the
     * non-null assertions throw inside the coroutine. The color is sent as the enum's toString,
     * and the first question is a fixed translated key.
     */
    fun setVTSConfiguration() {
        viewModelScope.launch {
            val vtsConfiguration = qualaZaRepository.setVtsConfiguration(
                color = _carColor.value.toString(),
                plateNumber = carPlate!!,
                user = userInformation.value!!,
                question1 = "vts_question_1_question".translateKey(),
                birthDate = birthDate.value!!,
                question = securityQuestionAnswer.value?.first!!,
                answear = securityQuestionAnswer.value?.second!!
            )
            // The result is posted whether it succeeded or failed; observers inspect the Result
            // inside the Event.
            _operationServiceStatus.postValue(Event(vtsConfiguration))
        }
    }

    /**
     * Matches ISO codes case-insensitively and returns a new Language built from empty strings
     * instead of null when nothing matches.
     */
    fun getLanguageFromCode(isoCode: String?) = allLanguages.firstOrNull { language -> (language.isoCode.equals(isoCode, ignoreCase = true)) }
        ?: Language("","")

    fun stupidFunctionToInitViewModel() {}
}
