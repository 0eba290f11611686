/*
 * Backs a profile-editing screen, mirroring the stored user, the picklist options and the language
 * choices into one state flow and sending one-off UI events through a channel. Three coroutines
 * started at construction feed that state independently, so any of them may finish first. Most
 * edits go straight into state and are saved at once through updateUserInfo. Phone prefix, phone
 * number and email stay pending in state until otpVerify succeeds, and only then are they saved.
 * Every value sent to the API is the pending edit if one exists, otherwise the stored user's
 * value.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.otp.presentation.management.startCompleteOtpFlow
import com.dorrabex.qualaza.auth.otp.presentation.states.VerificationCodeResults
import com.dorrabex.qualaza.auth.registration.domain.utils.PatternValidator
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.language.Language
import com.dorrabex.qualaza.core.domain.language.LanguageRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class YourInformationViewModel(
    val userRepository: UserRepository,
    val languagesRepository: LanguageRepository,
    val translationsRepository: TranslationsRepository,
    val dashboardRepository: DashboardRepository,
    private val patternValidator: PatternValidator
) : ViewModel() {
    /**
     * The setter is private, but the flow itself is public and mutable.
     */
    var state: MutableStateFlow<YourInformationState> = MutableStateFlow(YourInformationState())
        private set
    /**
     * A default Channel has no buffer, so each send suspends until a collector of events receives
     * it, and receiveAsFlow hands each event to only one collector.
     */
    private val _eventsChannel = Channel<YourInformationEvents>()
    val events: Flow<YourInformationEvents> = _eventsChannel.receiveAsFlow()

    private var languagesCache: List<Language> = emptyList()

    init {
        viewModelScope.launch {
            userRepository.getUserData().collect { user ->
                state.update(
                    user = user,
                    isEmailValidated = user.emailVerified == true
                )
                // This runs after every user emission because the fallback language used to pick
                // translated names comes from the user when no language has been chosen on screen.
                recomputeLanguageChoices()
            }
        }
        viewModelScope.launch {
            // This is the other input to recomputeLanguageChoices; calling it here as well gives
            // the right list whichever coroutine finishes last.
            val langs = languagesRepository.getAllLanguages()
            languagesCache = langs
            recomputeLanguageChoices()
        }
        // Fetch dashboard picklists to get salutation (title) and country options
        viewModelScope.launch {
            // combine re-runs the block whenever either the picklists or the current language
            // changes. distinctUntilChanged keeps unrelated state updates, including the one made
            // inside this block, from re-running it with the same language.
            dashboardRepository.getPicklists().combine(
                // Choose current language: prefer state.language, fallback to user's language, then 'en'
                state.map { it.language ?: it.user?.language ?: "en" }.distinctUntilChanged()
            ) { picklists, lang -> picklists to lang }.collect { (picklists, currentLang) ->
                val picklist = picklists?.firstOrNull { it.language == currentLang }
                    ?: picklists?.firstOrNull { it.language == "en" }
                    ?: picklists?.firstOrNull()

                // Field names are compared in lower case, so "Salutation" and "salutation" both
                // match; a missing field gives an empty list below.
                val salutationValues = picklist?.items?.firstOrNull { it.field?.lowercase() == "salutation" }?.values
                val countryValues = picklist?.items?.firstOrNull { it.field?.lowercase() == "country" }?.values

                state.update(
                    allTranslatedSalutations = salutationValues ?: emptyList(),
                    allTranslatedCountries = countryValues ?: emptyList()
                )
            }
        }
    }

    private fun recomputeLanguageChoices() {
        // Until the languages have loaded, the choices are cleared rather than built from nothing.
        if (languagesCache.isEmpty()) {
            state.update(allTranslatedLanguages = emptyList())
            return
        }
        // Example: no language chosen on screen and the user's language is "zh-hans" gives baseIso
        // "zh", which is then looked up among the cached isoCodes.
        val baseIso = (state.value.language ?: state.value.user?.language ?: "en")
            .let { if (it == "zh-hans") "zh" else it }

        // The fallback order is the current language, then "en", then the first cached language.
        val preferred = languagesCache.find { it.isoCode == baseIso }
            ?: languagesCache.find { it.isoCode == "en" }
            ?: languagesCache.firstOrNull()

        val choices = preferred?.translatedNames ?: emptyList()
        state.update(allTranslatedLanguages = choices)
    }

    /**
     * Shows the OTP flow for either the email or the phone, and saves the profile only when
     * verification reports SUCCESS; any other result just ends loading.
     */
    fun otpVerify(isEmail: Boolean) {
        state.startLoading()
        // Leading '+' is stripped so it can be added back exactly once below
        val prefix = (state.value.prefix ?: state.value.user?.phonePrefix ?: "").trimStart('+')

        if (isEmail) {
            viewModelScope.launch {
                startCompleteOtpFlow(
                    title = TranslationProvider.translateString("verify_your_email_title"),
                    subtitle = TranslationProvider.translateString("verify_your_email_desc"),
                    buttonText = TranslationProvider.translateString("continue"),
                    isEmail = true,
                    contact = state.value.email ?: state.value.user?.email ?: "",
                    onVerificationSuccessForRecoveryFlow = {},
                    onVerify = { result ->
                        if (result == VerificationCodeResults.SUCCESS) {
                            // The validated flag is set before the save, so the state already
                            // shows a verified email while the request runs.
                            state.update(isEmailValidated = true)
                            updateUserInfo()
                            viewModelScope.launch {
                                // This runs in its own coroutine because send suspends and the
                                // onVerify callback is not a suspend context.
                                _eventsChannel.send(YourInformationEvents.OnSuccessfulVerificationEmail)
                            }
                        } else state.stopLoading()
                    }
                )
            }
        } else {
            viewModelScope.launch {
                // Example: prefix "+44" was trimmed to "44" and the number is "7700", so the
                // contact is "+447700"; with no prefix it is "+7700".
                val bodyContent = "+$prefix${state.value.phoneNumber ?: state.value.user?.phone ?: ""}"
                startCompleteOtpFlow(
                    title = TranslationProvider.translateString("profile_modal_verify_number_title"),
                    subtitle = TranslationProvider.translateString("profile_modal_verify_number_descr"),
                    buttonText = TranslationProvider.translateString("continue"),
                    secondaryButtonText = TranslationProvider.translateString("profile_modal_verify_number_cancel_btn"),
                    isEmail = false,
                    contact = bodyContent,
                    onVerificationSuccessForRecoveryFlow = {},
                    onVerify = { result ->
                        if (result == VerificationCodeResults.SUCCESS) {
                            updateUserInfo()
                            viewModelScope.launch {
                                _eventsChannel.send(YourInformationEvents.OnSuccessfulVerificationPhone)
                            }
                        } else state.stopLoading()
                    },
                    onSecondaryButtonClick = {
                        state.value = state.value.copy(prefix = state.value.user?.phonePrefix, phoneNumber = state.value.user?.phone)
                        state.stopLoading()
                        state.update { it.copy(prefix = null, phoneNumber = null) }
                        viewModelScope.launch {
                            _eventsChannel.send(YourInformationEvents.ClearFocus)
                        }
                    }
                )
            }
        }
    }

    /**
     * Builds a full UserInfo from pending edits or stored values and sends it. On success it may
     * switch the app language, then re-fetches user data; loading ends only after that fetch
     * returns.
     */
    fun updateUserInfo() {
        state.startLoading()
        viewModelScope.launch {
            var language = state.value.language ?: state.value.user?.language
            // Normalize Chinese code: UI uses 'zh' (hans enforced), API expects 'zh-hans'
            val apiLanguage = when (language) {
                "zh" -> "zh-hans"
                else -> language
            }
            val title = state.value.title ?: state.value.user?.title
            val name = state.value.name ?: state.value.user?.firstName
            val surname = state.value.surname ?: state.value.user?.lastName
            val birthday = state.value.birthday ?: state.value.user?.birthDate
            // The address is merged field by field, so a pending address with a null city still
            // sends the stored city.
            val addressDTO = UserAddressDTO(
                street = state.value.address?.street ?: state.value.user?.address?.street,
                state = state.value.address?.state ?: state.value.user?.address?.state,
                country = state.value.address?.country ?: state.value.user?.address?.country,
                city = state.value.address?.city ?: state.value.user?.address?.city,
                postalCode = state.value.address?.postalCode ?: state.value.user?.address?.postalCode
            )
            val country = state.value.country ?: state.value.user?.country
            val prefix = state.value.prefix ?: state.value.user?.phonePrefix
            val phoneNumber = state.value.phoneNumber ?: state.value.user?.phone
            // The prefix reaches the API only through buildPhoneForApi, and phonePrefix in
            // UserInfo is sent as null.
            val phone = buildPhoneForApi(prefix, phoneNumber)
            // A malformed email is held back: the stored one is sent instead.
            val email = state.value.email?.takeUnless { state.value.hasEmailFormattingErrors } ?: state.value.user?.email
            var pushNotificationsEnabledOnDeviceOS = state.value.user?.pushNotificationsEnabledOnDeviceOS


            val userInfoModelDTO = UserInfo(
                firstName = name,
                lastName = surname,
                email = email,
                phone = phone,
                phonePrefix = null,
                birthDate = birthday,
                title = title,
                country = country,
                language = apiLanguage,
                address = addressDTO,
                pushNotificationsEnabledOnDeviceOS = pushNotificationsEnabledOnDeviceOS
            )

            val result = userRepository.updateUserInfo(userInfoModelDTO)
            when (result) {
                is Result.Error -> {
                    state.stopLoading()
                    // The error event is sent after loading ends; send suspends until the screen
                    // collects it.
                    _eventsChannel.send(YourInformationEvents.OnApplyChangesError)
                }

                is Result.Success -> {
                    // The raw chosen code is compared with the stored user's code as is.
                    // Translations change only when a language was picked on screen and differs
                    // from the stored one.
                    if (state.value.language != null && state.value.language != state.value.user?.language) {
                        // Use the original language code (including 'zh') to switch app translations
                        translationsRepository.changeLanguage(state.value.language ?: "")
                    }
                    // A failed re-fetch is reported with the same error event as a failed save,
                    // even though the save itself succeeded.
                    val fetchResult = userRepository.fetchUserData()
                    when (fetchResult) {
                        is Result.Error -> {
                            state.stopLoading()
                            _eventsChannel.send(YourInformationEvents.OnApplyChangesError)
                        }

                        is Result.Success -> state.stopLoading()
                    }
                }
            }
        }
    }

    fun updateKeyboardVisibility(height: Dp) {
        // Any positive inset counts as visible; 0.dp gives false.
        state.update(isKeyboardVisible = height > 0.dp)
    }

    /**
     * Each of the setters below that calls updateUserInfo saves immediately with every other field
     * at its current pending or stored value.
     */
    fun updateTitle(title: String) {
        state.startLoading()
        state.update(title = title)
        updateUserInfo()
    }

    fun updateNameAndSurname(name: String, surname: String) {
        state.startLoading()
        state.update(name = name, surname = surname)
        updateUserInfo()
    }

    fun updateBirthday(birthday: String) {
        state.startLoading()
        state.update(birthday = birthday)
        updateUserInfo()
    }

    fun updateAddress(address: GeolocationAddress) {
        state.startLoading()
        state.update(address = address)
        updateUserInfo()
    }

    fun updateCountry(country: String) {
        state.startLoading()
        state.update(country = country)
        updateUserInfo()
    }

    /**
     * Prefix and number are only held in state here; they are sent when otpVerify succeeds, and
     * they are dropped if the verify dialog's secondary button is pressed.
     */
    fun updatePrefix(prefix: String) {
        state.update(prefix = prefix)
    }

    fun updatePhoneNumber(phoneNumber: String) {
        state.update(phoneNumber = phoneNumber)
    }

    fun updateEmail(email: String) {
        // Example: the stored email "a@x" is verified; typing "a@x" keeps isEmailValidated true,
        // while typing "b@x" makes it false. hasEmailFormattingErrors comes from patternValidator
        // and makes updateUserInfo send the stored email instead.
        state.update(
            email = email,
            isEmailValidated = email == state.value.user?.email && state.value.user?.emailVerified == true,
            hasEmailFormattingErrors = !patternValidator.matches(email)
        )
    }

    fun updateLanguage(language: String) {
        state.startLoading()
        state.update(language = language)
        updateUserInfo()
    }

    /**
     * Re-fetches the user without saving anything; on error the current user stays in state and
     * only the loading flags change.
     */
    fun refresh() {
        viewModelScope.launch {
            state.startRefreshing()
            when (val result = userRepository.fetchUserData()) {
                is Result.Error -> {
                    state.stopLoading()
                }

                is Result.Success -> {
                    // On success the fetched user is written into state directly, rather than
                    // waiting for the getUserData collector started in init.
                    state.update(user = result.data)
                    state.stopLoading()
                }
            }
        }
    }
}
