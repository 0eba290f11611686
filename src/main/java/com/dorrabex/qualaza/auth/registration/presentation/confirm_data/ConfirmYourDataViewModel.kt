/*
 * Drives a registration form that starts from user details saved as JSON under "userInfo", lets
 * the user edit and complete them, checks the phone number through an OTP flow and finally hands
 * the merged data on as JSON. The init block decodes the saved details and fills the state once,
 * resolving the phone prefix's country or falling back to the device location. Two collectors then
 * keep the continue flag and the phone error in step with every later change. onAction applies UI
 * actions to the shared state, and outcomes the UI must act on only once travel through a channel
 * exposed as events. saveCurrentData writes the form back to the same key, so a recreated instance
 * can rebuild it.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import android.text.format.DateFormat
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.auth.otp.presentation.management.startCompleteOtpFlow
import com.dorrabex.qualaza.auth.otp.presentation.states.VerificationCodeResults
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserAllInfoDto
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserBasicInfo
import com.dorrabex.qualaza.auth.registration.data.models.UserBasicInfoDto
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.auth.registration.domain.utils.NameValidator
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Holds two string fields besides the screen state; invitationCode and email are filled only
 * inside the init coroutine and stay empty until it has run.
 */
class ConfirmYourDataViewModel(
    private val nameValidator: NameValidator,
    private val countryRepository: CountryRepository,
    private val otpRepository: OtpRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * All screen data lives here, and every change goes through update so that the two collectors
     * started in init see it and recompute derived flags.
     */
    val confirmYourDataScreenState = MutableStateFlow(ConfirmYourDataScreenState())
    /**
     * Read once from the "invitationCode" saved-state entry, or empty if the entry is missing, and
     * passed unchanged to the OTP flow and to the next-screen event.
     */
    private var invitationCode: String = ""
    /**
     * The user cannot edit this here; it is kept from the decoded details so the OTP flow,
     * saveCurrentData and the final user info all carry it.
     */
    private var email: String = ""

    /**
     * Created without a capacity, so it is a rendezvous channel: each send suspends until a
     * collector takes the event, which is why the senders below run in their own coroutines.
     */
    private val _eventsChannel = Channel<ConfirmYourDataEvents>()
    /**
     * receiveAsFlow hands each event to a single collector, so an event is consumed once rather
     * than replayed to every collector.
     */
    val events = _eventsChannel.receiveAsFlow()

    init {
        // Runs in viewModelScope because the country lookup and the geolocation fallback are
        // suspending calls; the form fields stay at their defaults until this coroutine finishes
        // its update.
        viewModelScope.launch {
            // Holds JSON of UserBasicInfoDto; saveCurrentData writes the same key, so a recreated
            // screen decodes its own last state here.
            val userInfo =
                savedStateHandle.get<String>("userInfo")
                    ?: ""

            invitationCode =
                savedStateHandle.get<String>("invitationCode")
                    ?: ""

            // Decodes into the DTO first and then maps it to the domain model that the rest of
            // init reads.
            val decodedUserInfo =
                Json.decodeFromString<UserBasicInfoDto>(userInfo)
                    .toUserBasicInfo()
            // A null email is stored as an empty string, so later JSON and OTP calls receive ""
            // rather than null.
            email =
                decodedUserInfo.email ?: ""

            // Loads the full country list once and searches it for the saved prefix; a null prefix
            // is searched as "", and any mismatch gives a null country.
            val phonePrefixCountry =
                countryRepository
                    .getAllCountries()
                    .let { countries ->
                        countryRepository
                            .getCountryByPhonePrefix(
                                decodedUserInfo.phonePrefix ?: "",
                                countries,
                            )
                    }
            // Computed even when no country matched; the result is only used below when the saved
            // prefix is non-empty.
            val phonePrefixCountryIcon = getCountryIcon(phonePrefixCountry?.country)
            // The device location is asked for only when the saved prefix did not resolve to a
            // country. Its result is only used when the saved prefix is empty, so a prefix such as
            // "34" with no matching country still shows "+34" with the null icon from above.
            val phonePrefixWithItsPosition =
                if (phonePrefixCountry != null) {
                    // Placeholder with an empty prefix and no icon, used when the saved prefix
                    // already identified a country.
                    Pair("", null)
                } else {
                    getPrefixWithPosition()
                }
            // Fills every form field in a single update, so collectors see one complete state
            // rather than a series of partial ones.
            confirmYourDataScreenState.update {
                it.copy(
                    nameTextFieldValue = decodedUserInfo.firstName ?: "",
                    surnameTextFieldValue = decodedUserInfo.lastName ?: "",
                    birthdayTextFieldValue =
                        decodedUserInfo.birthDate?.let { dateStr ->
                            try {
                                // The saved birth date is expected as yyyy-MM-dd; Locale.ROOT
                                // keeps parsing independent of the device language.
                                val apiFormat =
                                    java.text.SimpleDateFormat(
                                        "yyyy-MM-dd",
                                        Locale.ROOT,
                                    )
                                // A string that does not fit the pattern throws here, and the
                                // catch below turns that into an empty display value.
                                val date = apiFormat.parse(dateStr)
                                date?.let {
                                    // The display order follows the device locale; only the order
                                    // of year, month and day is taken from the locale, and the
                                    // separator is always a slash.
                                    val locale = Locale.getDefault()
                                    // Asks the platform for the locale's preferred arrangement of
                                    // a numeric year, month and day, then compares character
                                    // positions to choose one of three fixed patterns.
                                    val skeleton =
                                        DateFormat.getBestDateTimePattern(
                                            locale,
                                            "yyyyMMdd",
                                        )
                                    // For a pattern such as "MM/dd/yyyy", y is at index 6 and M at
                                    // 0, so the first test fails and M before d picks
                                    // "MM/dd/yyyy". For "dd.MM.yyyy", both tests fail and
                                    // "dd/MM/yyyy" is used.
                                    val pattern =
                                        when {
                                            skeleton.indexOf('y') < skeleton.indexOf('M') -> "yyyy/MM/dd"
                                            skeleton.indexOf('M') < skeleton.indexOf('d') -> "MM/dd/yyyy"
                                            else -> "dd/MM/yyyy"
                                        }

                                    // Formats the parsed date with the chosen pattern; for example
                                    // 1990-05-14 under "MM/dd/yyyy" displays as "05/14/1990".
                                    java.text
                                        .SimpleDateFormat(
                                            pattern,
                                            locale,
                                        ).format(it)
                                }
                            } catch (_: Exception) {
                                // On any failure the display text becomes empty while
                                // birthdayIsoValue below still keeps the raw string, so the
                                // continue flag stays off until a date is picked again.
                                null
                            }
                        } ?: "",
                    birthdayIsoValue = decodedUserInfo.birthDate ?: "",
                    addressTextFieldValue =
                        decodedUserInfo.address?.let { addr ->
                            val completeFormattedAddress = addr.completeFormattedAddress
                            // When the address has no ready-made formatted line, one is built from
                            // the non-null parts joined by ", ". For example, street "Main St 1"
                            // and city "Madrid" with the rest null give "Main St 1, Madrid".
                            if (completeFormattedAddress.isNullOrEmpty()) {
                                // listOfNotNull drops only null parts, so empty strings are still
                                // joined.
                                val parts =
                                    listOfNotNull(
                                        addr.street,
                                        addr.city,
                                        addr.state,
                                        addr.postalCode,
                                        addr.country,
                                    )
                                // If every part is null the joined string is empty and ifEmpty
                                // stores null instead of "".
                                addr.copy(
                                    completeFormattedAddress = parts.joinToString(", ").ifEmpty { null },
                                )
                            } else {
                                // An address that already has a formatted line is used as it is.
                                addr
                            }
                        },
                    prefixTextFieldValue =
                        decodedUserInfo.phonePrefix?.takeIf { it.isNotEmpty() }?.let { prefix ->
                            if (!prefix.contains("+")) "+$prefix" else prefix
                        }
                            ?: phonePrefixWithItsPosition.first,
                    prefixIcon =
                        if (!decodedUserInfo.phonePrefix.isNullOrEmpty()) {
                            // A non-empty saved prefix takes the icon of the country it matched,
                            // which is null if nothing matched.
                            phonePrefixCountryIcon
                        } else {
                            // With no saved prefix, the icon comes from the geolocation fallback.
                            phonePrefixWithItsPosition.second
                        },
                    numberTextFieldValue = decodedUserInfo.phone ?: "",
                )
            }
        }

        // Recomputes the continue flag on every state emission. The update inside emits again, but
        // the second pass produces an equal state, which MutableStateFlow does not emit, so the
        // loop stops.
        confirmYourDataScreenState
            .onEach { screenState ->
                confirmYourDataScreenState.update {
                    // All conditions must hold. For example, a valid name, surname "Li", a
                    // non-empty address, a birthday, prefix "+1" and number "55512" give false
                    // because the number has only 5 digits; "555123" makes it true.
                    it.copy(
                        isContinueButtonEnabled =
                            nameValidator.isNameValid(it.nameTextFieldValue) &&
                                it.surnameTextFieldValue.isNotEmpty() &&
                                it.addressTextFieldValue != null &&
                                !it.addressTextFieldValue.areDataEmpty() &&
                                it.birthdayTextFieldValue.isNotEmpty() &&
                                it.prefixTextFieldValue.isNotEmpty() &&
                                it.numberTextFieldValue.isNotEmpty() &&
                                it.numberTextFieldValue.length >= 6,
                    )
                }
            }.launchIn(viewModelScope)

        // map on a StateFlow does not drop repeats, so this block runs on every state change, not
        // only when the number changes.
        confirmYourDataScreenState
            .map {
                it.numberTextFieldValue
            }.onEach {
                // An empty number has length 0, so the number field is flagged as incomplete from
                // the initial state onward until 6 digits are entered.
                confirmYourDataScreenState.update {
                    /**
                     * numbers with fewer than 6 digits are flagged as incomplete
                     */
                    it.copy(
                        numberErrorMessage =
                            if (it.numberTextFieldValue.length < 6) {
                                // The message is looked up by key through TranslationProvider each
                                // time the state changes while the number is short.
                                TranslationProvider.translateString("phone_number_must_be_completed")
                            } else {
                                // Six or more digits clear the message; the error flag on the next
                                // line uses the same length test.
                                null
                            },
                        isNumberTextFieldInErrorState = it.numberTextFieldValue.length < 6,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /*** ================ PREFIX WITH ITS POSITION ================ ***/
    private suspend fun getPrefixWithPosition(): Pair<String, Int?> {
        // The address is requested with Locale.ENGLISH; its country value is later compared with
        // country ISO codes.
        val addressResult =
            geolocationDataSource.getCurrentAddress(
                Locale.ENGLISH,
            )
        // Returns a pair of a dialling prefix and an icon, where an empty prefix with a null icon
        // means no usable location.
        return when (addressResult) {
            is Result.Error -> {
                // A location failure is not reported to the user; the prefix field simply starts
                // empty.
                Pair("", null)
            }

            is Result.Success -> {
                // The comparison below ignores case, so a country of "es" matches an isoCode of
                // "ES".
                val currentCountry = addressResult.data.country
                // Keeps the prefixes of every country whose ISO code matches, and only the first
                // one is used.
                val allPrefixes =
                    countryRepository
                        .getAllCountries()
                        .filter { it.isoCode.equals(currentCountry, ignoreCase = true) }
                        .map { it.prefix }
                // The icon is derived from the location's country even if no prefix matched, so an
                // icon can appear next to an empty prefix.
                val currentCountryIcon = getCountryIcon(currentCountry)
                // This prefix is returned as stored in the repository; unlike the saved prefix in
                // init, no "+" is added here.
                Pair(allPrefixes.firstOrNull() ?: "", currentCountryIcon)
            }
        }
    }

    /**
     * Writes the form as it stands back into the "userInfo" entry that init reads, so a screen
     * recreated while a picker is open starts from what was typed.
     */
    suspend fun saveCurrentData() {
        // Takes one snapshot so that all saved fields come from the same state.
        val state = confirmYourDataScreenState.value
        // Stores the ISO birth date rather than the display text, so init can parse it again with
        // its yyyy-MM-dd pattern. The prefix is stored as shown, including any "+", which init
        // leaves unchanged.
        savedStateHandle["userInfo"] = Json.encodeToString(
            UserBasicInfoDto(
                firstName = state.nameTextFieldValue,
                lastName = state.surnameTextFieldValue,
                birthDate = state.birthdayIsoValue,
                address = state.addressTextFieldValue,
                phonePrefix = state.prefixTextFieldValue,
                phone = state.numberTextFieldValue,
                email = email,
            )
        )
    }

    /**
     * Applies each UI action to the shared state. The collectors in init then recompute the
     * continue flag and phone error, so the branches here do not set those flags.
     */
    fun onAction(action: ConfirmYourDataActions) {
        when (action) {
            // Sets the flag to true; no branch here sets it back to false.
            ConfirmYourDataActions.OnNumberTextFieldFocusChangeForTheFirstTime -> {
                confirmYourDataScreenState.update {
                    it.copy(isNumberTextFieldFocusedOneTime = true)
                }
            }

            // Opens the date picker; confirming or dismissing it below sets the flag back to
            // false.
            ConfirmYourDataActions.OnBirthdayIconClick -> {
                confirmYourDataScreenState.update {
                    it.copy(isDatePickerEnabled = true)
                }
            }

            // Logs the click, then starts the OTP flow for the current phone. Its outcome returns
            // through onVerify, where each branch turns the result into state changes or events.
            ConfirmYourDataActions.OnContinueButtonClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.VerifyYourNumberContinueClick)
                viewModelScope.launch {
                    // The contact is prefix and number joined with no separator; for example "+34"
                    // and "612345678" give "+34612345678".
                    startCompleteOtpFlow(
                        title =
                            TranslationProvider.translateString(
                                "verify_your_number_title",
                            ),
                        subtitle =
                            TranslationProvider.translateString(
                                "verify_your_number_desc",
                            ),
                        buttonText =
                            TranslationProvider.translateString(
                                "continue",
                            ),
                        isEmail = false,
                        contact =
                            confirmYourDataScreenState.value.prefixTextFieldValue +
                                confirmYourDataScreenState.value.numberTextFieldValue,
                        email = email,
                        invitationCode = invitationCode,
                        onVerificationSuccessForRecoveryFlow = {},
                        onVerify = { result ->
                            when (result) {
                                // Adds the verified full number to verifiedNumbers before sending
                                // the success event, so a receiver reacting to the event already
                                // sees it in the state.
                                VerificationCodeResults.SUCCESS -> {
                                    AnalyticsHelper.sendScreenView(
                                        AnalyticsValues.Registration.Screen.VerifyNumberOK,
                                    )
                                    // send is suspending and the callback is not, so each branch
                                    // starts its own coroutine to send its event.
                                    viewModelScope.launch {
                                        confirmYourDataScreenState.update {
                                            it.copy(
                                                verifiedNumbers =
                                                    it.verifiedNumbers +
                                                        (it.prefixTextFieldValue + it.numberTextFieldValue),
                                            )
                                        }
                                        // Because the channel is rendezvous, this coroutine waits
                                        // here until the UI collects the event.
                                        _eventsChannel.send(
                                            ConfirmYourDataEvents.OnSuccessfulVerification,
                                        )
                                    }
                                }

                                // This is the only error event that sets a code, so the UI can
                                // tell a connectivity problem from a rejected number.
                                VerificationCodeResults.NO_INTERNET -> {
                                    AnalyticsHelper.sendScreenView(
                                        AnalyticsValues.Registration.Screen.VerifyNumberKO,
                                    )
                                    viewModelScope.launch {
                                        _eventsChannel.send(
                                            ConfirmYourDataEvents.OnError(
                                                code = VerifyInvitationCodeErrorCodes.NO_INTERNET,
                                                title =
                                                    TranslationProvider.translateString(
                                                        "error_no_internet_connection",
                                                    ),
                                                description =
                                                    TranslationProvider.translateString(
                                                        "error_check_internet",
                                                    ),
                                                ctaText =
                                                    TranslationProvider.translateString(
                                                        "try_again",
                                                    ),
                                                secondaryCtaText =
                                                    TranslationProvider.translateString(
                                                        "contact_support",
                                                    ),
                                            ),
                                        )
                                    }
                                }

                                // Uses the same wording and buttons as the connectivity error but
                                // carries no code.
                                VerificationCodeResults.INVALID_OTP -> {
                                    AnalyticsHelper.sendScreenView(
                                        AnalyticsValues.Registration.Screen.VerifyNumberKO,
                                    )
                                    viewModelScope.launch {
                                        _eventsChannel.send(
                                            ConfirmYourDataEvents.OnError(
                                                title =
                                                    TranslationProvider.translateString(
                                                        "unable_to_verify_number_title",
                                                    ),
                                                description =
                                                    TranslationProvider.translateString(
                                                        "unable_to_verify_number_desc",
                                                    ),
                                                ctaText =
                                                    TranslationProvider.translateString(
                                                        "try_again",
                                                    ),
                                                secondaryCtaText =
                                                    TranslationProvider.translateString(
                                                        "contact_support",
                                                    ),
                                            ),
                                        )
                                    }
                                }

                                // No screen-view analytics are sent here; the only action offered
                                // is contacting support.
                                VerificationCodeResults.TOO_MANY_ATTEMPTS -> {
                                    viewModelScope.launch {
                                        _eventsChannel.send(
                                            ConfirmYourDataEvents.OnError(
                                                title =
                                                    TranslationProvider.translateString(
                                                        "unable_to_verify_number_title",
                                                    ),
                                                description =
                                                    TranslationProvider.translateString(
                                                        "unable_to_verify_number_desc",
                                                    ),
                                                ctaText =
                                                    TranslationProvider.translateString(
                                                        "contact_support",
                                                    ),
                                            ),
                                        )
                                    }
                                }

                                // Offers only contacting support, with texts specific to a phone
                                // number that is already registered.
                                VerificationCodeResults.ALREADY_EXISTING -> {
                                    viewModelScope.launch {
                                        _eventsChannel.send(
                                            ConfirmYourDataEvents.OnError(
                                                title =
                                                    TranslationProvider.translateString(
                                                        "phone_already_registered_title",
                                                    ),
                                                description =
                                                    TranslationProvider.translateString(
                                                        "phone_already_registered_desc",
                                                    ),
                                                ctaText =
                                                    TranslationProvider.translateString(
                                                        "contact_support",
                                                    ),
                                            ),
                                        )
                                    }
                                }

                                // A null result changes nothing and sends no event.
                                null -> {}
                            }
                        },
                        onFirstButtonClick = {
                            if (it) {
                                // The flag only decides whether the contact-support click is
                                // logged; no state changes here.
                                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.VerifyNumberKOContactSupportClick)
                            }
                        },
                    )
                }
            }

            // Clears the name and then validates the cleared value, so an invalid empty name shows
            // its error at once even while the field keeps focus.
            ConfirmYourDataActions.ClearNameText -> {
                confirmYourDataScreenState.update {
                    it.copy(
                        nameTextFieldValue = "",
                    )
                }
                confirmYourDataScreenState.update {
                    it.copy(
                        isNameTextFieldInErrorState =
                            !nameValidator.isNameValid(
                                it.nameTextFieldValue,
                            ),
                        nameErrorMessage =
                            if (!nameValidator.isNameValid(it.nameTextFieldValue)) {
                                TranslationProvider.translateString("name_error_message")
                            } else {
                                null
                            },
                    )
                }
            }

            is ConfirmYourDataActions.OnKeyboardHeightChange -> {
                // Any height above 0.dp counts as a visible keyboard.
                confirmYourDataScreenState.update {
                    it.copy(
                        isKeyboardVisible = action.height > 0.dp,
                    )
                }
            }

            is ConfirmYourDataActions.OnNameTextFieldFocusChange -> {
                // Acts only when the focus actually changes. An invalid name shows its error only
                // after the field loses focus, and gaining focus clears it; for example, leaving
                // an empty name flags it and tapping back in removes the message.
                if (action.hasFocus != confirmYourDataScreenState.value.isNameTextFieldFocused) {
                    confirmYourDataScreenState.update {
                        it.copy(
                            isNameTextFieldFocused = action.hasFocus,
                            isNameTextFieldInErrorState =
                                !nameValidator.isNameValid(it.nameTextFieldValue) &&
                                    !action.hasFocus,
                            nameErrorMessage =
                                if (!nameValidator.isNameValid(it.nameTextFieldValue) &&
                                    !action.hasFocus
                                ) {
                                    TranslationProvider.translateString("name_error_message")
                                } else {
                                    null
                                },
                        )
                    }
                }
            }

            is ConfirmYourDataActions.UpdateNameTextFieldValue -> {
                // Stores the text without validating it; the error appears on the next loss of
                // focus, and the continue flag is recomputed by the collector in init.
                confirmYourDataScreenState.update {
                    it.copy(
                        nameTextFieldValue = action.newName,
                    )
                }
            }

            is ConfirmYourDataActions.OnSurnameTextFieldFocusChange -> {
                // Surname errors use the same name validator and the same rule of showing only
                // while unfocused.
                if (action.hasFocus != confirmYourDataScreenState.value.isSurnameTextFieldFocused) {
                    confirmYourDataScreenState.update {
                        it.copy(
                            isSurnameTextFieldFocused = action.hasFocus,
                            isSurnameTextFieldInErrorState =
                                !nameValidator.isNameValid(
                                    it.surnameTextFieldValue,
                                ) &&
                                    !action.hasFocus,
                            surnameErrorMessage =
                                if (!nameValidator.isNameValid(
                                        it.surnameTextFieldValue,
                                    ) &&
                                    !action.hasFocus
                                ) {
                                    TranslationProvider.translateString("surname_error_message")
                                } else {
                                    null
                                },
                        )
                    }
                }
            }

            // Like clearing the name: the cleared surname is validated at once, so its error shows
            // without a focus change.
            ConfirmYourDataActions.ClearSurnameText -> {
                confirmYourDataScreenState.update {
                    it.copy(
                        surnameTextFieldValue = "",
                    )
                }
                confirmYourDataScreenState.update {
                    it.copy(
                        isSurnameTextFieldInErrorState =
                            !nameValidator.isNameValid(
                                it.surnameTextFieldValue,
                            ),
                        surnameErrorMessage =
                            if (!nameValidator.isNameValid(it.surnameTextFieldValue)) {
                                TranslationProvider.translateString("surname_error_message")
                            } else {
                                null
                            },
                    )
                }
            }

            is ConfirmYourDataActions.UpdateSurnameTextFieldValue -> {
                // Stores the surname without validation; the error is decided on the next focus
                // change.
                confirmYourDataScreenState.update {
                    it.copy(
                        surnameTextFieldValue = action.newSurname,
                    )
                }
            }

            is ConfirmYourDataActions.UpdateNumberTextFieldValue -> {
                // Accepts only input made entirely of digits, or an empty string so the field can
                // be cleared. Input such as "123a" is ignored and the previous number stays.
                val regex = Regex("^\\d+$")
                if (action.newNumber.isEmpty() || regex.matches(action.newNumber)) {
                    confirmYourDataScreenState.update {
                        it.copy(
                            numberTextFieldValue = action.newNumber,
                        )
                    }
                }
            }

            is ConfirmYourDataActions.OnSuccessfulAddressSelection -> {
                // Replaces the whole address with the selected one; the continue flag then checks
                // it for empty data.
                confirmYourDataScreenState.update {
                    it.copy(
                        addressTextFieldValue = action.address,
                    )
                }
            }

            // Closes the picker without touching either birthday value.
            ConfirmYourDataActions.OnDatePickerDismiss -> {
                confirmYourDataScreenState.update {
                    it.copy(isDatePickerEnabled = false)
                }
            }

            is ConfirmYourDataActions.OnSuccessfulPrefixSelection -> {
                // Takes both the prefix and its icon from the chosen country; a null prefix
                // becomes "", which keeps the continue flag off.
                confirmYourDataScreenState.update {
                    it.copy(
                        prefixTextFieldValue = action.country.prefix ?: "",
                        prefixIcon =
                            getCountryIcon(action.country.country),
                    )
                }
            }

            // Both values come from the same selected millis, read in UTC, so the displayed and
            // ISO dates name the same day. A null selection empties both fields.
            ConfirmYourDataActions.OnDatePickerDialogConfirm -> {
                confirmYourDataScreenState.update {
                    it.copy(
                        isDatePickerEnabled = false,
                        birthdayTextFieldValue =
                            convertMillisToDate(
                                confirmYourDataScreenState.value.datePickerState.selectedDateMillis,
                            ),
                        birthdayIsoValue =
                            millisToIsoDate(
                                confirmYourDataScreenState.value.datePickerState.selectedDateMillis,
                            ),
                    )
                }
            }

            // Logs the click, then builds the full user info from one snapshot of the state and
            // sends it, together with the invitation code, to the next screen as JSON.
            ConfirmYourDataActions.ProcessVerifiedDataAndProceedToTheNextScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.ConfirmYourDataContinueClick)
                viewModelScope.launch {
                    // Read once, so edits made while the country lookup runs are not included.
                    val currentState = confirmYourDataScreenState.value
                    // The country is resolved again from the prefix as it stands now, since the
                    // user may have picked a different prefix than the one saved.
                    val countries = countryRepository.getAllCountries()
                    val currentCountry =
                        countryRepository
                            .getCountryByPhonePrefix(
                                currentState.prefixTextFieldValue,
                                countries,
                            )
                    // The birth date is sent in its ISO form. An unmatched prefix leaves the
                    // country empty, and when LanguageIsoCode.fromString gives null, EN is used.
                    val userInfo =
                        UserAllInfo(
                            email = email,
                            firstName = currentState.nameTextFieldValue,
                            lastName = currentState.surnameTextFieldValue,
                            address = currentState.addressTextFieldValue,
                            phone = currentState.numberTextFieldValue,
                            birthDate = currentState.birthdayIsoValue,
                            country = currentCountry?.isoCode ?: "",
                            language =
                                LanguageIsoCode.fromString(currentCountry?.isoCode)
                                    ?: LanguageIsoCode.EN,
                        )

                    // Maps to the DTO before encoding, so the next screen receives the data
                    // layer's JSON shape.
                    val json =
                        userInfo.toUserAllInfoDto().let {
                            Json.encodeToString(it)
                        }
                    // The send waits for a collector because the channel is rendezvous.
                    _eventsChannel.send(ConfirmYourDataEvents.OnContinueToNextScreen(json, invitationCode))
                }
            }
            else -> {}
        }
    }

    /**
     * this is used for the api call -> format: yyyy-MM-dd
     */
    private fun millisToIsoDate(millis: Long?): String =
        millis?.let {
            // Reads the millis as a UTC date, so 86400000 gives "1970-01-02" on any device time
            // zone; a null input gives "".
            Instant
                .ofEpochMilli(it)
                .atZone(ZoneOffset.UTC)
                .toLocalDate()
                .format(DateTimeFormatter.ISO_LOCAL_DATE)
        } ?: ""

    /**
     * this is used to show the user the date he/she selected into the TextField -> format follows the locale's order: yyyy/MM/dd, MM/dd/yyyy or dd/MM/yyyy
     */
    private fun convertMillisToDate(millis: Long?): String {
        // A missing selection shows as an empty field, which keeps the continue flag off.
        if (millis == null) return ""

        // Uses the same three-way ordering rule as the birthday prefill in init, so a picked date
        // and a prefilled date look alike.
        val locale = Locale.getDefault()
        val skeleton = DateFormat.getBestDateTimePattern(locale, "yyyyMMdd")
        val pattern =
            when {
                skeleton.indexOf('y') < skeleton.indexOf('M') -> "yyyy/MM/dd"
                skeleton.indexOf('M') < skeleton.indexOf('d') -> "MM/dd/yyyy"
                else -> "dd/MM/yyyy"
            }
        // Built with the device locale, but every chosen pattern is numeric, so the locale affects
        // only the digits, not the order.
        val formatter = DateTimeFormatter.ofPattern(pattern, locale)

        // Converted in UTC, like millisToIsoDate. For example, 0 millis gives "01/01/1970" under
        // MM/dd/yyyy and matches the ISO value "1970-01-01".
        return Instant
            .ofEpochMilli(millis)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()
            .format(formatter)
    }
}
