/*
 * Drives the vehicle tracking screens: the first-activation form, the certificate download and the
 * special-mode commands for the connected vehicle. Input handlers write into
 * vtsFirstActivationState, and an observer started in init recomputes the save-button flag after
 * every change. sendRequest encrypts that form state, sends it with a connector token, saves the
 * licence plate, and can also push the same data to the user profile. Outcomes reach the UI
 * through two channels (downloadResponse, activationResponse) and through the certificate,
 * configuration and car-detail state flows. The certificate PDF is rendered page by page into
 * bitmaps for display.
 */
package com.dorrabex.qualaza.controls.presentation.view_models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.otp.presentation.management.startCompleteOtpFlow
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VTSServiceRepository
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.controls.domain.ColorListItem
import com.dorrabex.qualaza.controls.presentation.models.VtsYourDataInitDataHolder
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaShareUtils
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vts.presentation.first_activation.VTSCertificateState
import com.dorrabex.qualaza.vts.presentation.first_activation.VTSConfigurationState
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.CarDetailScreenState
import com.dorrabex.qualaza.vts.presentation.first_activation.car_detail.update
import com.dorrabex.qualaza.vts.presentation.first_activation.update
import technology.cariad.cat.mbb.vehicletracking.SpecialMode
import technology.cariad.cat.mbbauth.AppInformation
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VtsViewModel(
    val connectivityRepository: ConnectivityRepository,
    val userRepository: UserRepository,
    internal val vtsServiceRepository: VTSServiceRepository,
    private val dashboardRepository: DashboardRepository,
    internal val appInformation: AppInformation,
    internal val countryRepository: CountryRepository,
) : ViewModel() {

    var vtsCertificateState = MutableStateFlow(VTSCertificateState())
        private set

    /**
     * Default Channel capacity is rendezvous, so send suspends until a collector of
     * downloadResponse receives the value; each value goes to only one collector.
     */
    private val _downloadResponse = Channel<Boolean>()
    val downloadResponse = _downloadResponse.receiveAsFlow()

    var vtsConfigurationState = MutableStateFlow(VTSConfigurationState())
        private set

    /**
     * Unlike the other state flows this one has a public setter; the save-button observer in init
     * watches only the instance created here.
     */
    var vtsFirstActivationState = MutableStateFlow(VtsFirstActivationState())

    var carDetailScreenState = MutableStateFlow(CarDetailScreenState())
        private set

    /**
     * VTS-specific service state taken from the connected-vehicle flow, with VtsServiceState()
     * supplied as the default value and the work tied to viewModelScope.
     */
    val vtsState =
        connectivityRepository.connectedVehicleStateFlow.getServiceState(
            scope = viewModelScope,
            type = ConnectedServiceType.VTS,
            defaultStateValue = VtsServiceState(),
        )

    private val _activationResponse = Channel<Boolean>()
    val activationResponse = _activationResponse.receiveAsFlow()
    /**
     * Read afresh on every access, so each caller acts on whichever vehicle is connected at that
     * moment and gets null when none is.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * Baseline the save-button check compares against; it starts as an empty holder.
     */
    private var initialDataObject = VtsYourDataInitDataHolder()

    init {
        // Each emission of the form state recomputes isSaveButtonEnabled, so handlers only need to
        // update fields and never set the flag themselves.
        vtsFirstActivationState
            .onEach {
                handleSaveButtonActivation()
            }.launchIn(viewModelScope)
    }


    /**
     * Collects for as long as the picklist flow emits, replacing initPicklists on each emission.
     */
    fun loadUserData() {
        viewModelScope.launch {
            dashboardRepository.getPicklists().collect {
                vtsConfigurationState.update(
                    initPicklists = it,
                )
            }
        }
    }

    /**
     * The button is enabled when any field differs from initialDataObject. Text fields must also
     * be non-blank, so clearing a field never enables saving. For example, firstName going from
     * "Anna" to "" leaves that clause false. The country counts whenever it differs, even when it
     * is null. The colour key is compared case-insensitively: "RED" against "red" is not a change.
     */
    private fun handleSaveButtonActivation() {
        val fsValue = vtsFirstActivationState.value
        vtsFirstActivationState.update(
            isSaveButtonEnabled =
                (fsValue.firstName != initialDataObject.firstName && !fsValue.firstName.isNullOrBlank()) ||
                        (fsValue.lastName != initialDataObject.lastname && !fsValue.lastName.isNullOrBlank()) ||
                        (fsValue.address != null && fsValue.address != initialDataObject.address) ||
                        (fsValue.country != initialDataObject.country) ||
                        (fsValue.mobilePhone != initialDataObject.phoneNumber && !fsValue.mobilePhone.isNullOrBlank()) ||
                        (fsValue.vehiclePlate != initialDataObject.licensePlateNumber && !fsValue.vehiclePlate.isNullOrBlank()) ||
                        (fsValue.vehicleColorKey?.lowercase() != initialDataObject.vehicleColor?.lowercase() && !fsValue.vehicleColorKey.isNullOrBlank())

        )
    }

    fun updatePhone(prefix: String? = null, phone: String? = null) {
        val configuration = vtsConfigurationState.value.configuration

        // Only the first configured phone number is used; with none, the string is empty.
        val configPhoneNumber = configuration?.phonenumber?.firstOrNull().orEmpty()

        // The stored number is expected as "<prefix> <number>": "+39 3331234567" splits into "+39"
        // and "3331234567". Without a space, both first and last are the whole string.
        val split = configPhoneNumber.split(" ")

        val finalPrefix = prefix ?: split.firstOrNull().orEmpty()
        val finalPrefixWithPlus =
            if (finalPrefix.isNotEmpty() && !finalPrefix
                    .trim()
                    .startsWith("+")
            ) {
                "+$finalPrefix"
            } else {
                finalPrefix
            }
        val fullNumber = phone ?: split.lastOrNull()
        updatePhone(fullNumber.orEmpty())
    }

    /**
     * Suspends for as long as the dashboard flow emits; each emission updates the key info and the
     * engine derivative.
     */
    suspend fun getConfiguration() {
        dashboardRepository.getMyDashboardData().collect { data ->

            val operationalData = data?.operationalData

            // Gathers the values of every picklist item whose field is "engine" in any letter
            // case, across all picklists; this is empty when the data or picklists are null.
            val values: List<PicklistValue> =
                operationalData?.picklists
                    ?.flatMap { picklist ->
                        picklist.items
                            .filter { item ->
                                item.field?.lowercase() == "engine"
                            }
                    }?.flatMap { it.values }
                    .orEmpty()

            val keyInfo =
                operationalData
                    ?.vehicle
                    ?.modelInfo
                    ?.contactKeyInfo

            vtsFirstActivationState.update(
                keyInfo = keyInfo,
                engineDerivative = values.firstOrNull {
                    // The derivative is the engine value equal to the vehicle's baseModel, or an
                    // empty string when none matches.
                    it.value == operationalData?.vehicle?.modelInfo?.baseModel
                }?.value.orEmpty()
            )


        }
    }

    /**
     * Returns null without doing anything when no vehicle is connected; otherwise it delegates to
     * the vehicle with the SPIN and the mode.
     */
    fun activateSpecial(
        sPin: String,
        specialMode: SpecialMode,
        goToContactCenter: () -> Unit,
    ): Unit? =
        currentConnectedVehicle?.activateVtsSpecial(
            sPin = sPin,
            specialMode = specialMode,
            goToContactCenter = goToContactCenter,
        )

    fun downloadCertificate(context: Context) {
        viewModelScope.launch {
            vtsCertificateState.update(isDownloadingCertificate = true)

            // The certificate country is the stored user's country, or "IT" when no user data or
            // no country is available.
            val country = userRepository.getUserDataOrNull().firstOrNull()?.country ?: "IT"

            val pdf = currentConnectedVehicle?.downloadCertificate(country)

            // A null result covers both a missing vehicle and a failed download; either way the
            // spinner is cleared and false is sent.
            if (pdf != null) {
                val imageBitmaps = pdfToImageBitmaps(context, pdf)
                vtsCertificateState.update(
                    isDownloadingCertificate = false,
                    certificate = pdf,
                    certificateImages = imageBitmaps,
                )
                _downloadResponse.send(true)
            } else {
                vtsCertificateState.update(isDownloadingCertificate = false)
                _downloadResponse.send(false)
            }
        }
    }

    /**
     * The PDF is saved under the name "vts_certificate" and the share sheet opens only if a Uri
     * came back; otherwise nothing further happens.
     */
    fun saveCertificateLocally(
        context: Context,
        pdfBytes: ByteArray,
    ) {
        val downloader = MediaDownloaderUtils(context)
        val savedUri = downloader.savePdfLocally(pdfBytes, "vts_certificate")
        savedUri?.let {
            MediaShareUtils(context).shareFile(it)
        }
    }

    /**
     * Same contract as activateSpecial: it returns null when no vehicle is connected and delegates
     * to it otherwise.
     */
    fun disableSpecialMode(
        sPin: String,
        specialMode: SpecialMode.Mode,
        goToContactCenter: () -> Unit,
    ): Unit? =
        currentConnectedVehicle?.disableVtsSpecial(
            sPin = sPin,
            specialMode = specialMode,
            goToContactCenter = goToContactCenter,
        )

    /**
     * PdfRenderer needs a seekable file descriptor, so the bytes are first written to a file in
     * the cache directory. That file has a fixed name and is overwritten on each call.
     */
    private fun pdfToImageBitmaps(
        context: Context,
        pdfBytes: ByteArray,
        scale: Float = 3.0f,
    ): List<ImageBitmap> {
        val tempFile = File(context.cacheDir, "temp_cert.pdf")
        tempFile.writeBytes(pdfBytes)

        val pfd = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val pdfRenderer = PdfRenderer(pfd)
        val images = mutableListOf<ImageBitmap>()

        // PdfRenderer allows only one open page at a time, so each page is closed before the next
        // is opened.
        for (pageIndex in 0 until pdfRenderer.pageCount) {
            val page = pdfRenderer.openPage(pageIndex)

            // The bitmap is the page size times scale. With the default 3.0, a 595×842 page
            // becomes 1785×2526 pixels, about 18 MB in ARGB_8888 (4 bytes per pixel).
            val bitmap = Bitmap.createBitmap(
                (page.width * scale).toInt(),
                (page.height * scale).toInt(),
                Bitmap.Config.ARGB_8888
            )

            // The matrix scales the page content up to fill the enlarged bitmap; the null clip
            // renders onto the whole bitmap.
            val matrix = Matrix().apply { postScale(scale, scale) }
            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            page.close()

            images.add(bitmap.asImageBitmap())
        }

        // The renderer is closed before the descriptor it reads from.
        pdfRenderer.close()
        pfd.close()

        return images
    }

    fun updateKeyboardVisibility(height: Dp) {
        // Any positive inset height counts as the keyboard being shown; 0.dp hides it.
        vtsFirstActivationState.update(isKeyboardVisible = height > 0.dp)
    }

    fun verifyOtp() {
        viewModelScope.launch {
            // All three labels are translated before the flow starts, inside the coroutine because
            // translateString is called from within it.
            val title = TranslationProvider.translateString("verify_your_number_title")
            val text = TranslationProvider.translateString("verify_your_number_desc")
            val confirmText = TranslationProvider.translateString("continue")
            // The number is sent to the OTP flow as "+" followed by the prefix (without its own
            // "+") and the mobile number, with no separator.
            val phone = "+${vtsFirstActivationState.value.prefix?.removePrefix("+")}${vtsFirstActivationState.value.mobilePhone}"

            // oldPhone takes mobilePhone as it is when the flow reports its result.
            startCompleteOtpFlow(
                title = title,
                subtitle = text,
                buttonText = confirmText,
                isEmail = false,
                contact = phone,
                onVerificationSuccessForRecoveryFlow = {
                }, // Check on update phone number if needed
                onTerminateFlow = {
                }, onVerify = {
                    vtsFirstActivationState.update(oldPhone = vtsFirstActivationState.value.mobilePhone)
                },
            )
        }
    }

    fun updateName(name: String) {
        vtsFirstActivationState.update(firstName = name)
    }

    fun updateLastName(lastName: String) {
        vtsFirstActivationState.update(lastName = lastName)
    }

    /**
     * Country resolution needs the picklists, so the update runs in a coroutine and lands after
     * this call returns.
     */
    fun updateAddress(address: GeolocationAddress) {
        viewModelScope.launch {
            val normalizedCountry = normalizeCountry(address.country)
            // The fallback to the current form country applies only when the geocoded country is
            // null; a blank country passes through normalizeCountry unchanged.
            val resolvedCountry = normalizedCountry ?: vtsFirstActivationState.value.country

            val valuesAddress =
                Address(
                    country = resolvedCountry,
                    street = address.street,
                    state = address.state,
                    city = address.city,
                    postalCode = address.postalCode,
                    completeFormattedAddress = address.completeFormattedAddress,
                )

            vtsFirstActivationState.update(
                address = valuesAddress,
                country = resolvedCountry,
            )
        }
    }

    /**
     * Maps a free-text country onto a picklist country value. A value match is tried first, then a
     * title match, both ignoring case. For example, "italy" against an entry with value "IT" and
     * title "Italy" returns "IT". Without picklists or a match, the raw text is returned.
     */
    private suspend fun normalizeCountry(rawCountry: String?): String? {
        if (rawCountry.isNullOrBlank()) return rawCountry

        // Only the first picklist emission is used.
        val picklists = dashboardRepository.getPicklists().firstOrNull() ?: return rawCountry
        val countryValues = picklists
            .flatMap { picklist ->
                picklist.items.filter { item ->
                    item.field?.lowercase() == "country"
                }
            }
            .flatMap { it.values }

        val matched = countryValues.firstOrNull { value ->
            value.value.equals(rawCountry, ignoreCase = true)
        } ?: countryValues.firstOrNull { value ->
            value.title.equals(rawCountry, ignoreCase = true)
        }

        return matched?.value ?: rawCountry
    }

    fun updateCountry(country: String) {
        vtsFirstActivationState.update(country = country)
    }

    /**
     * Prefix and flag icon always change together, from the same Country.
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
     * The title is what the screen shows; the key is what the save-button check compares.
     */
    fun updateCarDetailColor(color: ColorListItem) {
        vtsFirstActivationState.update(
            vehicleColorString = color.title,
            vehicleColorKey = color.key,
        )
    }

    fun updatePlate(plate: String) {
        vtsFirstActivationState.update(vehiclePlate = plate)
    }

    /**
     * Each emission of vehicle images replaces the car image, which is null when the images or
     * their exterior view are missing.
     */
    fun loadCarDetailScreenState() {
        viewModelScope.launch {
            dashboardRepository.getVehicleImages().collect { images ->
                carDetailScreenState.update(
                    carImage = images?.externSide,
                )
            }
        }
    }

    fun sendRequest() {
        viewModelScope.launch {
            vtsFirstActivationState.update(
                isLoading = true,
            )

            // With no vehicle or VTS service, the payload is an empty string; a missing token also
            // becomes an empty string. The request is still sent in both cases.
            val service =
                currentConnectedVehicle?.getService(ConnectedServiceType.VTS)
            val encryptedVtsConfiguration =
                service?.createEncryptedPayload(vtsFirstActivationState.value) ?: ""

            val connectorType = vtsFirstActivationState.value.connectorType
            val vin = vtsFirstActivationState.value.vin
            val token = connectivityRepository.getTokenForConnector(connectorType, vin) ?: ""
            // buildCountry from the form state is what is sent as the registration country.
            val language = vtsFirstActivationState.value.buildCountry

            val response =
                vtsServiceRepository.setVTSConfiguration(
                    token = token,
                    vin = vin,
                    registrationCountry = language,
                    payload = encryptedVtsConfiguration,
                )
            when (response) {
                is Result.Success -> {
                    // The plate is saved only after the configuration succeeds. Its Boolean result
                    // does not affect what is sent on activationResponse.
                    onSaveLicensePlate()
                    // The profile is updated only when the user opted in; otherwise success is
                    // reported as true.
                    val profileSuccess: Boolean = if (vtsFirstActivationState.value.alsoUpdateProfile) {
                        updateProfileInformation()
                    } else true
                    // isLoading is cleared before the send, because send suspends until the UI
                    // collects the result.
                    vtsFirstActivationState.update(
                        isLoading = false,
                    )
                    _activationResponse.send(profileSuccess)
                }

                is Result.Error -> {
                    vtsFirstActivationState.update(
                        isLoading = false,
                    )
                    _activationResponse.send(false)
                }
            }
        }
    }

    /**
     * Saves only the licence plate for the form's VIN and maps the repository Result to true or
     * false.
     */
    private suspend fun onSaveLicensePlate() : Boolean {
        val response = dashboardRepository.changeVehicleInfo(
            vtsFirstActivationState.value.vin,
            UpdateVehicleInfoRequestBody(
                licensePlate = vtsFirstActivationState.value.vehiclePlate,
            ),
        )
        return when (response) {
            is Result.Error -> false
            is Result.Success -> true
        }
    }

    private suspend fun updateProfileInformation() : Boolean {
        // The user data is refetched first, so the fallback values below come from the latest
        // stored profile.
        userRepository.fetchUserData()
        val userData = userRepository.getUserDataOrNull().firstOrNull()
        // Without user data, a generic error sheet is shown and no update is attempted.
        if (userData == null) {
            viewModelScope.genericErrorBottomSheet()
            return false
        }

        val firstName = vtsFirstActivationState.value.firstName
        val lastName = vtsFirstActivationState.value.lastName
        val email = vtsFirstActivationState.value.email
        val country = vtsFirstActivationState.value.country
        val phone = vtsFirstActivationState.value.mobilePhone
        val address = vtsFirstActivationState.value.address
        val phonePrefix = vtsFirstActivationState.value.prefix
        val language = vtsFirstActivationState.value.language

        // Each field takes the form value after nullIfEmpty, falling back to the stored value.
        // Push-notification setting and birth date always come from the stored data. The prefix
        // falls back only when the form prefix is null.
        val userInfo = UserInfo(
            email = email?.nullIfEmpty() ?: userData.email,
            title = vtsFirstActivationState.value.title?.nullIfEmpty() ?: userData.title,
            firstName = firstName?.nullIfEmpty() ?: userData.firstName,
            lastName = lastName?.nullIfEmpty() ?: userData.lastName,
            phone = buildPhoneForApi(phonePrefix ?: userData.phonePrefix, phone?.nullIfEmpty() ?: userData.phone),
            language = language?.nullIfEmpty() ?: userData.language,
            address = UserAddressDTO(
                street = address?.street?.nullIfEmpty() ?: userData.address?.street,
                state = address?.state?.nullIfEmpty() ?: userData.address?.state,
                country = address?.country?.nullIfEmpty() ?: userData.address?.country,
                city = address?.city?.nullIfEmpty() ?: userData.address?.city,
                postalCode = address?.postalCode?.nullIfEmpty() ?: userData.address?.postalCode,
            ),
            pushNotificationsEnabledOnDeviceOS = userData.pushNotificationsEnabledOnDeviceOS,
            birthDate = userData.birthDate,
            country = country?.nullIfEmpty() ?: userData.country,
        )

        // An error shows the generic error sheet and returns false, which sendRequest forwards as
        // the activation result.
        return when (val response = userRepository.updateUserInfo(userInfo)) {
            is Result.Success -> true
            is Result.Error -> {
                viewModelScope.genericErrorBottomSheet()
                false
            }
        }
    }


}
