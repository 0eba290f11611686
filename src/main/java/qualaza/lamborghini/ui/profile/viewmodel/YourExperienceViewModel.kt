/*
 * Backs the profile screens by keeping the current user, related counts and lists in LiveData that
 * views observe, and by sending the user's edits back through the user repository. On construction
 * it starts coroutines in viewModelScope that collect the transaction, current-user, ownership,
 * memory and event flows through collector objects given this instance, start the five picklist
 * loads, and fetch the user's clubs once. Most update methods change the cached User in _user in
 * place and then pass it to updateUser, which reports the outcome as Event values and, after a
 * country change, also downloads emissions. Plain var fields hold form drafts and selection state,
 * each group with its own reset method. The country setter keeps specialCountry, showState and
 * state in line with the chosen country.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.entities.club.Club
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.entities.user.Address
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.domain.repository.ClubsRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.AboutYouCategoryItemTitle
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Holds the same text as the tag literal that getImageUrl passes to userRepository.getImageUrl.
 */
internal const val PROFILE_IMAGE_TAG = "profileImage"
internal const val USER_UPLOAD_FILENAME = "UserUpload.png"

const val ENTERTAINMENT = "Entertainment__c"
const val SPORT = "Sports__c"
const val HOBBIES = "Hobbies__c"
const val INDUSTRY = "IndustryKey__c"
const val OCCUPATION = "OccupationKey__c"

/**
 * countryRepository and savedStateHandle are not kept as properties: they are read only while the
 * fields initialize, for the country list and for the restored country and state.
 */
class YourExperienceViewModel @Inject constructor(
    countryRepository: CountryRepository,
    private val memoriesRepository: MemoriesRepository,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val clubsRepository: ClubsRepository,
    private val eventsRepository: EventsRepository,
    private val ownershipRepository: OwnershipRepository,
    internal val userRepository: UserRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val statesRepository: StatesRepository,
    private val telemetryRepository: TelemetryRepository,
    savedStateHandle: SavedStateHandle,
    private val marketPlaceRepository: MarketPlaceRepository,
    internal val emissionRepository: EmissionRepository,
    private val boardDiariesRepository: BoardDiariesRepository,
    private val translationsRepository: TranslationsRepository,
    private val appDynamicImagesRepository: AppDynamicImagesRepository,
) : ViewModel() {

    /**
     * Backing fields marked internal, unlike the private ones, can be written from outside the
     * class within the module, where the collector objects created in init receive this view
     * model.
     */
    internal val _lastTransactions = MutableLiveData<List<Transaction?>?>()
    val lastTransactions: LiveData<List<Transaction?>?>
        get() = _lastTransactions

    /**
     * Set only by getLightSession, and only when showLightSession is true; otherwise it never gets
     * a value.
     */
    private val _telemetryLightSession = MutableLiveData<Int>()
    val telemetryLightSession: LiveData<Int>
        get() = _telemetryLightSession

    /**
     * Neither is assigned here; reading either before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentTemperatureSystem: TemperatureSystem
    lateinit var currentLengthSystem: LengthSystem

    /**
     * Filled by getLightSession in its own coroutine, next to the telemetry count.
     */
    private val _boardDiaries = MutableLiveData<Int>()
    val boardDiaries: LiveData<Int>
        get() = _boardDiaries

    /**
     * Starts at 0 so observers get a count before anything else sets it.
     */
    internal val _events = MutableLiveData<Int?>(0)
    val events: LiveData<Int?>
        get() = _events

    /**
     * Starts as an empty list, so showLightSession, which reads it synchronously, finds no current
     * ownership until a list is set.
     */
    internal val _ownerships = MutableLiveData<List<Ownership>?>(emptyList())
    val ownership: LiveData<List<Ownership>?>
        get() = _ownerships

    /**
     * Starts at 0; stays there if getAllMemoriesCompleted returns no flow.
     */
    internal val _memoriesNumber = MutableLiveData<Int?>(0)
    val memoriesNumber: LiveData<Int?>
        get() = _memoriesNumber

    /**
     * The cached user that the update methods edit and send back; it starts with no value.
     */
    internal val _user = MutableLiveData<User?>()
    val user: LiveData<User?>
        get() = _user

    /**
     * Set by init and by getYourClubs: Success stores the data, Failed stores an empty list, and
     * any other result leaves the value as it was.
     */
    private val _club = MutableLiveData<List<Club?>>()
    val club: LiveData<List<Club?>>
        get() = _club

    internal val _hobbies = MutableLiveData<List<PicklistPossibleValueEntity>?>()
    val hobbies: LiveData<List<PicklistPossibleValueEntity>?>
        get() = _hobbies

    internal val _entertainment = MutableLiveData<List<PicklistPossibleValueEntity>?>()

    val entertainment: LiveData<List<PicklistPossibleValueEntity>?>
        get() = _entertainment

    internal val _sports = MutableLiveData<List<PicklistPossibleValueEntity>?>()

    val sports: LiveData<List<PicklistPossibleValueEntity>?>
        get() = _sports

    internal val _industry = MutableLiveData<List<PicklistPossibleValueEntity>?>()

    val industry: LiveData<List<PicklistPossibleValueEntity>?>
        get() = _industry

    internal val _occupation = MutableLiveData<List<PicklistPossibleValueEntity>?>()

    val occupation: LiveData<List<PicklistPossibleValueEntity>?>
        get() = _occupation

    /**
     * getImageUrl writes the uploaded image URL here on Success and the failure message to
     * _imageUrlError on Failed.
     */
    private val _imageUrl = MutableLiveData<String?>()
    val imageUrl: LiveData<String?>
        get() = _imageUrl

    private val _imageUrlError = MutableLiveData<String?>()
    val imageUrlError: LiveData<String?>
        get() = _imageUrlError

    /**
     * updateUser posts Event(true) here after each successful update; failures go to
     * _userUpdateError as the throwable's message.
     */
    private val _userUpdateResult = MutableLiveData<Event<Boolean>>()
    val userUpdateResult: LiveData<Event<Boolean>>
        get() = _userUpdateResult

    private val _userUpdateError = MutableLiveData<Event<String>>()
    val userUpdateError: LiveData<Event<String>>
        get() = _userUpdateError

    /**
     * Loaded once, synchronously, while the view model is constructed; the LiveData type keeps
     * callers from replacing it.
     */
    val countries: LiveData<List<Country>> = MutableLiveData(countryRepository.getAllCountries())

    /**
     * Holds the states that getSpecialStates loads for a SpecialCountry.
     */
    private val _usCountries = MutableLiveData<List<State?>?>()
    val usCountries: LiveData<List<State?>?>
        get() = _usCountries

    /**
     * updatePassword posts to this pair: Event(true) on Success, the failure message on Failed.
     */
    private val _successUpdatePassword = MutableLiveData<Event<Boolean>>()
    val successUpdatePassword: LiveData<Event<Boolean>>
        get() = _successUpdatePassword

    private val _errorUpdatePassword = MutableLiveData<Event<String>>()
    val errorUpdatePassword: LiveData<Event<String>>
        get() = _errorUpdatePassword

    /**
     * Filled by downloadTransaction; _lastTransactions is a separate field.
     */
    private val _transactions = MutableLiveData<List<Transaction?>?>()
    val transactions: LiveData<List<Transaction?>?>
        get() = _transactions

    /**
     * Set synchronously by loadPrivacyAndTerms with the text for the requested document type.
     */
    private val _privacyTerms = MutableLiveData<String>()
    val privacyTerms: LiveData<String>
        get() = _privacyTerms

    /**
     * Drafts of the personal-info form; resetCurrentPersonalInfo clears name, surname, email and
     * phone but leaves title, country and language.
     */
    var currentUserTitle: UserTitle? = null
    var currentCountry: String = ""
    var currentLanguage: Language = Language("", "")
    var currentName: String = ""
    var currentSurname: String = ""
    var currentEmail: String = ""
    var currentMobilePhone: String = ""

    /**
     * Drafts of the address form, cleared by resetCurrentAddressInfo.
     */
    var currentStreet: String = ""
    var currentPostalCode: String = ""
    var currentCity: String = ""

    var addressCountry: Country? = null

    /**
     * Restored from the "country" key; the property initializer stores the field directly, so the
     * setter's side effects do not run for the restored value. Assigning null stores null and
     * leaves showState, specialCountry and state untouched.
     */
    var country: Country? = savedStateHandle.get<Country?>("country")
        set(value) {
            field = value
            if (value != null) {
                // Only Canada and the USA offer a state selection
                val isUSA = value.isCanadaOrUSA()
                if (isUSA) {
                    _specialCountry.value = SpecialCountry.getByValue(value.isoCode!!)
                } else {
                    // Clears any state picked for a previous country, so a state never stays
                    // paired with a country that has no state selection.
                    state = null
                }
                // Views observe this to show or hide the state picker.
                _showState.value = isUSA
            }
        }
    /**
     * Restored from the "state" key; later changes are not written back to savedStateHandle. The
     * country setter clears it for countries without a state selection.
     */
    var state: State? = savedStateHandle.get<State?>("state")

    /**
     * Set by the country setter only for Canada or the USA; for other countries it keeps its
     * previous value.
     */
    internal val _specialCountry = MutableLiveData<SpecialCountry?>()
    val specialCountry: LiveData<SpecialCountry?>
        get() = _specialCountry

    /**
     * Computed from the restored country here because the country initializer does not run the
     * setter. These two fields are declared after country, which only works because that setter
     * never runs during construction.
     */
    internal val _showState = MutableLiveData(country?.isCanadaOrUSA() == true)
    val showState: LiveData<Boolean>
        get() = _showState

    fun resetCurrentPersonalInfo() {
        currentName = ""
        currentSurname = ""
        currentEmail = ""

        currentMobilePhone = ""
    }

    var hobbiesSelected: MutableList<GenericItem> = ArrayList()
    var entertainmentSelected: MutableList<GenericItem> = ArrayList()
    var sportSelected: MutableList<GenericItem> = ArrayList()

    /**
     * Each flow collection gets its own launch because collect suspends until its flow completes;
     * collected in one coroutine, the later flows would not be collected while an earlier one is
     * still running. All of them stop when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            marketPlaceRepository.getAllTransactionFlow().collect(TransactionsCollector(this@YourExperienceViewModel))
        }
        viewModelScope.launch {
            userRepository.getCurrentUser().collect(UserCollector(this@YourExperienceViewModel))
        }
        viewModelScope.launch {
            ownershipRepository.getOwnershipsFlow().collect(OwnershipsCollector(this@YourExperienceViewModel))
        }
        // The inner calls use viewModelScope.launch, not this coroutine's scope, so the five loads
        // are siblings in viewModelScope rather than children of the outer job; they run
        // concurrently and the outer coroutine ends at once.
        viewModelScope.launch {
            viewModelScope.launch {
                loadHobbies()
            }
            viewModelScope.launch {
                loadEntertainment()
            }
            viewModelScope.launch {
                loadSports()
            }

            viewModelScope.launch {
                loadIndustry()
            }
            viewModelScope.launch {
                loadOccupation()
            }
        }

        // Same club fetch and result handling as getYourClubs, run once at start.
        viewModelScope.launch {
            val club = clubsRepository.getYourClubs()
            if (club is Result.Success) {
                _club.value = club.data!!
            } else if (club is Result.Failed) {
                _club.value = emptyList()
            }
        }

        // The safe call skips collecting when the repository returns no flow, which leaves
        // memoriesNumber at 0.
        viewModelScope.launch {
            memoriesRepository.getAllMemoriesCompleted()?.collect(MemoriesCollector(this@YourExperienceViewModel))
        }

        viewModelScope.launch {
            eventsRepository.getLocalEventsList().collect(EventsCollector(this@YourExperienceViewModel))
        }
    }

    /**
     * Input and result of the single-item selection screen; resetCurrentItemSelections restores
     * these three to empty values.
     */
    var genericItemSelectionList = emptyArray<GenericItem>()
    var genericItemSelectionTitle: AboutYouCategoryItemTitle? = null
    var genericItem: GenericItem = GenericItem("", "")
    /**
     * Input of the multi-item selection screen; resetMultiCurrentItemSelections clears both.
     */
    var multiItemSelectionList = emptyArray<GenericItem>()
    var multiItemSelectionTitle: AboutYouCategoryItemTitle? = null
    var industrySelectedCode: String? = null
    var occupationSelectedCode: String? = null
    var titleSelectedCode: String? = null
    var userHobbies: List<String>? = null
    var userSports: List<String>? = null

    fun resetCurrentAddressInfo() {
        currentStreet = ""
        currentPostalCode = ""
        currentCity = ""
    }

    fun resetCurrentItemSelections() {
        genericItemSelectionTitle = null
        genericItemSelectionList = emptyArray()
        genericItem = GenericItem("", "")
    }

    fun resetMultiCurrentItemSelections() {
        multiItemSelectionTitle = null
        multiItemSelectionList = emptyArray()
    }

    /**
     * Runs checkCountryLoader in viewModelScope, so the caller does not wait for it.
     */
    fun checkCountry(country: Country) {
        viewModelScope.launch {
            checkCountryLoader(country)
        }

    }

    /**
     * Fetches the states for the given SpecialCountry in a coroutine and publishes them through
     * usCountries.
     */
    internal fun getSpecialStates(specialCountry: SpecialCountry) {
        viewModelScope.launch {
            _usCountries.value = statesRepository.getStates(specialCountry)
        }
    }

    /**
     * Any result other than Success, not only Failed, publishes an empty list, unlike the club
     * fetch.
     */
    fun downloadTransaction() {
        viewModelScope.launch {
            val result = marketPlaceRepository.getTransactionsList()
            if (result is Result.Success) {
                _transactions.value = result.data!!
            } else {
                _transactions.value = emptyList()
            }
        }
    }

    /**
     * Repeats the club fetch made in init so callers can refresh the clubs.
     */
    fun getYourClubs() {
        viewModelScope.launch {
            val club = clubsRepository.getYourClubs()
            if (club is Result.Success) {
                _club.value = club.data!!
            } else if (club is Result.Failed) {
                _club.value = emptyList()
            }
        }
    }

    /**
     * Maps a title to its translated label; null or any other title gives an empty string.
     */
    fun getTitle(title: UserTitle?): String {
        return when (title) {
            UserTitle.MR -> "mr".translateKey()
            UserTitle.MISS -> "miss".translateKey()
            UserTitle.MRS -> "mrs".translateKey()
            else -> ""
        }
    }

    /**
     * Reverse of getTitle: it compares the text with the current translations of the three keys,
     * so it depends on the active language. If "miss" translates to "Miss", input "Miss" gives
     * MISS, while text matching none of them gives MR.
     */
    fun getUserTitleFromTitle(title: String): UserTitle {
        return when {
            title == "mr".translateKey() -> UserTitle.MR
            title == "miss".translateKey() -> UserTitle.MISS
            title == "mrs".translateKey() -> UserTitle.MRS
            else -> UserTitle.MR
        }
    }

    /**
     * METRIC gives the kilometers label, IMPERIAL the miles label, null an empty string.
     */
    fun getLengthSystem(system: LengthSystem?): String {
        return when (system) {
            LengthSystem.METRIC -> "kilometers_key".translateKey()
            LengthSystem.IMPERIAL -> "miles_key".translateKey()
            else -> ""
        }
    }

    /**
     * CELSIUS and FAHRENHEIT map to their long translated names; null gives an empty string.
     */
    fun getTemperatureSystem(system: TemperatureSystem?): String {
        return when (system) {
            TemperatureSystem.CELSIUS -> "celsius_long".translateKey()
            TemperatureSystem.FAHRENHEIT -> "fahrenheit_long".translateKey()
            else -> ""
        }
    }

    /**
     * Builds two display lines: first the street, or empty when there is none; second the postal
     * code, city and translated country name joined by single spaces.
     */
    fun getAddress(address: Address): Pair<String, String> {
        val street = address.street.orEmpty()
        val country = address.country
        return Pair(street, address.postalCode + " " + address.city + " " + country?.getTranslatedName())
    }


    /**
     * Adds a leading "+" only when none is present anywhere in the text: "39" gives "+39", "+39"
     * stays as is, and null gives "".
     */
    fun getCorrectPrefix(prefix: String?): String {
        return if (prefix != null) {
            if (prefix.contains("+")) prefix else "+$prefix"
        } else {
            ""
        }
    }

    /**
     * Sends the given user to the repository in a coroutine. On Success it posts Event(true) and,
     * when countryUpdated is true, starts downloadUserEmissions in a separate coroutine. On Failed
     * it posts the error message; any other result posts nothing.
     */
    private fun updateUser(user: User, countryUpdated: Boolean = false) {
        viewModelScope.launch {
            val result = userRepository.updateCurrentUser(user)
            if (result is Result.Success) {
                _userUpdateResult.value = Event(true)
                if (countryUpdated) {
                    viewModelScope.launch {
                        downloadUserEmissions()
                    }
                }
            } else if (result is Result.Failed) {
                _userUpdateError.value = Event(result.throwable.message!!)
            }
        }
    }

    // True when any current or past owned model supports telemetry
    fun showLightSession(): Boolean {
        // A null ownership list makes the expression null, so the comparison with true gives
        // false.
        val ownershipTelemetry = _ownerships.value?.any {
            CarModel.from(it?.vehicle?.modelType).hasTelemetry()
        } == true

        if (ownershipTelemetry) return true

        // Past ownerships are read synchronously from the repository and only checked when no
        // current ownership qualifies.
        return pastOwnershipRepository.getPastOwnershipsList().any {
            CarModel.from(it.vehicleModelType).hasTelemetry()
        }
    }

    /**
     * Fetches both profile counts concurrently in separate coroutines, and only when
     * showLightSession is true; otherwise neither LiveData changes.
     */
    fun getLightSession() {
        if (showLightSession()) {
            viewModelScope.launch {
                _telemetryLightSession.value = telemetryRepository.getProfileTelemetry()
            }
            viewModelScope.launch {
                _boardDiaries.value = boardDiariesRepository.getProfileBoardDiaries()
            }
        }
    }

    /**
     * Uploads the image under a name made of name, surname and the current time in milliseconds,
     * so repeated uploads get distinct names: name "A", surname "B" at 123 ms gives "A_B_123". A
     * null base64data is sent as an empty string.
     */
    fun getImageUrl(base64data: String?) {
        viewModelScope.launch {
            val nameToSplit = _user.value?.name + "_" + _user.value?.surname + "_" + System.currentTimeMillis()
            val imageUrl = userRepository.getImageUrl(nameToSplit, "profileImage", base64data.orEmpty())
            if (imageUrl is Result.Success) {
                _imageUrl.value = imageUrl.data!!.imageUrl!!
            } else if (imageUrl is Result.Failed) {
                _imageUrlError.value = imageUrl.throwable.message!!
            }
        }
    }

    /**
     * Changes the cached user in place and sends it, so user observers are not notified until a
     * new value is set.
     */
    fun updateImageUrl(url: String) {
        _user.value?.profilePhotoUrl = url
        updateUser(_user.value!!)
    }

    /**
     * Sends the old and new password to the repository; the outcome reaches the view only through
     * the two password Event LiveData.
     */
    fun updatePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            val result = userRepository.updatePassword(oldPassword, newPassword)
            if (result is Result.Success) {
                _successUpdatePassword.value = Event(true)
            } else if (result is Result.Failed) {
                _errorUpdatePassword.value = Event(result.throwable.message!!)
            }
        }
    }

    /**
     * Sends an update only when the new list differs from the stored one in size, content or
     * order: stored [a, b] and new [b, a] count as changed. A null stored list counts as empty, so
     * an empty new list sends nothing.
     */
    fun updateSport(x: List<String>) {
        if (!_user.value?.sports.orEmpty().isEqual(x)) {
            _user.value?.sports = x
            updateUser(_user.value!!)
        }
    }

    /**
     * Same change check and in-place update as updateSport, for hobbies.
     */
    fun updateHobbies(hobbies: List<String>) {
        if (!_user.value?.hobbies.orEmpty().isEqual(hobbies)) {
            _user.value?.hobbies = hobbies
            updateUser(_user.value!!)
        }
    }

    /**
     * Same change check and in-place update as updateSport, for entertainment.
     */
    fun updateEntertainment(entertainment: List<String>) {
        if (!_user.value?.entertainment.orEmpty().isEqual(entertainment)) {
            _user.value?.entertainment = entertainment
            updateUser(_user.value!!)
        }
    }

    fun updatePreferences(
        eventNotificationCheck: Boolean,
        newsNotificationCheck: Boolean,
        connectivityNotificationCheck: Boolean,
        productNotificationCheck: Boolean,
        surveyNotificationCheck: Boolean,
        timelineNotificationCheck: Boolean,
        odaNotificationCheck: Boolean,
        marketplaceNotificationCheck: Boolean,
        caringNotificationCheck: Boolean,
        mediaGalleryNotificationCheck: Boolean
    ) {

        // Only when the user has notification preferences are the ten flags written and the user
        // sent; otherwise nothing is sent at all.
        _user.value?.notificationPreferences?.let {
            it.eventNotification = eventNotificationCheck
            it.newsNotification = newsNotificationCheck
            it.connectivityNotification = connectivityNotificationCheck
            it.productNotification = productNotificationCheck
            it.surveyNotification = surveyNotificationCheck
            it.timelineNotification = timelineNotificationCheck
            it.odaNotification = odaNotificationCheck
            it.marketplaceNotification = marketplaceNotificationCheck
            it.caringNotification = caringNotificationCheck
            it.mediaGalleryNotification = mediaGalleryNotificationCheck
            updateUser(_user.value!!)
        }
    }

    fun updateUserPrefs(lengthSystem: String, temperatureSystem: String) {
        // Both strings are parsed with getByValue and compared with the stored systems; the update
        // runs when either one differs.
        if (_user.value?.preferences?.lengthSystem != LengthSystem.getByValue(lengthSystem) ||
            _user.value?.preferences?.temperatureSystem != TemperatureSystem.getByValue(temperatureSystem)
        ) {
            // Nothing happens when the user has no preferences, even if the systems differ.
            _user.value?.preferences?.let {
                val newPreferences = it.copy(
                    lengthSystem = LengthSystem.getByValue(lengthSystem),
                    temperatureSystem = TemperatureSystem.getByValue(temperatureSystem)
                )

                // Unlike most updates here, this one sets a new User copy on _user, so user
                // observers get the new preferences before the server call returns.
                _user.value = _user.value?.copy(
                    preferences = newPreferences
                )

                updateUser(_user.value!!)
            }
        }


    }

    /**
     * Sets the language in place; if the user has no preferences the language is dropped, but the
     * user is still sent.
     */
    fun updateLang(language: Language) {
        _user.value?.preferences?.userLanguage = language
        updateUser(_user.value!!)

    }

    /**
     * Stores the ISO code, or "" when there is none, and passes true so emissions are downloaded
     * after a successful update.
     */
    fun updateCountry(country: Country) {
        _user.value?.country = country.isoCode.orEmpty()
        updateUser(_user.value!!, true)

    }

    /**
     * The fields are written only when the user already has an address; the user is sent in either
     * case.
     */
    fun updateAddress(street: String, code: String, city: String, country: Country?, state: State?) {
        _user.value?.address?.let {
            it.state = state
            it.city = city
            it.country = country
            it.postalCode = code
            it.street = street
        }

        updateUser(_user.value!!)
    }

    /**
     * Sends the given user as it is, without changing the cached _user.
     */
    fun updateLocalUserPersonalInfo(userLocal: User) {
        updateUser(userLocal)
    }

    fun loadPrivacyAndTerms(documentType: LegalDocumentType) {
        // Synchronous: the text is read and published on the calling thread.
        _privacyTerms.value = appDynamicImagesRepository.getProfilePrivacyAndTerms(documentType)
    }

    fun updatePrivacy(marketing: Boolean, survey: Boolean, photo: Boolean) {
        // The survey argument sets profilePrivacyAccepted.
        _user.value?.notificationPreferences?.apply {
            marketingPrivacyAccepted = marketing
            profilePrivacyAccepted = survey
            photoPolicyAccepted = photo
        }

        updateUser(_user.value!!)
    }

    /** The legal text the generic legal-terms screen shows: set by the terms menu before it navigates there. */
    var currentLegalTermsTitle: String = ""
    var currentLegalTermsContent: String = ""
    var isLegalTermsContentDynamic: Boolean = false

    /**
     * Restores the three legal-terms fields to their empty defaults.
     */
    fun resetCurrentLegalTermsInfo() {
        currentLegalTermsTitle = ""
        currentLegalTermsContent = ""
        isLegalTermsContentDynamic = false
    }

    fun setLogLevel(logCode: String) {
        // getLogLevel reads back the same preference key.
        sharedPreferencesStorage.putString("LOG_LEVEL_KEY", logCode)
    }

    /**
     * getLogLevel finds an entry with single, so each code here must appear once.
     */
    val logLevelList = arrayListOf(
        GenericItem("VERBOSE", "VERBOSE"),
        GenericItem("INFO", "INFO"),
        GenericItem("ERROR", "ERROR"),
        GenericItem("NONE", "NONE"),
    )


    fun getLogLevel(): GenericItem {
        return try {
            val name = sharedPreferencesStorage.getString("LOG_LEVEL_KEY")
            // single throws when no entry or more than one entry matches, for example when nothing
            // is stored yet; the catch then returns VERBOSE.
            logLevelList.single { it.code == name }
        } catch (ignored: Exception) {
            GenericItem("VERBOSE", "VERBOSE")
        }
    }

    /**
     * The getter reads storage on every access, so there is no cached copy to go stale.
     */
    var showLabelKeys: Boolean
        get() = sharedPreferencesStorage.getBoolean("SHOW_LABEL_KEYS")
        set(showLabelKeys) {
            sharedPreferencesStorage.putBoolean(
                "SHOW_LABEL_KEYS",
                showLabelKeys
            )
            // Also passes the flag to the translations repository obtained through getInstance(),
            // not to the injected translationsRepository.
            LamborghiniUnica.getInstance()._translationsRepository.setShowLabelKeys(showLabelKeys)
        }

    /**
     * The setter saves the flag first and then starts the download in viewModelScope, so the new
     * value is stored before the download begins.
     */
    var usePilopaPhraseBranch: Boolean
        get() = sharedPreferencesStorage.getBoolean("USE_PILOPA_PHRASE_BRANCH")
        set(value) {
            sharedPreferencesStorage.putBoolean("USE_PILOPA_PHRASE_BRANCH", value)

            viewModelScope.launch {
                // The package-qualified name refers to the top-level suspend function, not to this
                // property of the same name.
                qualaza.lamborghini.ui.profile.viewmodel.usePilopaPhraseBranch()
            }
        }

    /**
     * Order-sensitive equality: the size check is needed because zip stops at the shorter list, so
     * [1] and [1, 2] would otherwise count as equal. [1, 2] against [2, 1] gives false.
     */
    private fun <T> List<T>.isEqual(other: List<T>): Boolean {
        if (this.size != other.size) {
            return false
        }
        return this.zip(other).all { (a, b) -> a == b }
    }

    /**
     * Suspends until the repository answers; true only for Success.
     */
    suspend fun deleteAccount(): Boolean {
        val deleteAccount = userRepository.deleteAccount()
        return deleteAccount is Result.Success
    }

    /**
     * Any past ownership is enough; current ownerships count only with status CONFIRMED or ORDER.
     */
    fun isOwnershipListFound(): Boolean {
        val pastOwnership = pastOwnershipRepository.hasPastOwnerships()
        if (pastOwnership) {
            return true
        }

        return ownershipRepository.getOwnershipList().any {
            it.status == OwnershipStatus.CONFIRMED || it.status == OwnershipStatus.ORDER
        }
    }

    /**
     * Saves the flag under the board-diaries tutorial key.
     */
    fun showedTutorial(show: Boolean) {
        sharedPreferencesStorage.putBoolean("BOARD_DIARIES_TUTORIAL", show)
    }

    fun updateCountryUser() {
        // Passes the currentCountry draft to the translations repository.
        translationsRepository.setSelectCountry(currentCountry)
    }

    /**
     * Removes every "+" before comparing with the stored prefix: "+39" against stored "39" with
     * the same number gives false. With no user loaded, both comparisons are with null, so the
     * result is true.
     */
    fun isPhoneNumberChanged(prefix: String, phoneNumber: String): Boolean {
        val current = prefix.replace("+", "")
        return (current != user.value?.mobileNationalPrefix) || (phoneNumber != user.value?.mobilePhone)
    }

    fun isEmailChanged(email: String): Boolean {
        // With no user loaded the comparison is with null, so the result is true.
        return _user.value?.email != email
    }
}
