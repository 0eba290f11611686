/*
 * Renders the first step of the activation flow, where the user checks and edits personal data and
 * verifies a phone number. The root composable collects the view model's state, starts loading and
 * a screen-view event, and turns each Interaction into a view model call; Navigation actions go
 * straight to the caller. The stateless screen reads only the state it is given and sends user
 * input back as actions, so data flows down and events flow up. The bottom bar verifies the number
 * until the state marks it verified, then continues.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.personal_data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables.prefixSelectionModal
import com.dorrabex.qualaza.auth.registration.presentation.modal_address.addressSelectionModal
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckboxLabeled
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette
import java.util.Locale

@Composable
fun VtsFirstActivationScreenRoot(
    viewModel: VtsActivationViewModel,
    onContinue: (PersonalDataActions.Navigation) -> Unit
) {
    // collectAsState makes this composable recompose on each new state emission; `.value` reads
    // the snapshot used for this pass.
    val userStatus = viewModel.vtsFirstActivationState.collectAsState().value
    // Keyed on Unit, so loading and the screen-view event run once each time the root enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadData()

        AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.CheckYourData)
    }

    // Each handled Interaction maps to exactly one view model call; any Interaction without a case
    // here is dropped by the else branch.
    val onInteraction: (PersonalDataActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            is PersonalDataActions.Interaction.OnUpdateName -> viewModel.updateName(interaction.name)
            is PersonalDataActions.Interaction.OnUpdateAddress -> viewModel.updateAddress(interaction.address)
            is PersonalDataActions.Interaction.OnUpdatePhoneNumber -> viewModel.updatePhoneNumber(interaction.phoneNumber)
            is PersonalDataActions.Interaction.OnUpdatePrefix -> viewModel.updatePrefix(interaction.country)
            is PersonalDataActions.Interaction.OnUpdateSurname -> viewModel.updateLastName(interaction.surname)
            is PersonalDataActions.Interaction.OnUpdateEmail -> viewModel.updateEmail(interaction.email)
            is PersonalDataActions.Interaction.OnVerifyClicked -> viewModel.verifyOtp()
            is PersonalDataActions.Interaction.OnUpdateProfileInfo -> viewModel.updateProfileInfo(interaction.updateProfileInfo)
            is PersonalDataActions.Interaction.OnUpdateCountry -> viewModel.updateCountry(interaction.country)
            is PersonalDataActions.Interaction.OnKeyboardHeightChange -> viewModel.updateKeyboardVisibility(interaction.height)
            else -> {}
        }
    }

    // The caller's onContinue receives every Navigation action, including OnGoBack, so the root
    // handles no navigation itself.
    VtsFirstActivationScreen(onContinue, onInteraction, userStatus)
}

/**
 * Takes everything it shows as parameters and holds no screen state of its own, which lets the
 * preview render it without a view model.
 */
@Composable
fun VtsFirstActivationScreen(
    onNavigation: (PersonalDataActions.Navigation) -> Unit,
    onInteraction: (PersonalDataActions.Interaction) -> Unit,
    userStatus: VtsFirstActivationState
) {
    // The address and prefix modals are launched from this scope, which is tied to this
    // composition.
    val scope = rememberCoroutineScope()
    val keyboardHeight = rememberKeyboardHeight()
    val density = LocalDensity.current

    // Report the IME height (in dp) whenever the keyboard changes size
    val imeHeight = WindowInsets.ime.getBottom(density)
    // Keyed on the inset in pixels, so the effect restarts whenever the bottom inset changes; for
    // example 840 px at density 2.625 is reported as 320 dp.
    LaunchedEffect(imeHeight) {
        onInteraction(PersonalDataActions.Interaction.OnKeyboardHeightChange(with(density) { imeHeight.toDp() }))
    }

    ClearFocusOnTapOutside {
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back icon sends OnGoBack to the navigation callback.
            LamboNavBar {
                startItems {
                    backIcon {
                        onNavigation(PersonalDataActions.Navigation.OnGoBack)
                    }
                }
            }
            // weight(1f) gives this column the height left below the nav bar, and that bounded
            // height is what lets verticalScroll work. The padding is applied outside the scroll
            // container.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = TranslationProvider.translateString("lcvts_step_1_title").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h5
                )

                Spacer16()

                Text(
                    text = TranslationProvider.translateString("lcvts_step_1_desc"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.body3.regular
                )

                Spacer32()

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = TranslationProvider.translateString("lcvts_step_1_personal_data_title").uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h6
                    )

                    // Null names show as empty text. The field shows only what the state holds
                    // after the view model applies the update, so an ignored update leaves the
                    // text unchanged.
                    LamboTextField(
                        value = userStatus.firstName ?: "",
                        label = TranslationProvider.translateString("name"),
                        onValueChange = { onInteraction(PersonalDataActions.Interaction.OnUpdateName(it)) }
                    )

                    LamboTextField(
                        value = userStatus.lastName ?: "",
                        label = TranslationProvider.translateString("surname"),
                        onValueChange = { onInteraction(PersonalDataActions.Interaction.OnUpdateSurname(it)) }
                    )

                    // No onValueChange is passed, so the address changes only by picking a result
                    // in the address modal, sent as OnUpdateAddress.
                    LamboTextField(
                        value = userStatus.address?.formatted ?: "",
                        label = TranslationProvider.translateString("address"),
                        onClick = {
                            scope.addressSelectionModal(
                                onSelectedAddressResult = {
                                    onInteraction(PersonalDataActions.Interaction.OnUpdateAddress(it))
                                }
                            )
                        }
                    )

                    // The address country may hold either the country code or its translated name
                    val country = userStatus.address?.country
                    // The match is case-insensitive on either value or title, so "IT" and "it"
                    // match the same entry; the first match wins. With no match the field stays
                    // empty and getCountryIcon gets null.
                    val matchCountry = userStatus.allTranslatedCountries.find { countryItem ->
                        (countryItem.value.equals(country, ignoreCase = true)
                                || countryItem.title.equals(country, ignoreCase = true))
                    }
                    // The country field opens the same address modal, so the country changes only
                    // together with a picked address.
                    LamboTextField(
                        value = matchCountry?.title ?: "",
                        label = TranslationProvider.translateString("your_information_textfield_country"),
                        leadingIcon = getCountryIcon(matchCountry?.value),
                        colors = LamboTextFieldDefault(ComponentTheme.DARK).colors().copy(
                            borderColor = { Color.Unspecified }
                        ),
                        imeAction = ImeAction.Next,
                        onClick = {
                            scope.addressSelectionModal(
                                onSelectedAddressResult = {
                                    onInteraction(PersonalDataActions.Interaction.OnUpdateAddress(it))
                                }
                            )
                        },
                    )

                    // A null prefix is treated as empty and shown as an empty field.
                    val prefix: String = userStatus.prefix ?: ""

                    // Examples: "39" becomes "+39", "+39" stays as it is, and " +39" passes the
                    // trimmed check but is shown untrimmed.
                    val prefixToDisplay = when {
                        prefix.isEmpty() -> prefix
                        !prefix.trim().startsWith("+") -> "+$prefix"
                        else -> prefix
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        LamboTextField(
                            modifier = when {
                                // The width uses the displayed length, including "+": "+39" (3
                                // chars) gets 96 dp, while "+1234" (5 chars) gets 112 dp.
                                prefixToDisplay.length > 4 -> Modifier.width(112.dp)
                                else -> Modifier.width(96.dp)
                            },
                            value = prefixToDisplay,
                            label = TranslationProvider.translateString("prefix"),
                            leadingIcon = userStatus.prefixIcon,
                            colors = LamboTextFieldDefault(ComponentTheme.DARK).colors().copy(
                                borderColor = { Color.Unspecified }
                            ),
                            imeAction = ImeAction.Next,
                            onClick = {
                                scope.prefixSelectionModal(
                                    onSelectedCountryResult = {
                                        onInteraction(PersonalDataActions.Interaction.OnUpdatePrefix(it))
                                    }
                                )
                            }
                        )

                        SpacerP2()

                        // weight(1f) lets the phone field fill what is left of the row after the
                        // prefix field and the spacer.
                        LamboTextField(
                            modifier = Modifier.weight(1f),
                            value = userStatus.mobilePhone ?: "",
                            label = TranslationProvider.translateString("your_information_textfield_phone_number"),
                            imeAction = ImeAction.Next,
                            onValueChange = { onInteraction(PersonalDataActions.Interaction.OnUpdatePhoneNumber(it)) }
                        )
                    }

                    // The click sends the negation of the value in the state shown at click time,
                    // so the box only flips once the view model stores the new value.
                    LamboCheckboxLabeled(
                        checked = userStatus.alsoUpdateProfile,
                        text = TranslationProvider.translateString("lcvts_step_1_checkbox"),
                        onClick = {
                            onInteraction(PersonalDataActions.Interaction.OnUpdateProfileInfo(!userStatus.alsoUpdateProfile))
                        }
                    )
                }

                // Placed inside the scrolling column, the action bar scrolls with the form instead
                // of staying pinned to the bottom.
                BottomSheetContent(
                    userStatus,
                    onContinueClick = { onNavigation(PersonalDataActions.Navigation.OnContinue) },
                    onInteractionClick = { onInteraction(PersonalDataActions.Interaction.OnVerifyClicked) },
                )

                // The trailing spacer takes its height from rememberKeyboardHeight, adding room at
                // the end of the scroll so the last content can be scrolled up.
                Spacer(modifier = Modifier.height(keyboardHeight.value))
            }
        }
    }
}

/**
 * Chooses the bar's enabled state, label and click action from the same numberVerified flag, so
 * these three always switch together.
 */
@Composable
private fun BottomSheetContent(
    state: VtsFirstActivationState,
    onContinueClick: () -> Unit,
    onInteractionClick: () -> Unit
) {
    // Before verification the button only needs a phone number and a prefix
    val buttonIsActive = when {
        // Only null counts as missing here, so an empty phone or prefix string still enables
        // Verify; once verified, the view model's buttonIsActive decides.
        state.numberVerified.not() -> state.mobilePhone != null && state.prefix != null
        else -> state.buttonIsActive
    }

    // The Continue label is upper-cased, but the Verify label is shown as translated.
    val buttonText = when {
        state.numberVerified -> TranslationProvider.translateString("continue").uppercase()
        else -> TranslationProvider.translateString("verify_now")
    }

    val onClickHandler: () -> Unit = {
        when {
            // When verified, the analytics event is sent before onContinueClick, so it is recorded
            // even if navigation leaves the screen. Otherwise OnVerifyClicked goes out, which the
            // root maps to verifyOtp.
            state.numberVerified -> {
                AnalyticsHelper.sendEvent(
                    event = AnalyticsValues.Vts.Event.CheckYourDataContinue
                )

                onContinueClick()
            }
            else -> onInteractionClick()
        }
    }

    // The step counter is fixed at 1 of 4 and does not depend on the state.
    LamboBottomActionStepBar(
        isNextButtonEnabled = buttonIsActive,
        currentStep = 1,
        totalSteps = 4,
        nextButtonTitle = buttonText,
        onNextButtonClick = onClickHandler
    )
}

/**
 * The preview calls the stateless screen with a default state and no-op callbacks, since the root
 * needs a real view model.
 */
@Preview
@Composable
fun VtsFirstActivationScreenRootPreview() {
    val userStatus = VtsFirstActivationState()
    val onNavigation: (PersonalDataActions.Navigation) -> Unit = {}
    val onInteraction: (PersonalDataActions.Interaction) -> Unit = {}

    VtsFirstActivationScreen(onNavigation, onInteraction, userStatus)
}
