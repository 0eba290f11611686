/*
 * Builds the screen where a user reviews and edits personal data, vehicle plate and colour before
 * a VTS activation is sent. YourDataScreenRoot connects VtsViewModel to the YourDataScreen
 * composable: it collects the view-model state flows, maps each PersonalDataActions.Interaction to
 * a view-model call, and goes back when an activation response of true arrives. YourDataScreen
 * lays out the PersonalData, CarData and OtherInfo sections in a scrolling column. It tracks which
 * fields have focus so it can scroll them above the keyboard, and it shows one of two bottom bars
 * depending on whether the keyboard is open. The primary button first asks for phone verification,
 * then saves once the number is verified.
 */
package com.dorrabex.qualaza.vts.presentation.your_data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables.prefixSelectionModal
import com.dorrabex.qualaza.auth.registration.presentation.modal_address.addressSelectionModal
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.vts.presentation.first_activation.VTSConfigurationState
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import com.dorrabex.qualaza.vts.presentation.first_activation.personal_data.PersonalDataActions
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.modals.choiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetType
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckboxLabeled
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Entry point that holds the view model. Each user interaction becomes exactly one view-model
 * call, except the colour chooser, which opens a bottom sheet from here.
 */
@Composable
fun YourDataScreenRoot(
    onBack: () -> Unit,
    vtsViewModel: VtsViewModel,
) {
    // Only a true response triggers navigation back. False or any other emitted value is ignored,
    // so the user stays on the screen after a failed activation.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(flow = vtsViewModel.activationResponse) { response ->
        when (response) {
            true -> onBack()
            else -> {}
        }
    }
    // Keyed on Unit, so the screen view is sent and user data is loaded once each time this
    // composable enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.YourData)
        vtsViewModel.loadUserData()
    }
    // Scope tied to this composition. It is used to launch the colour bottom sheet, so the sheet's
    // coroutine ends if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Both states are read through collectAsState().value, so a new emission from either flow
    // recomposes the screen with fresh values. Colour choices are read from carDetailScreenState
    // only when the chooser is clicked, not observed.
    YourDataScreen(
        save = vtsViewModel::sendRequest,
        onBack = onBack,
        vtsConfigurationState = vtsViewModel.vtsConfigurationState.collectAsState().value,
        userStatus = vtsViewModel.vtsFirstActivationState.collectAsState().value,
        updateKeyboardVisibility = vtsViewModel::updateKeyboardVisibility,
        onInteraction = { interaction ->
            when (interaction) {
                is PersonalDataActions.Interaction.OnUpdateAddress -> vtsViewModel.updateAddress(interaction.address)
                is PersonalDataActions.Interaction.OnUpdateEmail -> vtsViewModel.updateEmail(interaction.email)
                is PersonalDataActions.Interaction.OnUpdateName -> vtsViewModel.updateName(interaction.name)
                is PersonalDataActions.Interaction.OnUpdatePhoneNumber -> vtsViewModel.updatePhoneNumber(
                    interaction.phoneNumber
                )

                is PersonalDataActions.Interaction.OnUpdateProfileInfo -> vtsViewModel.updateProfileInfo(
                    interaction.updateProfileInfo
                )

                is PersonalDataActions.Interaction.OnUpdateSurname -> vtsViewModel.updateLastName(interaction.surname)
                is PersonalDataActions.Interaction.OnUpdatePrefix -> vtsViewModel.updatePrefix(interaction.country)
                is PersonalDataActions.Interaction.OnUpdateCountry -> vtsViewModel.updateCountry(interaction.country)
                is PersonalDataActions.Interaction.OnKeyboardHeightChange -> vtsViewModel.updateKeyboardVisibility(
                    interaction.height
                )

                is PersonalDataActions.Interaction.OnVerifyClicked -> vtsViewModel.verifyOtp()
                is PersonalDataActions.Interaction.OnPlateChanged -> vtsViewModel.updatePlate(interaction.plate)
                is PersonalDataActions.Interaction.OnColorChooserClick -> scope.choiceBottomSheet(
                    type = ChoiceBottomSheetType.RADIO,
                    title = TranslationProvider.translateString(
                        key = "lcvts_step_2_color_field_label"
                    ).uppercase(),
                    applyButtonText = TranslationProvider.translateString(
                        key = "choose_an_option"
                    ).uppercase(),
                    choices = vtsViewModel.carDetailScreenState.value.colorList,
                    onApplyClick = vtsViewModel::updateCarDetailColor
                )
            }
        },
    )
}

/**
 * Receives all of its data as parameters and reports all changes through callbacks. The only state
 * it keeps locally is the focus tracking used for auto-scrolling, which makes it usable from the
 * preview with no view model.
 */
@Composable
fun YourDataScreen(
    save: () -> Unit,
    onBack: () -> Unit,
    vtsConfigurationState: VTSConfigurationState,
    userStatus: VtsFirstActivationState,
    updateKeyboardVisibility: (Dp) -> Unit,
    onInteraction: (PersonalDataActions.Interaction) -> Unit,
) {
    // Keyboard height in Dp. It drives the bottom padding, the scroll trigger and the choice
    // between the two bottom bars.
    val keyboardHeight by rememberKeyboardHeight()
    val density = LocalDensity.current

    // Raw IME bottom inset in pixels, read during composition so the value changes as the keyboard
    // opens and closes.
    val keyboardHeightInPx = WindowInsets.ime.getBottom(density)
    val scrollState = rememberScrollState()

    // Track focus state for bottom text fields
    var isPhoneNumberFocused by remember { mutableStateOf(false) }
    // Set only by the plate field in OtherInfo. The colour field reports no focus changes.
    var areBottomTextFieldsFocused by remember { mutableStateOf(false) }

    // Report the keyboard height to the caller
    LaunchedEffect(keyboardHeightInPx) {
        // Keyed on the pixel value, so every change is reported in Dp, including 0 when the
        // keyboard closes. For example, 840 px at density 2.625 is reported as 320 dp.
        updateKeyboardVisibility(with(density) { keyboardHeightInPx.toDp() })
    }

    // Scroll the focused fields into view when the keyboard appears
    LaunchedEffect(isPhoneNumberFocused, keyboardHeight, areBottomTextFieldsFocused) {
        // Phone focus takes priority over the bottom fields. With maxValue 1000 this jumps to 500.
        // It does nothing when already at the end or while the user is scrolling, so it does not
        // fight a fling.
        if (isPhoneNumberFocused && keyboardHeight > 0.dp && scrollState.canScrollForward && !scrollState.isScrollInProgress) {
            scrollState.scrollTo(scrollState.maxValue / 2)
        } else if (areBottomTextFieldsFocused && keyboardHeight > 0.dp && scrollState.canScrollForward && !scrollState.isScrollInProgress) {
            // Targets a point further down for the plate field. With maxValue 1000 this is 1000 /
            // 1.2 = 833.33, truncated to 833. scrollTo jumps immediately without animating.
            scrollState.scrollTo((scrollState.maxValue / 1.2).toInt())
        }
    }

    // Wraps the whole layout so that the nav bar, the form and the bottom bar share one container.
    ClearFocusOnTapOutside {
        Column(
            modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LamboNavBar {
                startItems {
                    backIcon {
                        onBack()
                    }
                }
            }
            // Bottom padding equal to the keyboard height lifts both the scrolling form and the
            // bottom bar aligned inside this Box above the keyboard.
            Box(
                modifier = Modifier.padding(
                    bottom = keyboardHeight
                )
            ) {
                // Only this inner column scrolls. The nav bar above it and the bottom bar drawn
                // over this Box's bottom edge stay fixed.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(
                            horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = TranslationProvider.translateString(key = "lcvts_active_your_data")
                            .uppercase(),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h5,
                    )
                    SpacerP4()

                    // The phone field's focus is lifted into isPhoneNumberFocused here so the
                    // scroll effect above can react to it.
                    PersonalData(
                        state = userStatus,
                        onInteraction = onInteraction,
                        onPhoneNumberFocusChange = { focused -> isPhoneNumberFocused = focused },
                    )

                    SpacerP4()
                    CarData(
                        state = vtsConfigurationState
                    )
                    SpacerP4()
                    OtherInfo(
                        state = userStatus,
                        onBottomCardTextFieldsFocusChanged = { focused ->
                            areBottomTextFieldsFocused = focused
                        },
                        onInteraction = onInteraction,
                    )
                    SpacerP4()
                    // The checkbox does not keep its own checked state. Each click sends the
                    // inverse of the current alsoUpdateProfile, so the tick only changes once the
                    // view model updates userStatus.
                    LamboCheckboxLabeled(text = TranslationProvider.translateString(
                        "lcvts_step_1_checkbox"
                    ),
                        checked = userStatus.alsoUpdateProfile,
                        onClick = {
                            onInteraction(
                                PersonalDataActions.Interaction.OnUpdateProfileInfo(
                                    !userStatus.alsoUpdateProfile
                                )
                            )
                        })
                    // Two spacers give extra trailing room below the checkbox, since the bottom
                    // bar is drawn over the lower part of the Box.
                    SpacerP6()
                    SpacerP4()
                }
                // When the keyboard is open, the keyboard action row replaces the normal bottom
                // bar. Both branches use the same enable, label and click rules, so a change to
                // one must be repeated in the other.
                if (keyboardHeight > 0.dp) {
                    KeyboardActionButtonsRow(
                        isPrimaryButtonLoading = userStatus.isLoading,
                        isPrimaryButtonEnabled = userStatus.let {
                            // Before verification, the button is enabled once the phone text has
                            // at least 6 characters; null counts as 0. For example, "12345" keeps
                            // it disabled and "123456" enables it. After verification, the view
                            // model's isSaveButtonEnabled decides.
                            if (it.numberVerified) {
                                it.isSaveButtonEnabled
                            } else {
                                (it.mobilePhone?.length ?: 0) >= 6
                            }
                        },
                        primaryButtonText = userStatus.let {
                            // The label follows the same verified flag as the click handler, so
                            // the text always matches the action taken.
                            if (it.numberVerified) TranslationProvider.translateString("save")
                                .uppercase() else TranslationProvider.translateString("verify_now")
                        },
                        onPrimaryButtonClick = {
                            if (userStatus.numberVerified) {
                                // The analytics event is sent before save, so it is recorded even
                                // if the request later fails.
                                AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.CheckYourDataContinue)
                                save()
                            } else onInteraction(PersonalDataActions.Interaction.OnVerifyClicked)
                        },
                        modifier = Modifier
                            .background(color = Tokens.colorSchemeSystem.onSurface.base10)
                            .fillMaxWidth()
                            .align(
                                alignment = Alignment.BottomCenter
                            ),
                    )
                } else {
                    // Shown when the keyboard height is 0 dp. The logic mirrors the keyboard
                    // action row above.
                    LamboBottomActionBar(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        isLoading = userStatus.isLoading,
                        enabled = userStatus.let {
                            if (it.numberVerified) {
                                it.isSaveButtonEnabled
                            } else {
                                (it.mobilePhone?.length ?: 0) >= 6
                            }
                        },
                        primaryText = userStatus.let {
                            if (it.numberVerified) TranslationProvider.translateString(
                                "save"
                            ).uppercase() else TranslationProvider.translateString("verify_now")
                        },
                        primaryOnClick = {
                            if (userStatus.numberVerified) {
                                // Same ordering as the keyboard branch: the event is sent first,
                                // then save.
                                AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.CheckYourDataContinue)
                                save()
                            } else onInteraction(
                                PersonalDataActions.Interaction.OnVerifyClicked
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * Renders the name, surname, address, country and prefix-plus-phone fields. Text fields send each
 * edit straight to onInteraction. The address, country and prefix fields are edited only through
 * modals launched from this scope.
 */
@Composable
private fun ColumnScope.PersonalData(
    state: VtsFirstActivationState,
    onPhoneNumberFocusChange: (Boolean) -> Unit,
    onInteraction: (PersonalDataActions.Interaction) -> Unit,
) {
    // Scope used to launch the address and prefix selection modals from click handlers.
    val scope = rememberCoroutineScope()
    Text(
        text = TranslationProvider.translateString(
            key = "lcvts_step_1_personal_data_title"
        ).uppercase(),
        style = Tokens.typography.h6,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    )
    SpacerP2()
    // Null values are shown as empty text. Every keystroke sends an OnUpdateName with the full new
    // text.
    LamboTextField(
        value = state.firstName ?: "",
        label = TranslationProvider.translateString(
            key = "name"
        ),
        onValueChange = { newValue ->
            onInteraction(PersonalDataActions.Interaction.OnUpdateName(newValue))
        },
    )
    SpacerP2()
    LamboTextField(
        value = state.lastName ?: "",
        label = TranslationProvider.translateString(key = "surname"),
        onValueChange = { newValue ->
            onInteraction(PersonalDataActions.Interaction.OnUpdateSurname(newValue))
        },
    )
    SpacerP2()
    // There is no onValueChange, so the address changes only through the modal's result. Long
    // formatted addresses wrap up to 4 lines.
    LamboTextField(
        value = state.address?.formatted ?: "",
        label = TranslationProvider.translateString(key = "address"),
        onClick = { scope.addressSelectionModal { address -> onInteraction(PersonalDataActions.Interaction.OnUpdateAddress(address)) } },
        maxLines = 4,
    )
    // Pick the country entry matching the selected country, falling back to the address country
    val selectedAddress =
        state.allTranslatedCountries.firstOrNull { (it.value?.isNotBlank() == true && it.value.equals(
            state.country,
            true
        )) || (state.country?.isNotBlank() == true && it.value.equals(state.country, true)) }
            ?: state.allTranslatedCountries.firstOrNull { it.value.equals(state.address?.country, true) }
    // Both conditions in the first lookup compare an entry's value to state.country ignoring case,
    // and both reject blank inputs. If neither matches, the fallback compares against the address
    // country with no blank check, so an entry whose value is null matches when the address
    // country is also null.
    SpacerP2()
    // Shows the matched entry's title with the icon for its value. Clicking opens the same address
    // modal, so the country changes only by picking an address.
    LamboTextField(
        value = selectedAddress?.title
            ?: "",
        label = TranslationProvider.translateString(
            key = "your_information_textfield_country"
        ),
        leadingIcon = getCountryIcon(selectedAddress?.value),
        onClick = { scope.addressSelectionModal { address -> onInteraction(PersonalDataActions.Interaction.OnUpdateAddress(address)) } },
        colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(leadingColor = Color.Unspecified),
        imeAction = ImeAction.Next,
    )
    (state.prefix ?: "").let { prefix ->
        val finalPrefix = if (prefix.isNotEmpty() && !prefix.trim().startsWith(
                "+"
            )
        ) {
            "+$prefix"
        } else {
            // An empty prefix, or one already starting with + after trimming, passes through
            // unchanged. For example, "39" becomes "+39" above, while "+39" stays as it is. The
            // trim affects only the test, so " +39" keeps its leading space.
            prefix
        }
        SpacerP2()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The field widens to 112 dp when the prefix text is longer than 4 characters (for
            // example "+1234", which has 5) and is otherwise 96 dp.
            LamboTextField(
                modifier = Modifier.width(if (finalPrefix.length > 4) 112.dp else 96.dp),
                value = finalPrefix,
                label = TranslationProvider.translateString(key = "prefix"),
                leadingIcon = state.prefixIcon,
                onClick = { scope.prefixSelectionModal { country -> onInteraction(PersonalDataActions.Interaction.OnUpdatePrefix(country)) } },
                colors = LamboTextFieldDefault(ComponentTheme.DARK).colors().copy(
                    leadingColor = Color.Unspecified,
                ),
                imeAction = ImeAction.Next,
            )
            SpacerP2()
            // Weight 1f gives the phone field all the row width left after the prefix field and
            // the spacer. Its focus changes feed the parent's auto-scroll.
            LamboTextField(
                value = state.mobilePhone ?: "",
                modifier = Modifier.weight(1f),
                label = TranslationProvider.translateString(
                    key = "your_information_textfield_phone_number"
                ),
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                onFocusChanged = { focused ->
                    onPhoneNumberFocusChange(focused)
                },
                onValueChange = { newValue ->
                    onInteraction(PersonalDataActions.Interaction.OnUpdatePhoneNumber(newValue))
                },
            )
        }
    }
}

/**
 * Read-only summary of the configured vehicle. Each missing configuration value is shown as an
 * empty string, and nothing here sends interactions.
 */
@Composable
private fun ColumnScope.CarData(
    state: VTSConfigurationState,
) {
    Text(
        text = TranslationProvider.translateString(key = "lcvts_car_data")
            .uppercase(),
        style = Tokens.typography.h6,
        color = Tokens.colorSchemeSystem.typography.label2
    )
    SpacerP2()
    ListItemText(
        title = TranslationProvider.translateString(key = "lcvts_vehicle"),
        value = state.configuration?.model ?: ""
    )
    SpacerP2()
    ListItemText(
        title = TranslationProvider.translateString(key = "lcvts_type"),
        value = state.configuration?.bodyType ?: ""
    )
    SpacerP2()
    ListItemText(
        title = TranslationProvider.translateString(key = "lcvts_registered_in"),
        value = state.configuration?.countryOfRegistration ?: ""
    )
}

/**
 * Holds the editable plate and the colour picker field. Only the plate reports focus, which the
 * parent uses to scroll these fields above the keyboard.
 */
@Composable
private fun ColumnScope.OtherInfo(
    state: VtsFirstActivationState,
    onBottomCardTextFieldsFocusChanged: (Boolean) -> Unit,
    onInteraction: (PersonalDataActions.Interaction) -> Unit
) {
    Text(
        text = TranslationProvider.translateString(key = "lcvts_other_info")
            .uppercase(),
        style = Tokens.typography.h6,
        color = Tokens.colorSchemeSystem.typography.label2
    )
    SpacerP2()
    // Characters capitalization only sets the keyboard mode. The text sent in OnPlateChanged is
    // whatever the field produces, so the view model must not assume it is uppercase.
    LamboTextField(
        value = state.vehiclePlate ?: "",
        label = TranslationProvider.translateString(key = "lcvts_license_plate"),
        capitalization = KeyboardCapitalization.Characters,
        onFocusChanged = { focused -> onBottomCardTextFieldsFocusChanged(focused) },
        onValueChange = { newPlate ->
            onInteraction(PersonalDataActions.Interaction.OnPlateChanged(newPlate))
        },
    )
    SpacerP2()
    // Not typed into. A click sends OnColorChooserClick, which the root turns into a radio bottom
    // sheet whose choice goes to updateCarDetailColor.
    LamboTextField(
        value = state.vehicleColorString ?: "",
        label = TranslationProvider.translateString(key = "lcvts_vehicle_color"),
        trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_chevron_down,
        onClick = { onInteraction(PersonalDataActions.Interaction.OnColorChooserClick) },
    )
}

/**
 * Renders the screen with default state objects and no-op callbacks, so both loading and
 * verification start from their default values.
 */
@Preview
@Composable
fun YourDataScreenPreview() {
    // Arguments are positional in the order save, onBack, configuration state, user state,
    // keyboard callback and interaction callback.
    YourDataScreen({}, {}, VTSConfigurationState(), VtsFirstActivationState(), {}, {})
}
