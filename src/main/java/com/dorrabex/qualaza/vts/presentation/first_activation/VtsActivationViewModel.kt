/*
 * Backs the first-activation screens for the vehicle tracking service, holding the form,
 * car-detail and result state as three MutableStateFlows that the UI reads and the update methods
 * write. loadData fills the form from the fetched user profile, the translated country picklist
 * and dashboard vehicle data, and keeps collecting dashboard flows so the vehicle fields follow
 * later emissions. sendRequest then optionally pushes the edited profile, saves the plate, builds
 * an encrypted payload from a snapshot of the form and sends it with a connector token. Its
 * outcome goes to requestResultScreenState and to the one-shot activationResponse flow. The
 * remaining methods handle OTP phone verification, a post-enrollment survey and mapping colour
 * keys to ARGB values.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.auth.otp.presentation.management.startCompleteOtpFlow
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceRepository
import com.dorrabex.qualaza.connectivity.services.vts.VtsService
import com.dorrabex.qualaza.controls.domain.ColorListItem
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vts.domain.models.SecurityQuestion
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.CarDetailScreenState
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.update
import com.dorrabex.qualaza.vts.presentation.first_activation.request_result.RequestResultScreenState
import com.dorrabex.qualaza.vts.presentation.first_activation.request_result.update
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital

import java.util.Date

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Every dependency is a repository; the only state of its own is the flows below, the cached user
 * and the in-flight flag, all written from viewModelScope coroutines.
 */
class VtsActivationViewModel(
    private val userRepository: UserRepository,
    private val dashboardRepository: DashboardRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val vtsServiceRepository: VTSServiceRepository,
    private val countryRepository: CountryRepository,
) : ViewModel() {

    /**
     * Set by loadData once a user is fetched and read by openSurvey; while it is still null the
     * survey opens without custom parameters.
     */
    var userResponse: User? = null
    /**
     * Main form state: profile fields, address, vehicle data, consents and the loading flag that
     * drives the bottom loader.
     */
    val vtsFirstActivationState: MutableStateFlow<VtsFirstActivationState> = MutableStateFlow(VtsFirstActivationState())
    /**
     * Holds what the car preview shows: colour as an ARGB Long, model and exterior image.
     */
    val carDetailScreenState : MutableStateFlow<CarDetailScreenState> = MutableStateFlow(CarDetailScreenState())
    val requestResultScreenState : MutableStateFlow<RequestResultScreenState> = MutableStateFlow(
        RequestResultScreenState()
    )
    /**
     * A Channel created without a capacity is rendezvous, so each send in sendRequest suspends
     * until a collector takes it and each result reaches only one collector.
     */
    private val _activationResponse = Channel<Boolean>()
    val activationResponse: Flow<Boolean> = _activationResponse.receiveAsFlow()

    // True while sendRequest is waiting for the activation request to return.
    private var isActivationRequestInFlight = false


    /**
     * Read from the repository on every access rather than cached, so each call sees the currently
     * connected vehicle.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value


    /**
     * Starts three independent coroutines, so the user, picklist and dashboard updates can land in
     * any order.
     */
    fun loadData() {
        viewModelScope.launch {
            userRepository.fetchUserData()
            // fetchUserData refreshes the repository first; if no user is available the rest of
            // this coroutine is skipped.
            val user = userRepository.getUserDataOrNull().firstOrNull() ?: return@launch
            userResponse = user
            val rawCountry = user.address?.country

            // convert to code once (nullable) and reuse it
            val countryCode = normalizeCountry(rawCountry)

            // The prefix lookup compares with a leading plus, so a stored "39" is matched as "+39"
            // while "+39" is used unchanged; the match only supplies the flag icon.
            val allCountries = countryRepository.getAllCountries()
            val countryFromSettings = allCountries.firstOrNull { country ->
                country.prefix.equals(
                    if (user.phonePrefix?.contains('+') == true) user.phonePrefix else "+"+user.phonePrefix,
                    ignoreCase = true
                )
            }

            // oldPhone starts equal to the stored phone; verifyOtp later sets it to the entered
            // number once verification succeeds.
            vtsFirstActivationState.update(
                title = user.title,
                firstName = user.firstName,
                lastName = user.lastName,
                address = Address(
                    country = countryCode,
                    street = user.address?.street,
                    state = user.address?.state,
                    city = user.address?.city,
                    postalCode = user.address?.postalCode,
                ),
                country = countryCode,
                prefix = user.phonePrefix,
                prefixIcon = countryFromSettings?.let{ countryIcon -> getCountryIcon(countryIcon.country)},
                mobilePhone = user.phone,
                oldPhone = user.phone,
                email = user.email,
                birthDate = user.birthDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) },
                mbbUserId = user.mbbUserId,
                language = user.language,
            )
            // Collecting again after the country is stored lets the WP fallback in buildCountry
            // use it, since the call at the end of loadData may run before the country is set.
            loadCarDetailScreenState()
        }

        viewModelScope.launch{
            // Runs on every picklist emission; the language is read at that moment, so before the
            // user loads it is null and "en" is used.
            dashboardRepository.getPicklists().collect { picklists ->
                val currentLanguage = vtsFirstActivationState.value.language ?: "en"
                val userLangPicklist = picklists?.find { it.language == currentLanguage }
                val englishPicklist = picklists?.find { it.language == "en" }
                // Choice order is user language, then English, then the first picklist; for
                // language "de" with only "en" and "fr" lists present, the English list wins.
                val selectedList = userLangPicklist ?: englishPicklist ?: picklists?.firstOrNull()
                this@VtsActivationViewModel.vtsFirstActivationState.update(
                    allTranslatedCountries = selectedList?.items?.find { it.field?.lowercase()
                        ?.equals("country") ?: false }?.values
                )
            }
        }

        loadCarDetailScreenState()
    }

    /**
     * Both collectors keep running for the life of viewModelScope, and each call adds another pair
     * of collectors.
     */
    private fun loadCarDetailScreenState(){
        viewModelScope.launch {
            dashboardRepository.getMyDashboardData().filterNotNull().collect { dashboard ->
                this@VtsActivationViewModel.vtsFirstActivationState.update(
                    buildCountry = if(dashboard.buildCountry?.uppercase()=="WP")vtsFirstActivationState.value.country?.uppercase() ?: "IT" else dashboard.buildCountry?.uppercase() ?: "IT",
                    vehiclePlate = dashboard.licensePlate,
                    vin = dashboard.vin ?: "",
                    connectorType = ConnectorType.fromString(dashboard.connectivity?.type),
                )
                // The dashboard colour overwrites any colour picked earlier with
                // updateCarDetailColor whenever the dashboard emits again.
                this@VtsActivationViewModel.carDetailScreenState.update(
                    carColor = dashboard.colorHex,
                    vehicleModel = dashboard.modelType,
                )
            }
        }
        viewModelScope.launch {
            dashboardRepository.getVehicleImages().filterNotNull().collect { images ->
                this@VtsActivationViewModel.carDetailScreenState.update(carImage = images.externSide)
            }
        }
    }

    fun updateName(name: String) {
        vtsFirstActivationState.update(firstName = name)
    }

    fun updateLastName(lastName: String) {
        vtsFirstActivationState.update(lastName = lastName)
    }

    fun updateAddress(address: GeolocationAddress) {
        viewModelScope.launch {
            // normalizeCountry returns its input when it is null or blank, so the form country is
            // kept only when the geolocation has no country at all.
            val code = normalizeCountry(address.country)
            val resolvedCountryCode = code ?: vtsFirstActivationState.value.country

            // Address and billing country are set together so both always hold the same resolved
            // code.
            vtsFirstActivationState.update(
                address = Address(
                    completeFormattedAddress = address.completeFormattedAddress,
                    country = resolvedCountryCode,
                    street = address.street,
                    state = address.state,
                    city = address.city,
                    postalCode = address.postalCode,
                ),
                country = resolvedCountryCode,
            )
        }
    }

    fun updateCountry(country: String) {
        vtsFirstActivationState.update(country = country)
    }

    /**
     * Prefix and icon come from the same Country, keeping the flag consistent with the dialing
     * code.
     */
    fun updatePrefix(country: Country) {
        vtsFirstActivationState.update(
            prefix = country.prefix,
            prefixIcon = getCountryIcon(country.country),
        )
    }

    fun updatePhoneNumber(phoneNumber: String) {
        vtsFirstActivationState.update(mobilePhone = phoneNumber)
    }

    fun updateEmail(email: String) {
        vtsFirstActivationState.update(email = email)
    }

    fun updateProfileInfo(updateProfileInfo: Boolean) {
        vtsFirstActivationState.update(alsoUpdateProfile = updateProfileInfo)
    }

    /**
     * The title is stored for display and the key for the request; the preview colour is derived
     * from the key, e.g. "Red" lowercases to "red" and gives 0xFFFA4864.
     */
    fun updateCarDetailColor(color: ColorListItem) {
        vtsFirstActivationState.update(
            vehicleColorString = color.title,
            vehicleColorKey = color.key,
        )
        carDetailScreenState.update(carColor = getColorFromChoice(color.key))
    }

    fun updatePlate(plate: String) {
        vtsFirstActivationState.update(vehiclePlate = plate)
    }

    fun updateTermsAccepted(isTermsAccepted: Boolean) {
        vtsFirstActivationState.update(isTermsAccepted = isTermsAccepted)
    }

    fun updatePrivacyAccepted(isPrivacyAccepted: Boolean) {
        vtsFirstActivationState.update(isPrivacyAccepted = isPrivacyAccepted)
    }

    fun updateBirthDate(birthDate: Date) {
        vtsFirstActivationState.update(birthDate = birthDate)
    }

    fun updateSecurityQuestion(securityQuestion: SecurityQuestion){
        vtsFirstActivationState.update(securityQuestion = securityQuestion)
    }

    /**
     * All steps run in one coroutine in order; the profile update launches its own coroutine and
     * is not awaited, so it runs alongside the plate save and the activation call.
     */
    fun sendRequest() {
        viewModelScope.launch {
            // 1) Show loading (enabling bottom loader if needed)
            isActivationRequestInFlight = true
            // The flag lets the concurrent profile update know whether to leave the loader on when
            // it finishes.
            vtsFirstActivationState.update(isLoading = true)

            // 2) If user wants to also update profile info, do that first
            if (vtsFirstActivationState.value.alsoUpdateProfile) {
                // Only when the user ticked the option to also update their profile.
                updateProfileInformation()
            }

            //3) Update license plate
            onSaveLicensePlate()

            // 4) Snapshot the state
            val snapshot = vtsFirstActivationState.value

            // 5) Create payload in the vehicleService
            val vtsService = currentConnectedVehicle?.getService(ConnectedServiceType.VTS) as VtsService?
            val payloadJson = vtsService?.createEncryptedPayload(snapshot)?:""

            // 6) Get Auth Token
            val authToken = connectivityRepository.getTokenForConnector(
                connectorType = snapshot.connectorType,
                vin = snapshot.vin
            ).orEmpty()

            // The snapshot is taken after the plate save, so edits made during that call are
            // included.
            val vin = snapshot.vin
            // 7) Send request
            val request = vtsServiceRepository.setVTSConfiguration(
                token = authToken,
                vin = vin,
                registrationCountry = snapshot.country?.uppercase()?: "IT",
                payload = payloadJson
            )

            // End bottom loader after the request returns (success or error)
            isActivationRequestInFlight = false
            // Cleared before the result is emitted so the loader is gone whatever the outcome.
            vtsFirstActivationState.update(isLoading = false)   // hides bottom loader

            when(request){
                is Result.Error -> {
                    // Only DataError.Network.Custom carries a server message; any other error uses
                    // the generic key.
                    val msg = (request.error as? DataError.Network.Custom)?.message ?: "mbb_generic_error"
                    val translated = TranslationProvider.translateString(msg)
                    // The server key is kept only when translateString returns something other
                    // than the key itself; otherwise the generic key is shown.
                    val safe = if(translated != msg) msg else "mbb_generic_error"
                    requestResultScreenState.update(isSuccess = false, errorMessageKey = safe)
                    // send suspends until the screen collects it, so navigation follows the result
                    // shown in requestResultScreenState.
                    _activationResponse.send(false)
                }
                is Result.Success -> {
                    requestResultScreenState.update(isSuccess = true)
                    _activationResponse.send(true)
                }
            }
        }
    }

    /**
     * Sends only the plate for the current VIN and maps the repository Result to true or false.
     */
    private suspend fun onSaveLicensePlate(): Boolean {
        val vin = vtsFirstActivationState.value.vin

        val request = UpdateVehicleInfoRequestBody(
            licensePlate = vtsFirstActivationState.value.vehiclePlate
        )

        when (dashboardRepository.changeVehicleInfo(vin = vin, requestBody = request)) {
            is Result.Success -> {
                return true
            }

            is Result.Error -> {
                return false
            }
        }
    }

    /**
     * Sets the loader, then fetches the latest user in a separate coroutine so the merge uses
     * fresh server data.
     */
    private fun updateProfileInformation() {
        vtsFirstActivationState.update(isLoading = true)
        viewModelScope.launch {
            userRepository.fetchUserData()
            val user = userRepository.getUserDataOrNull().firstOrNull()

            val currentVtsState = vtsFirstActivationState.value

            // Each field keeps the form value unless nullIfEmpty yields null, then falls back to
            // the fetched user; with no user the field stays null.
            val newUserTitle = currentVtsState.title?.nullIfEmpty() ?: user?.title
            val newUserFirstName = currentVtsState.firstName?.nullIfEmpty() ?: user?.firstName
            val newUserLastName = currentVtsState.lastName?.nullIfEmpty() ?: user?.lastName
            // Birth date is always the server value, so a date chosen with updateBirthDate is not
            // sent here.
            val newUserBirthDate = user?.birthDate
            val newUserStreet = currentVtsState.address?.street?.nullIfEmpty() ?: user?.address?.street
            val newUserState = currentVtsState.address?.state?.nullIfEmpty() ?: user?.address?.state
            // The address country comes from the form address, while the billing country below
            // comes from the separate form country field.
            val newUserCountry = currentVtsState.address?.country?.nullIfEmpty() ?: user?.address?.country
            val newUserCity = currentVtsState.address?.city?.nullIfEmpty() ?: user?.address?.city
            val newUserPostalCode = currentVtsState.address?.postalCode?.nullIfEmpty() ?: user?.address?.postalCode
            val newUserAddress = UserAddressDTO(newUserStreet, newUserState, newUserCountry, newUserCity, newUserPostalCode)
            val newUserBillingCountry = currentVtsState.country?.nullIfEmpty() ?: user?.country
            val newUserPrefix = currentVtsState.prefix?.nullIfEmpty() ?: user?.phonePrefix
            val newUserMobilePhone = currentVtsState.mobilePhone?.nullIfEmpty() ?: user?.phone
            // Prefix and number are combined by buildPhoneForApi after each has been resolved on
            // its own.
            val newUserPhone = buildPhoneForApi(newUserPrefix, newUserMobilePhone)
            val newUserEmail = currentVtsState.email?.nullIfEmpty() ?: user?.email
            val newUserLanguage = currentVtsState.language?.nullIfEmpty() ?: user?.language
            val newUserPush = user?.pushNotificationsEnabledOnDeviceOS


            val request = UserInfo(
                email = newUserEmail,
                title = newUserTitle,
                firstName = newUserFirstName,
                lastName = newUserLastName,
                phone = newUserPhone,
                birthDate = newUserBirthDate,
                country = newUserBillingCountry,
                language= newUserLanguage,
                address= newUserAddress,
                pushNotificationsEnabledOnDeviceOS = newUserPush
            )

            val requestResult = userRepository.updateUserInfo(request)

            when(requestResult){
                is Result.Success ->{
                    // Restores the loader to the activation state: it stays on if sendRequest is
                    // still waiting and goes off if it already returned.
                    vtsFirstActivationState.update(isLoading = isActivationRequestInFlight)
                }
                is Result.Error ->{
                    vtsFirstActivationState.update(isLoading = isActivationRequestInFlight)
                    // A profile failure only shows the generic error sheet and does not stop the
                    // activation request.
                    viewModelScope.genericErrorBottomSheet()
                }
            }
        }
    }

    /**
     * Maps a raw country value (could be name or code) to the country CODE used by the picklist.
     * If the input is already a code (like "IT"), it stays "IT".
     * If no match is found, returns the original input.
     */
    private suspend fun normalizeCountry(rawCountry: String?): String? {
        // Null and blank inputs return unchanged, so callers can still tell "no country" from an
        // unknown one.
        if (rawCountry.isNullOrBlank()) return rawCountry

        // Takes only the first picklist emission; with no emission the raw value is returned.
        val picklists = dashboardRepository.getPicklists().firstOrNull() ?: return rawCountry
        // find the "country" field items (even if nested/multiple picklists exist)
        val countryItems = picklists
            .flatMap { it.items ?: emptyList() }
            .filter { it.field?.lowercase() == "country" }

        // Values from every country field in every language are searched together, so a name in
        // any language can match.
        val values = countryItems.flatMap { it.values ?: emptyList() }

        // 1) If user passed a CODE, just return it if it exists in values
        values.find { it.value.equals(rawCountry, ignoreCase = true) }?.let { return it.value }

        // 2) If user passed a NAME (title), return the matching CODE
        values.find { it.title.equals(rawCountry, ignoreCase = true) }?.value?.let { return it }

        // 3) Fallback
        return rawCountry
    }

    /**
     * Any positive height counts as visible; a height of exactly zero means hidden.
     */
    fun updateKeyboardVisibility(height: Dp) {
        val isNowVisible = height > 0.dp

        this.vtsFirstActivationState.update(isKeyboardVisible = isNowVisible)
    }

    fun verifyOtp(){
        viewModelScope.launch {
            val title = TranslationProvider.translateString("verify_your_number_title")
            val desc = TranslationProvider.translateString("verify_your_number_desc")
            val buttonText = TranslationProvider.translateString("continue")
            // The prefix is stripped of a plus and one is added back, so "+39" and "39" both give
            // "+39" followed by the number.
            val phone = "+" + vtsFirstActivationState.value.prefix?.removePrefix("+") + vtsFirstActivationState.value.mobilePhone

            startCompleteOtpFlow(
                title = title,
                subtitle = desc,
                buttonText = buttonText,
                isEmail = false,
                contact = phone,
                onVerificationSuccessForRecoveryFlow = { },
                onTerminateFlow = { },
                onVerify = { result ->
                    this@VtsActivationViewModel.vtsFirstActivationState.update(
                        oldPhone = vtsFirstActivationState.value.mobilePhone
                    )
                }
            )

        }
    }

    /**
     * Parameters must be set before the form is shown so they are attached to it.
     */
    fun openSurvey(){
        userResponse?.let { user -> setCustomParameters(user) }
        isDebugModeOn()
        showForm("36361")
    }

    /**
     * Missing strings become empty and missing consents false, so every key is always present.
     */
    private fun setCustomParameters(user: User?) {
        val customParameters = HashMap<String, Any>()

        customParameters["name"] = user?.firstName.orEmpty()
        customParameters["surname"] = user?.lastName.orEmpty()
        customParameters["userID"] = user?.appUserId.orEmpty()
        customParameters["email"] = user?.email.orEmpty()
        customParameters["phone"] = user?.phone.orEmpty()
        customParameters["app.language"] = user?.language.orEmpty()
        customParameters["app.country"] = user?.country.orEmpty()
        // Both test flags derive from isDebugModeOn, so they always match.
        val appEnv = if (isDebugModeOn()) "test" else "real"
        val testEnv = isDebugModeOn()
        customParameters["testAccount"] = appEnv == "test"
        customParameters["testEnvironment"] = testEnv
        customParameters["profilePrivacy"] = user?.preferences?.privacy?.profilingConsent ?: false
        customParameters["marketingPrivacy"] = user?.preferences?.privacy?.marketingConsent ?: false
        customParameters["surveyNotification"] = user?.preferences?.privacy?.surveyConsent ?: false
        customParameters["screen_name"] = "enrollment/enrollment_done"
        customParameters["screen_section"] = "enrollment"
        // Uses the connected vehicle's VIN, not the VIN in the form state.
        customParameters["selectedVin"] = currentConnectedVehicle?.vehicle?.vin?:""

        println("Medallia always on parameters -> $customParameters")
        MedalliaDigital.setCustomParameters(customParameters)
    }

    /**
     * The callback only logs; success or failure does not change any state.
     */
    private fun showForm(formId: String) {
        MedalliaDigital.showForm(formId, object : MDResultCallback{
            override fun onSuccess() {
                println("Successfully shown Medallia form: $formId")
            }

            override fun onError(error: MDExternalError) {
                println("Failed to show Medallia form: $formId, Reason : ${error.message}")
            }
        })
    }

    /**
     * Keys are matched case-insensitively to ARGB colours with full alpha; unknown keys give
     * opaque black, the same as "black".
     */
    fun getColorFromChoice(key: String) : Long {
        return when (key.lowercase()) {
            "black" -> 0xFF000000L
            "magenta" -> 0xFFFF00FFL
            "red" -> 0xFFFA4864L
            "white" -> 0xFFFFFFFFL
            "bluegreen" -> 0xFF0D98BAL
            "blue" -> 0xFF2E77F7L
            "gold" -> 0xFFD9B539L
            "multicolor" -> 0xFF71D9E2L
            "chromaflair" -> 0xFF7CB0A1L
            "pink" -> 0xFFFFC0CBL
            "orange" -> 0xFFF3AE4EL
            "maroon" -> 0xFF800000L
            "olive" -> 0xFF808000L
            "grayblue" -> 0xFF6699CCL
            "graygreen" -> 0xFF4F824FL
            "purple" -> 0xFF660099L
            "sand" -> 0xFF826F65L
            "yellow" -> 0xFFF7E71BL
            "beige" -> 0xFFF5F5DCL
            "gray" -> 0xFF7C7F80L
            "green" -> 0xFF658F33L
            "bronze" -> 0xFF3F2109L
            "silver" -> 0xFFC0C0C0L
            "burgundy" -> 0xFF900020L
            else -> 0xFF000000L
        }
    }

}
