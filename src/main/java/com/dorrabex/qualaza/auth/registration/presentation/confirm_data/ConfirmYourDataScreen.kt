/*
 * Shows the registration step where the user confirms name, surname, birthday, address, phone
 * prefix and number. The root composable reads the view model's state and one-shot events, turns
 * events into navigation or snackbars, and handles each UI action before passing it on to the view
 * model. The private screen only renders state and emits actions. Local focus flags drive
 * scrolling so the focused field stays above the keyboard. The keyboard's visibility decides
 * whether the step bar or a keyboard action row is shown, and both choose their action by checking
 * whether prefix plus number is among the verified numbers.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.SnackbarController
import com.dorrabex.qualaza.core.presentation.utils.SnackbarEvent
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Defaults to a Koin-provided view model, so callers normally pass only the three navigation
 * callbacks.
 */
@Composable
fun ConfirmYourDataScreenRoot(
    onContinueButtonClick: (String, String) -> Unit,
    onGoToCustomerCare: () -> Unit,
    onGoBack: () -> Unit,
    viewModel: ConfirmYourDataViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background are picked up on return rather than rendered off-screen.
    val state by viewModel.confirmYourDataScreenState.collectAsStateWithLifecycle()
    // Scope is tied to this composition, so launched snackbar sends and saves are cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    // Each event the view model emits is handled once here, either by navigating or by showing a
    // snackbar.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            is ConfirmYourDataEvents.OnContinueToNextScreen -> {
                // The two strings are passed in the order (userInfo, invitationCode), which must
                // match how the caller's (String, String) lambda reads them.
                onContinueButtonClick(event.userInfo, event.invitationCode)
            }

            is ConfirmYourDataEvents.OnError -> {
                // Sending goes through a coroutine, so the event handler returns at once and the
                // snackbar appears once SnackbarController takes it.
                scope.launch {
                    // The error snackbar's action leads to customer care, the same route the nav
                    // bar icon uses.
                    SnackbarController.sendEvent(
                        SnackbarEvent(
                            message = event.description,
                            onActionClick = onGoToCustomerCare
                        )
                    )
                }
            }

            // Success snackbar text comes from the translation key, not from the event, so it
            // carries no action.
            ConfirmYourDataEvents.OnSuccessfulVerification -> {
                scope.launch {
                    SnackbarController.sendEvent(
                        SnackbarEvent(message = TranslationProvider.translateString("number_verified"))
                    )
                }
            }
        }
    }

    ConfirmYourDataScreen(
        state = state,
        onAction = { action ->
            when (action) {
                // Analytics is sent before navigating back; viewModel.onAction below still runs
                // for this action afterwards.
                ConfirmYourDataActions.OnBackButtonClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.ConfirmYourDataBackClick)
                    onGoBack()
                }

                // The save is launched, not awaited, so viewModel.onAction(action) below can run
                // before saveCurrentData finishes.
                ConfirmYourDataActions.OnPrefixClick -> {
                    scope.launch { viewModel.saveCurrentData() }
                }

                // Same fire-and-forget save as the prefix click, keeping typed values before the
                // address flow runs.
                ConfirmYourDataActions.OnAddressClick -> {
                    scope.launch { viewModel.saveCurrentData() }
                }

                // Navigates directly; the view model also receives this action afterwards.
                ConfirmYourDataActions.OnCustomerCareIconClick -> onGoToCustomerCare()

                else -> Unit
            }
            viewModel.onAction(action)
        }
    )
}

/**
 * Stateless content: everything shown comes from state, and every user input leaves as an action,
 * which lets the preview below render it with a default state.
 */
@Composable
private fun ConfirmYourDataScreen(
    state: ConfirmYourDataScreenState,
    onAction: (ConfirmYourDataActions) -> Unit
) {
    // Keyed on Unit, so the screen view is logged once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.ConfirmYourData)
    }

    // A bottom IME inset above zero pixels is treated as the keyboard being open; this value
    // switches between the two bottom controls.
    val isKeyboardOpen = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    // One scroll state is shared by the column and the effect below, so the effect's scrollTo
    // moves the visible content.
    val keyboardScrollState = rememberScrollState()

    // Set only by the phone number field's onFocusChange.
    var isPhoneNumberFieldFocused by remember { mutableStateOf(false) }
    // Set only by the surname field's onFocusChange.
    var isSurnameFieldFocused by remember { mutableStateOf(false) }

    // keyboardHeight is used three ways: as an effect key, as extra bottom padding inside the
    // scroll area, and as padding under the keyboard action row.
    val keyboardHeight by rememberKeyboardHeight()
    // Keeps the focused field visible above the keyboard
    LaunchedEffect(isPhoneNumberFieldFocused, keyboardHeight, isSurnameFieldFocused) {
        // Restarts whenever a key changes. Example: phone focused, keyboard at 300.dp and room
        // left to scroll, so it jumps to maxValue where the number row sits. Phone is checked
        // first, so it wins if both flags are true; nothing happens mid-drag or when already at
        // the end.
        if (isPhoneNumberFieldFocused && keyboardHeight > 0.dp && keyboardScrollState.canScrollForward && !keyboardScrollState.isScrollInProgress) {
            keyboardScrollState.scrollTo(keyboardScrollState.maxValue)
        } else if (isSurnameFieldFocused && keyboardHeight > 0.dp && keyboardScrollState.canScrollForward && !keyboardScrollState.isScrollInProgress) {
            // Surname lands halfway, e.g. maxValue 800 gives 400; the name field has no branch and
            // never triggers a scroll.
            keyboardScrollState.scrollTo(keyboardScrollState.maxValue / 2)
        }
    }

    // Tapping outside clears focus, which fires the onFocusChanged callbacks below and so resets
    // the focus flags and the number error visibility.
    ClearFocusOnTapOutside {
        // Children are stacked, with later ones drawn on top; BottomCenter alignment places the
        // bottom controls over the scroll content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Tokens.colorSchemeSystem.onSurface.base11),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Pinned to the top, with only a customer care icon at the end.
            LamboNavBar(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .fillMaxWidth()
            ) {
                endItems {
                    customerCareIcon { onAction(ConfirmYourDataActions.OnCustomerCareIconClick) }
                }
            }

            // Top padding is outside the scroll, so it stays fixed below the nav bar. Bottom
            // padding of keyboardHeight is inside the scroll, so it lengthens the content by the
            // keyboard's height and lets the lowest fields scroll above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = Tokens.paddings.p7)
                    .verticalScroll(keyboardScrollState)
                    .padding(bottom = keyboardHeight)
            ) {

                Spacer32()

                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                ) {

                    // Kotlin's uppercase() ignores the device locale, so the translated title is
                    // uppercased the same way on every device.
                    Text(
                        text = TranslationProvider.translateString("confirm_your_data_title")
                            .uppercase(),
                        style = Tokens.typography.h5,
                        color = Tokens.colorSchemeSystem.typography.label2,
                    )

                    Spacer16()

                    Text(
                        text = TranslationProvider.translateString("confirm_your_data_desc"),
                        style = Tokens.typography.body3.regular,
                        color = Tokens.colorSchemeSystem.typography.label2,
                    )

                    Spacer32()

                    // Focus goes to the view model, which stores isNameTextFieldFocused; the clear
                    // icon shows only while the field is focused and non-empty, and a tap on it
                    // sends ClearNameText.
                    LamboTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                onAction(ConfirmYourDataActions.OnNameTextFieldFocusChange(it.hasFocus))
                            },
                        value = state.nameTextFieldValue,
                        label = TranslationProvider.translateString("name"),
                        isError = state.isNameTextFieldInErrorState,
                        supportingText = state.nameErrorMessage,
                        trailingIcon = if (state.nameTextFieldValue.isNotEmpty() && state.isNameTextFieldFocused) com.dorrabex.qualaza.R.drawable.ic_close else null,
                        onValueChange = {
                            onAction(ConfirmYourDataActions.UpdateNameTextFieldValue(it))
                        },
                        onTrailingIconClick = { onAction(ConfirmYourDataActions.ClearNameText) },
                    )

                    Spacer16()

                    // Surname focus is reported twice: through the modifier to the view model,
                    // which drives the clear icon, and through the component's onFocusChanged to
                    // the local isSurnameFieldFocused, which drives scrolling.
                    LamboTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                onAction(
                                    ConfirmYourDataActions.OnSurnameTextFieldFocusChange(
                                        it.hasFocus
                                    )
                                )
                            },
                        value = state.surnameTextFieldValue,
                        label = TranslationProvider.translateString("surname"),
                        isError = state.isSurnameTextFieldInErrorState,
                        supportingText = state.surnameErrorMessage,
                        trailingIcon = if (state.surnameTextFieldValue.isNotEmpty() && state.isSurnameTextFieldFocused) com.dorrabex.qualaza.R.drawable.ic_close else null,
                        onValueChange = {
                            onAction(ConfirmYourDataActions.UpdateSurnameTextFieldValue(it))
                        },
                        onFocusChanged = { isSurnameFieldFocused = it },
                        onTrailingIconClick = { onAction(ConfirmYourDataActions.ClearSurnameText) },
                    )

                    Spacer16()

                    // Read-only, so the date is never typed; clicking the field and clicking the
                    // calendar icon both send OnBirthdayIconClick.
                    LamboTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.birthdayTextFieldValue,
                        label = TranslationProvider.translateString("birthday"),
                        readOnly = true,
                        trailingIcon = com.dorrabex.qualaza.R.drawable.ic_calendar,
                        onClick = { onAction(ConfirmYourDataActions.OnBirthdayIconClick) },
                        onTrailingIconClick = { onAction(ConfirmYourDataActions.OnBirthdayIconClick) }
                    )

                    Spacer16()

                    // Read-only, showing the address's formatted text or an empty string when no
                    // address is set; a click also triggers the save in the root composable.
                    LamboTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.addressTextFieldValue?.completeFormattedAddress ?: "",
                        label = TranslationProvider.translateString("address"),
                        readOnly = true,
                        onClick = { onAction(ConfirmYourDataActions.OnAddressClick) }
                    )

                    Spacer16()

                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {

                        // Width grows with prefix length: a 5-character value gets 112.dp and a
                        // 3-character one gets 96.dp. The field and its icon both send
                        // OnPrefixClick.
                        LamboTextField(
                            modifier = Modifier
                                .width(if (state.prefixTextFieldValue.length > 4) 112.dp else 96.dp),
                            value = state.prefixTextFieldValue,
                            label = TranslationProvider.translateString("prefix"),
                            leadingIcon = state.prefixIcon,
                            readOnly = true,
                            onClick = { onAction(ConfirmYourDataActions.OnPrefixClick) },
                            onLeadingIconClick = { onAction(ConfirmYourDataActions.OnPrefixClick) },
                            colors = LamboTextFieldDefault(
                                theme = ComponentTheme.DARK
                            ).colors(
                                leadingColor = Color.Unspecified
                            )
                        )

                        Spacer16()

                        // The number error appears only after the field has had focus once, and is
                        // hidden while it has focus, since isPhoneNumberFieldFocused follows this
                        // field. The footer text is nulled too, so no stray message shows without
                        // the error style.
                        val showNumberError = state.isNumberTextFieldFocusedOneTime && state.isNumberTextFieldInErrorState && !isPhoneNumberFieldFocused

                        // Takes the rest of the row. The check mark uses the plain concatenation
                        // prefix + number as its key, so "+1" and "555" match only if "+1555" is
                        // in verifiedNumbers.
                        LamboTextField(
                            modifier = Modifier
                                .weight(1f),
                            value = state.numberTextFieldValue,
                            label = TranslationProvider.translateString("number"),
                            isError = showNumberError,
                            supportingText = state.numberErrorMessage.takeIf { showNumberError },
                            trailingIcon = if (state.verifiedNumbers.contains(
                                    state.prefixTextFieldValue + state.numberTextFieldValue
                                )
                            ) com.dorrabex.qualaza.R.drawable.ic_valid_symbol else null,
                            onValueChange = {
                                onAction(ConfirmYourDataActions.UpdateNumberTextFieldValue(it))
                            },
                            colors = LamboTextFieldDefault(
                                theme = ComponentTheme.DARK
                            ).colors(
                                isError = showNumberError,
                                trailingColor = Color.Unspecified,
                                disabledTextColor = Tokens.colorSchemeThemed(
                                    ComponentTheme.DARK
                                ).typography.label2
                            ),
                            keyboardType = KeyboardType.Phone,
                            onFocusChanged = {
                                isPhoneNumberFieldFocused = it
                                if (!state.isNumberTextFieldFocusedOneTime && it) {
                                    // Sends the first-focus action only while
                                    // isNumberTextFieldFocusedOneTime is false. Once the view
                                    // model sets it, later focus changes only update the local
                                    // flag.
                                    onAction(ConfirmYourDataActions.OnNumberTextFieldFocusChangeForTheFirstTime)
                                }
                            }
                        )
                    }
                }

                // Fixed empty space at the end of the scroll content, so the last fields can
                // scroll clear of the bottom controls drawn over them.
                Spacer(modifier = Modifier.height(132.dp))
            }

            // The step bar and the keyboard action row use opposite conditions on isKeyboardOpen,
            // so exactly one of them is shown.
            if (!isKeyboardOpen) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Step numbers are fixed at 2 of 4. Next sends OnContinueButtonClick for an
                    // unverified prefix + number and ProcessVerifiedDataAndProceedToTheNextScreen
                    // for one already in verifiedNumbers.
                    LamboBottomActionStepBar(
                        isNextButtonEnabled = state.isContinueButtonEnabled,
                        currentStep = 2,
                        totalSteps = 4,
                        previousButtonTitle = TranslationProvider.translateString("back"),
                        nextButtonTitle = TranslationProvider.translateString("continue"),
                        onPreviousButtonClick = { onAction(ConfirmYourDataActions.OnBackButtonClick) },
                        onNextButtonClick = {
                            if (!state.verifiedNumbers.contains(
                                    state.prefixTextFieldValue + state.numberTextFieldValue
                                )
                            ) onAction(ConfirmYourDataActions.OnContinueButtonClick)
                            else onAction(ConfirmYourDataActions.ProcessVerifiedDataAndProceedToTheNextScreen)
                        }
                    )
                }
            }

            if (isKeyboardOpen) {
                // Padded by keyboardHeight so the row sits above the keyboard; its primary button
                // uses the same enabled flag and the same verified-number branching as the step
                // bar's next button.
                KeyboardActionButtonsRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(color = Tokens.colorSchemeSystem.onSurface.base10)
                        .padding(bottom = keyboardHeight),
                    primaryButtonText = TranslationProvider.translateString("next"),
                    isPrimaryButtonEnabled = state.isContinueButtonEnabled,
                    onPrimaryButtonClick = {
                        if (!state.verifiedNumbers.contains(
                                state.prefixTextFieldValue + state.numberTextFieldValue
                            )
                        ) onAction(ConfirmYourDataActions.OnContinueButtonClick)
                        else onAction(ConfirmYourDataActions.ProcessVerifiedDataAndProceedToTheNextScreen)
                    }
                )
            }

            // Date Picker
            if (state.isDatePickerEnabled) {
                // Shown while isDatePickerEnabled is true. The outside tap and Cancel both send
                // OnDatePickerDismiss, while OK sends OnDatePickerDialogConfirm. The chosen date
                // stays in state.datePickerState for the view model to read.
                DatePickerDialog(
                    onDismissRequest = { onAction(ConfirmYourDataActions.OnDatePickerDismiss) },
                    confirmButton = {
                        Button(
                            onClick = { onAction(ConfirmYourDataActions.OnDatePickerDialogConfirm) },
                            colors = ButtonDefaults.buttonColors().copy(
                                containerColor = Color.Transparent,
                                contentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
                            ),
                            contentPadding = PaddingValues(0.dp),
                            content = {
                                Text(text = TranslationProvider.translateString("ok"))
                            }
                        )
                    },
                    dismissButton = {
                        Button(
                            onClick = { onAction(ConfirmYourDataActions.OnDatePickerDismiss) },
                            colors = ButtonDefaults.buttonColors().copy(
                                containerColor = Color.Transparent,
                                contentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
                            ),
                            contentPadding = PaddingValues(0.dp),
                            content = {
                                Text(text = TranslationProvider.translateString("cancel"))
                            }
                        )
                    },
                    colors = DatePickerDefaults.colors().copy(
                        containerColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0
                    )
                ) {
                    // showModeToggle = false hides the switch to text input, so a date can only be
                    // picked from the calendar; every color comes from the dark component theme.
                    DatePicker(
                        modifier = Modifier,
                        showModeToggle = false,
                        colors = DatePickerDefaults.colors(
                            containerColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0,
                            titleContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3,
                            headlineContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            weekdayContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            subheadContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3,
                            navigationContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3,
                            yearContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            currentYearContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            selectedYearContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0,
                            selectedYearContainerColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            dayContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            selectedDayContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0,
                            selectedDayContainerColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            todayContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            todayDateBorderColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            dayInSelectionRangeContentColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            dayInSelectionRangeContainerColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                            dividerColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
                        ),
                        state = state.datePickerState,
                    )
                }
            }
        }
    }
}

/**
 * Renders the private screen with a default state and a no-op action handler, so no view model or
 * Koin is involved.
 */
@PreviewAllDevices
@Composable
fun ConfirmYourDataScreenPreview() {
    LamborghiniTheme(true) {
        ConfirmYourDataScreen(
            state = ConfirmYourDataScreenState(),
            onAction = {}
        )
    }
}
