/*
 * Renders an editable personal-information form and sends every user action to a view model. The
 * root composable collects the view model's state and maps each Interaction subtype to a
 * view-model call or a navigation callback. It tags two of those interactions with analytics
 * events and turns one-shot view-model events into bottom sheets or a focus clear. The inner
 * screen shows each field from the pending edit in state when there is one, and otherwise from the
 * loaded user record. Its pickers and sheets report back through onInteraction, and it tracks
 * keyboard height to show a verify bar. Top-level helpers decide whether the phone counts as
 * changed and whether verify is enabled.
 */
package com.dorrabex.qualaza.profile.presentation.your_information_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables.prefixSelectionModal
import com.dorrabex.qualaza.auth.registration.presentation.modal_address.addressSelectionModal
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.domain.country.getLanguageFlag
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country.chooseCountryBottomSheet
import com.dorrabex.qualaza.profile.presentation.your_information_screen.YourInformationActions.Interaction
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.loading_overlay.LamboLoadingOverlay
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetType
import com.dorrabex.lamborghini_design_system.components.modals.choiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.simpleTextFieldBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.time.ZoneId
import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import technology.cariad.cat.utility.extensions.toLocalDate

/**
 * Stateful entry point. It owns the view model, which Koin supplies by default, and leaves the
 * stateless screen below to draw from state and report through one callback.
 */
@Composable
fun YourInformationScreenRoot(
    viewModel: YourInformationViewModel = koinViewModel(),
    onNavigation: (YourInformationActions.Navigation) -> Unit,
) {
    // Collection is lifecycle-aware, so state updates stop reaching the UI while the lifecycle is
    // below started and resume afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Scope tied to this composition, used to show the verified sheets from event callbacks;
    // leaving the screen cancels any sheet coroutine still running.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // Both when blocks below list every Interaction subtype with no else branch. A new subtype
    // therefore needs a branch in each, or the build fails.
    val interactionsHandler = InteractionsHandler<YourInformationActions.Interaction>(
        onHandleInteraction = { interaction ->
            when (interaction) {
                is YourInformationActions.Interaction.OnKeyboardHeightChange -> {
                    // Height arrives in dp, already converted from the IME inset by the inner
                    // screen's LaunchedEffect.
                    viewModel.updateKeyboardVisibility(interaction.height)
                }

                is YourInformationActions.Interaction.OnRefresh -> viewModel.refresh()
                is YourInformationActions.Interaction.OnVerifyClicked -> viewModel.otpVerify(interaction.isEmail)
                is YourInformationActions.Interaction.OnTitleChanged -> viewModel.updateTitle(interaction.newTitle)
                is YourInformationActions.Interaction.OnNameAndSurnameChanged -> viewModel.updateNameAndSurname(interaction.newName, interaction.newSurname)
                is YourInformationActions.Interaction.OnBirthdayChanged -> viewModel.updateBirthday(interaction.newBirthday)
                is YourInformationActions.Interaction.OnAddressChanged -> viewModel.updateAddress(interaction.newAddress)
                is YourInformationActions.Interaction.OnCountryChanged -> viewModel.updateCountry(interaction.newCountry)
                is YourInformationActions.Interaction.OnPrefixChanged -> viewModel.updatePrefix(interaction.newPrefix)
                is YourInformationActions.Interaction.OnPhoneNumberChanged -> viewModel.updatePhoneNumber(interaction.newPhoneNumber)
                is YourInformationActions.Interaction.OnEmailChanged -> viewModel.updateEmail(interaction.newEmail)
                is YourInformationActions.Interaction.OnLanguageChanged -> viewModel.updateLanguage(interaction.newLanguage)
                is YourInformationActions.Interaction.OnGoBack -> onNavigation(YourInformationActions.Navigation.OnGoBack)
            }
        },
        eventForInteraction = { interaction ->
            when (interaction) {
                is YourInformationActions.Interaction.OnVerifyClicked -> AnalyticsValues.ManageAccount.Event.YourInformationVerifyNumber
                is YourInformationActions.Interaction.OnGoBack -> AnalyticsValues.ManageAccount.Event.YourInformationGoBack
                is YourInformationActions.Interaction.OnTitleChanged -> null
                is YourInformationActions.Interaction.OnNameAndSurnameChanged -> null
                is YourInformationActions.Interaction.OnBirthdayChanged -> null
                is YourInformationActions.Interaction.OnAddressChanged -> null
                is YourInformationActions.Interaction.OnCountryChanged -> null
                is YourInformationActions.Interaction.OnPrefixChanged -> null
                is YourInformationActions.Interaction.OnPhoneNumberChanged -> null
                is YourInformationActions.Interaction.OnEmailChanged -> null
                is YourInformationActions.Interaction.OnLanguageChanged -> null
                is YourInformationActions.Interaction.OnRefresh -> null
                is YourInformationActions.Interaction.OnKeyboardHeightChange -> null
            }
        }
    )
    // Keyed on Unit, so the screen view is sent once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.YourInformation)
    }
    // One-shot events from the view model. Unlike state, they are handled once and not replayed to
    // the UI.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            is YourInformationEvents.OnApplyChangesError -> scope.genericErrorBottomSheet()
            // Showing the sheet runs inside scope.launch because the event callback itself is not
            // run from this scope.
            YourInformationEvents.OnSuccessfulVerificationPhone -> scope.launch {
                showNumberVerifiedSheet()
            }
            YourInformationEvents.OnSuccessfulVerificationEmail -> scope.launch {
                showEmailVerifiedSheet()
            }
            // Lets the view model drop focus from whichever text field holds it.
            YourInformationEvents.ClearFocus -> focusManager.clearFocus()
        }
    }
    // The handler is passed directly as the (Interaction) -> Unit callback, so every child
    // interaction goes through the routing and analytics above.
    YourInformationScreen(state = state, onInteraction = interactionsHandler)
}

/**
 * Stateless screen. Each field prefers the pending value in state and falls back to state.user,
 * and every change leaves only as an Interaction.
 */
@Composable
private fun YourInformationScreen(state: YourInformationState, onInteraction: (Interaction) -> Unit) {
    val scope = rememberCoroutineScope()
    // Drives whether the verify bar is shown and how much bottom padding it gets.
    val keyboardHeight by rememberKeyboardHeight()
    val scrollState = rememberScrollState()
    // One requester each for the phone and email fields, the only inline-editable fields that can
    // end up under the keyboard.
    val onPhoneNumber = remember { BringIntoViewRequester() }
    val onEmail = remember { BringIntoViewRequester() }
    // Tri-state record of the last focused verifiable field: null until either field gains focus,
    // then false for phone or true for email. Nothing here resets it to null.
    val isEmailCursorVisible = remember { mutableStateOf<Boolean?>(null) }
    val density = LocalDensity.current
    // Reading the IME inset here recomposes the screen whenever the keyboard inset changes.
    val imeBottomPx = WindowInsets.ime.getBottom(density)
    // Restarts on every inset change and reports the height in dp; for example, 840 px at density
    // 2.625 becomes 320 dp.
    LaunchedEffect(imeBottomPx) {
        val imeHeight = with(density) { imeBottomPx.toDp() }
        onInteraction(Interaction.OnKeyboardHeightChange(imeHeight))
    }

    // Waits for the keyboard to open before scrolling the focused field into view
    fun requestFieldVisibility(bringIntoViewRequester: BringIntoViewRequester) {
        // Every focus gain launches its own coroutine; earlier ones are not cancelled, so quick
        // focus changes can queue several scrolls.
        scope.launch {
            delay(250)
            bringIntoViewRequester.bringIntoView()
        }
    }

    // A pull gesture only sends OnRefresh; the spinner follows state.isRefreshing, so the view
    // model must clear it.
    LamboPullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = {
            onInteraction(Interaction.OnRefresh)
        },
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            ClearFocusOnTapOutside {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .background(Tokens.colorSchemeSystem.onSurface.base11)
                ) {
                    LamboNavBar {
                        startItems {
                            backIcon {
                                onInteraction(Interaction.OnGoBack)
                            }
                            defaultTitle(TranslationProvider.translateString("your_information_title"))
                        }
                    }
                    // weight(1f) gives the scrolling column the height left over, which keeps the
                    // verify bar below pinned to the bottom instead of scrolling away.
                    Column(
                        modifier = Modifier.weight(1f).verticalScroll(scrollState)
                            .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4)
                    ) {
                        Text(
                            text = TranslationProvider.translateString("your_information_title"),
                            style = Tokens.typography.h3,
                            color = Tokens.colorSchemeSystem.typography.label2,
                        )
                        SpacerP4()
                        // Kotlin's uppercase() is locale-invariant, so the header is upper-cased
                        // the same way whatever the device locale.
                        val sectionOne =
                            TranslationProvider.translateString("your_information_title_first_section")
                                .uppercase()
                        Text(
                            text = sectionOne,
                            style = Tokens.typography.h6,
                            color = Tokens.colorSchemeSystem.typography.label2,
                        )
                        SpacerP1()
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Uses the pending title when it is non-blank and the user's title
                            // otherwise. If a non-blank pending title matches no salutation, the
                            // result is null and the field shows empty, even when the user's title
                            // would match.
                            val selectedTitle =
                                state.allTranslatedSalutations.find { selection ->
                                    (!state.title.isNullOrBlank() && selection.value == state.title) ||
                                        (state.title.isNullOrBlank() && selection.value == state.user?.title)
                                }
                            LamboTextField(
                                modifier = Modifier.weight(1f),
                                value = selectedTitle?.title ?: "",
                                label = TranslationProvider.translateString("your_information_textfield_title"),
                                onClick = {
                                    scope.choiceBottomSheet(
                                        ChoiceBottomSheetType.CHECKMARK,
                                        TranslationProvider.translateString("title_sheet_title"),
                                        TranslationProvider.translateString("title_sheet_descr"),
                                        state.allTranslatedSalutations.filter { it.value == "" || it.value == "" },
                                        selectedTitle,
                                    ) { selection ->
                                        onInteraction(Interaction.OnTitleChanged(selection.value ?: ""))
                                    }
                                },
                                imeAction = ImeAction.Next,
                            )
                            SpacerP2()
                            LamboTextField(
                                modifier = Modifier.weight(1.9f),
                                value = fullString(state.name ?: "", state.surname ?: "").takeIf { it.isNotBlank() }
                                    ?: fullString(state.user?.firstName ?: "", state.user?.lastName ?: ""),
                                label = TranslationProvider.translateString("your_information_textfield_name"),
                                onClick = {
                                    scope.simpleTextFieldBottomSheet(
                                        title = TranslationProvider.translateString("name_sheet_title"),
                                        textFieldLabel = TranslationProvider.translateString("name_sheet_textfield_name"),
                                        textFieldValue = state.name ?: state.user?.firstName ?: "",
                                        secondTextFieldLabel = TranslationProvider.translateString("name_sheet_textfield_surname"),
                                        secondTextFieldValue = state.surname ?: state.user?.lastName ?: "",
                                        buttonText = TranslationProvider.translateString("save"),
                                    ) { name, surname ->
                                        if (!name.isNullOrBlank() || !surname.isNullOrBlank()) {
                                            onInteraction(
                                                Interaction.OnNameAndSurnameChanged(
                                                    name ?: "",
                                                    surname ?: ""
                                                )
                                            )
                                        }
                                    }
                                },
                                imeAction = ImeAction.Next,
                            )
                        }
                        SpacerP2()
                        // The picker preselects the pending birthday, or else the user's, parsed
                        // as ISO; if there is none or it fails to parse, nothing is preselected.
                        val selectedBirthday = state.birthday ?: state.user?.birthDate
                        val birthdayDate = selectedBirthday?.let { DateUtils.parseFromIsoToDate(it) }
                        // Latest pickable date: midnight in the device time zone on the same
                        // calendar day fourteen years back, so a later birthday cannot be chosen.
                        val date14yearsAgo = Date.from(
                            Date().toLocalDate().minusYears(14)
                                .atStartOfDay(ZoneId.systemDefault()).toInstant()
                        )
                        // The chosen date goes to the view model as an ISO date without time, the
                        // format the display below parses for pending values.
                        val datePickerLauncher = rememberDatePickerLauncher(
                            preselectedDate = birthdayDate,
                            endDate = date14yearsAgo,
                        ) { newBirthday ->
                            onInteraction(Interaction.OnBirthdayChanged(DateUtils.formatToIsoOnlyDate(newBirthday)))
                        }
                        // The pending birthday is parsed as ISO and the user's with the yyyy_MM_dd
                        // pattern, and both are shown as dd_MM_yyyy. A pending value that fails to
                        // parse falls through to the user's, and if both fail the field is empty.
                        val displayDate = state.birthday?.let {
                            DateUtils.parseFromIsoToDate(it)?.let { date ->
                                DateUtils.format(date, DatePattern.dd_MM_yyyy)
                            }
                        }
                            ?: state.user?.birthDate?.let {
                                DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date ->
                                    DateUtils.format(date, DatePattern.dd_MM_yyyy)
                                }
                            }.orEmpty()
                        LamboTextField(
                            value = displayDate,
                            label = TranslationProvider.translateString("your_information_textfield_birthday"),
                            imeAction = ImeAction.Next,
                            onClick = {
                                datePickerLauncher()
                            }
                        )
                        SpacerP2()
                        // Uses the pending address's formatted text when present. Otherwise it
                        // joins the user's non-blank parts with ", " in the order street, postal
                        // code, city, state, country; with only street and city set, that gives
                        // "street, city". All blank yields null and an empty field.
                        val completeAddress =
                            state.address?.completeFormattedAddress ?: listOfNotNull(
                                state.user?.address?.street?.takeIf { it.isNotBlank() },
                                state.user?.address?.postalCode?.takeIf { it.isNotBlank() },
                                state.user?.address?.city?.takeIf { it.isNotBlank() },
                                state.user?.address?.state?.takeIf { it.isNotBlank() },
                                state.user?.address?.country?.takeIf { it.isNotBlank() }
                            )
                                .joinToString(", ")
                                .takeIf { it.isNotBlank() }

                        LamboTextField(
                            value = completeAddress.orEmpty(),
                            label = TranslationProvider.translateString("your_information_textfield_address"),
                            imeAction = ImeAction.Next,
                            maxLines = 4,
                            onClick = {
                                scope.addressSelectionModal { address ->
                                    onInteraction(
                                        Interaction.OnAddressChanged(
                                            address
                                        )
                                    )
                                }
                            }
                        )
                        SpacerP2()
                        // Case-insensitive match on the pending country when it is non-blank,
                        // otherwise on the user's country when that is non-blank. No match leaves
                        // the field empty and passes null to getCountryIcon.
                        val selectedCountry =
                            state.allTranslatedCountries.firstOrNull { country ->
                                (!state.country.isNullOrBlank() && country.value.equals(state.country, ignoreCase = true)) ||
                                    (state.country.isNullOrBlank() && !state.user?.country.isNullOrBlank() && country.value.equals(state.user?.country, ignoreCase = true))
                            }
                        LamboTextField(
                            value = selectedCountry?.title ?: "",
                            label = TranslationProvider.translateString("your_information_textfield_country"),
                            onClick = {
                                scope.chooseCountryBottomSheet(
                                    state.allTranslatedCountries,
                                    selectedCountry
                                ) {
                                    // A country with a null value is sent as an empty country.
                                    onInteraction(
                                        Interaction.OnCountryChanged(
                                            it.value ?: ""
                                        )
                                    )
                                }
                            },
                            imeAction = ImeAction.Next,
                            leadingIcon = getCountryIcon(selectedCountry?.value),
                            colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(leadingColor = Color.Unspecified),
                        )
                        SpacerP2()
                        // Adds "+" when the value is non-empty and, once trimmed, lacks it: "39"
                        // becomes "+39". The string itself is not trimmed, so " +39" is kept
                        // unchanged.
                        val prefix = (state.prefix ?: state.user?.phonePrefix ?: "").let {
                            if (it.isNotEmpty() && !it.trim().startsWith("+")) "+$it" else it
                        }
                        // Stored number without its stored prefix: phone "441234" with prefix "44"
                        // gives "1234". If the phone does not start with the prefix, it stays
                        // whole.
                        val defaultPrefix = (state.user?.phonePrefix ?: "").trimStart(*charArrayOf())
                        val defaultNumber = (state.user?.phone ?: "").trimStart(*charArrayOf())
                            .removePrefix(defaultPrefix)
                        val countryRepository = koinInject<CountryRepository>()
                        // Keyed on the displayed prefix, so the lookup restarts whenever it
                        // changes. The value starts as null, so the prefix field has no flag until
                        // the producer supplies a country.
                        val countryForPrefix by produceState<Country?>(initialValue = null, prefix) {
                            countryForPrefix(countryRepository, prefix)
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            LamboTextField(
                                value = prefix,
                                label = TranslationProvider.translateString("prefix"),
                                onClick = {
                                    scope.prefixSelectionModal { country ->
                                        onInteraction(
                                            Interaction.OnPrefixChanged(
                                                country.prefix ?: ""
                                            )
                                        )
                                    }
                                },
                                modifier = Modifier.weight(1f),
                                imeAction = ImeAction.Next,
                                leadingIcon = getCountryIcon(countryForPrefix?.country),
                                colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(leadingColor = Color.Unspecified),
                            )
                            SpacerP2()
                            // Editable inline, unlike the click-to-open fields above; shows the
                            // pending number, otherwise the stored number without its prefix.
                            LamboTextField(
                                modifier = Modifier
                                    .weight(2f)
                                    .bringIntoViewRequester(onPhoneNumber),
                                value = state.phoneNumber ?: defaultNumber,
                                label = TranslationProvider.translateString("your_information_textfield_phone_number"),
                                colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(trailingColor = Color.Unspecified),
                                onFocusChanged = { state ->
                                    if (state) {
                                        isEmailCursorVisible.value = false
                                        requestFieldVisibility(onPhoneNumber)
                                    }
                                },
                                onValueChange = {
                                    onInteraction(Interaction.OnPhoneNumberChanged(it))
                                },
                                keyboardType = KeyboardType.Phone,
                                imeAction = ImeAction.Next,
                                trailingIcon = run{
                                    // Depends only on whether the entered prefix or number differs
                                    // from the stored one. An unchanged number shows the valid
                                    // icon whatever user.phoneVerified holds.
                                    if (isNotVerifiedPhone(state)) {
                                        R.drawable.ic_not_valid_symbol
                                    } else{
                                        R.drawable.ic_valid_symbol
                                    }
                                }
                            )
                        }
                        SpacerP2()
                        LamboTextField(
                            modifier = Modifier.bringIntoViewRequester(onEmail),
                            value = state.email ?: state.user?.email.orEmpty(),
                            label = TranslationProvider.translateString("your_information_textfield_email"),
                            supportingText = run {
                                // No supporting text while loading. A formatting error takes
                                // priority; otherwise the verify hint shows once a user is loaded
                                // and isEmailValidated is false or null.
                                if (!state.isLoading) {
                                    when {
                                        state.hasEmailFormattingErrors -> {
                                            TranslationProvider.translateString("email_error_message")
                                        }
                                        state.user != null && state.isEmailValidated != true -> {
                                            TranslationProvider.translateString("manage_account_verify_mail")
                                        }
                                        else -> null
                                    }
                                } else null
                            },
                            colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(
                                isError = ((state.user != null && (state.isEmailValidated == false ||
                                    (state.email ?: state.user.email ?: "").isEmpty())) ||
                                    state.hasEmailFormattingErrors) && !state.isLoading,
                                trailingColor = Color.Unspecified
                            ),
                            onFocusChanged = { state ->
                                if (state) {
                                    isEmailCursorVisible.value = true
                                    requestFieldVisibility(onEmail)
                                }
                            },
                            onValueChange = {
                                onInteraction(Interaction.OnEmailChanged(it))
                            },
                            imeAction = ImeAction.Next,
                            trailingIcon = run{
                                // Validated shows the valid icon. Unvalidated shows the not-valid
                                // icon unless there is a formatting error, in which case there is
                                // no icon. Unknown validation shows no icon.
                                when(state.isEmailValidated){
                                    true -> R.drawable.ic_valid_symbol
                                    false -> {
                                        if (state.hasEmailFormattingErrors) {null}
                                        else R.drawable.ic_not_valid_symbol
                                    }
                                    else -> null
                                }
                            }
                        )
                        SpacerP6()
                        Text(
                            text = TranslationProvider.translateString("your_information_title_second_section")
                                .uppercase(),
                            style = Tokens.typography.h6,
                            color = Tokens.colorSchemeSystem.typography.label2,
                        )
                        SpacerP1()
                        // Pending language if non-blank, else the user's if non-blank, else empty;
                        // one specific code is then remapped before lookup.
                        val language =
                            ((state.language?.takeIf { it.isNotBlank() }
                                ?: state.user?.language?.takeIf { it.isNotBlank() }).orEmpty()).let {
                                if (it == "zh-hans") "" else it
                            }
                        // Case-insensitive match on isoCode, with a second lookup on a fixed code
                        // as fallback. If both miss, the field is empty and the flag lookup gets
                        // null.
                        val selectedLanguage =
                            state.allTranslatedLanguages.find { it.isoCode.equals(language, true) }
                                ?: state.allTranslatedLanguages.find { it.isoCode.equals("", true) }

                        LamboTextField(
                            value = selectedLanguage?.title ?: "",
                            label = TranslationProvider.translateString("your_information_textfield_language"),
                            onClick = {
                                scope.choiceBottomSheet(
                                    ChoiceBottomSheetType.RADIO,
                                    TranslationProvider.translateString("language_modal_title"),
                                    TranslationProvider.translateString("language_modal_subtitle"),
                                    state.allTranslatedLanguages,
                                    selectedLanguage,
                                    applyButtonText = TranslationProvider.translateString("apply"),
                                ) {
                                    // The view model receives only the chosen isoCode, not the
                                    // translated title.
                                    onInteraction(
                                        Interaction.OnLanguageChanged(
                                            it.isoCode
                                        )
                                    )
                                }
                            },
                            leadingIcon = getLanguageFlag(selectedLanguage?.isoCode),
                            colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(leadingColor = Color.Unspecified),
                        )
                    }

                    // Shown only while the keyboard is open. Bottom padding equal to the keyboard
                    // height lifts the bar above the keyboard.
                    if (
                        keyboardHeight > 0.dp
                    ) {
                        KeyboardActionButtonsRow(
                            modifier = Modifier
                                .fillMaxWidth( )
                                .background(color = Tokens.colorSchemeSystem.onSurface.base10)
                                .padding(bottom = keyboardHeight),
                            onPrimaryButtonClick = {
                                val emailChanged =
                                    state.email != null && state.email != state.user?.email
                                val shouldVerifyEmail = isEmailCursorVisible.value ?: emailChanged
                                onInteraction(
                                    Interaction.OnVerifyClicked(
                                        shouldVerifyEmail
                                    )
                                )
                            },
                            primaryButtonText = TranslationProvider.translateString("verify_now"),
                            isPrimaryButtonEnabled = isVerifyButtonEnabled(
                                state,
                                isEmailCursorVisible.value
                            )
                        )
                    }
                }
            }
            // Placed last in the Box, so the overlay draws above the whole form and bar while
            // state.isLoading is true.
            if (state.isLoading) {
                LamboLoadingOverlay(text = TranslationProvider.translateString("edit_default_layout_loading_message"))
            }
        }
    }
}



/**
 * True when a pending prefix differs from the stored prefix, or a pending number differs from the
 * stored number without its prefix; null pending values mean untouched. The raw prefix is
 * compared, so "+39" against a stored "39" counts as changed.
 */
fun isNotVerifiedPhone(state: YourInformationState): Boolean {
    val defaultPrefix = (state.user?.phonePrefix ?: "").trimStart(*charArrayOf())
    val defaultNumber = (state.user?.phone ?: "").trimStart(*charArrayOf()).removePrefix(defaultPrefix)
    val prefix = state.prefix?.trimStart(*charArrayOf())
    return ((prefix != null && prefix != defaultPrefix)
            || (state.phoneNumber != null && state.phoneNumber != defaultNumber))
}

/**
 * The phone-change test repeats isNotVerifiedPhone, so the icon and the button agree only while
 * both copies match.
 */
fun isVerifyButtonEnabled(state: YourInformationState, isEmailFieldFocused: Boolean?) : Boolean {
    val defaultPrefix = (state.user?.phonePrefix ?: "").trimStart(*charArrayOf())
    val defaultNumber = (state.user?.phone ?: "").trimStart(*charArrayOf()).removePrefix(defaultPrefix)
    val prefix = state.prefix?.trimStart(*charArrayOf())
    val hasPhoneChanges = ((prefix != null && prefix != defaultPrefix)
            || (state.phoneNumber != null && state.phoneNumber != defaultNumber))
    val hasEmailChanges = state.email != null && state.email != state.user?.email
    // Only an explicit false counts; a null user or null flag does not make the phone unverified.
    val isPhoneNotVerified = state.user?.phoneVerified == false
    val isEmailNotVerified = state.isEmailValidated == false
    // With email focused, the button needs an email change or email explicitly unvalidated; with
    // phone focused, a phone change or phone unverified. With no focus yet, it needs any pending
    // change and ignores verification flags, so an unchanged but unverified phone leaves it
    // disabled.
    return when (isEmailFieldFocused) {
        true -> hasEmailChanges || isEmailNotVerified
        false -> hasPhoneChanges || isPhoneNotVerified
        null -> hasPhoneChanges || hasEmailChanges
    }
}

/**
 * Inputs are not trimmed: two non-blank parts are joined with one space, a single non-blank part
 * is returned as is, and two blank parts give "".
 */
fun fullString(first: String, last: String) = when {
    first.isNotBlank() && last.isNotBlank() -> "$first $last"
    first.isNotBlank() -> first
    last.isNotBlank() -> last
    else -> ""
}

/**
 * Renders the stateless screen with a default state and a no-op handler, in light and dark
 * previews.
 */
@PreviewLightDark
@Composable
private fun YourInformationScreenPreview() {
    YourInformationScreen(state = YourInformationState(), onInteraction = {})
}
