/*
 * Shows the account-creation step of registration, where the user picks a username and password
 * and sees each validation rule live. CreateYourAccountScreenRoot connects the stateless
 * CreateYourAccountScreen to a CreateYourAccountViewModel: state flows down, and every user action
 * flows up through a single onAction lambda. Some actions also trigger navigation callbacks in the
 * root. The screen tracks the soft keyboard height. It uses it to pad and auto-scroll the form, to
 * send the height to the view model, and to swap the bottom step bar for a keyboard action row.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.presentation.create_your_account.composables.PasswordValidityRow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun CreateYourAccountScreenRoot(
    onGoToWeValueYourPrivacy: (String, String) -> Unit,
    onGoBackClick: () -> Unit,
    onGoToCustomerCare: () -> Unit,
    viewModel: CreateYourAccountViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val createYourAccountScreenState by viewModel.createYourAccountScreenState.collectAsStateWithLifecycle()

    val events = viewModel.events

    // Moving to the next registration step depends on the view model emitting
    // OnContinueToNextScreen, not on the button click itself. A Continue click only sends
    // OnContinueButtonClick to the view model.
    ObserveAsEvents(events) { event ->
        when (event) {
            is CreateYourAccountEvents.OnContinueToNextScreen -> {
                // userInfo and invitationCode are passed in that order, matching the (String,
                // String) parameters of onGoToWeValueYourPrivacy.
                onGoToWeValueYourPrivacy(event.userInfo, event.invitationCode)
            }
            is CreateYourAccountEvents.OnError -> {
                // Errors need no navigation here
            }
        }
    }

    // Trailing lambda: the root sees each action first, runs navigation or analytics for the two
    // it handles, and then forwards every action to the view model.
    CreateYourAccountScreen(
        createYourAccountScreenState
    ) { action ->
        when (action) {
            CreateYourAccountScreenActions.OnGoBackClick -> {
                // The analytics event is sent before the back callback runs, so it is recorded
                // even if navigation disposes this screen.
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.CreateYourAccountBackClick)
                onGoBackClick()
            }
            CreateYourAccountScreenActions.OnGoToCustomerCare -> onGoToCustomerCare()
            else -> Unit
        }
        // This runs for every action, including OnGoBackClick and OnGoToCustomerCare. The view
        // model therefore still receives them after the navigation callback has been invoked.
        viewModel.onAction(action)
    }
}

@Composable
fun CreateYourAccountScreen(
    state: CreateYourAccountScreenState,
    onAction: (CreateYourAccountScreenActions) -> Unit
) {
    // The keyboard counts as visible whenever its reported height is above zero; a height of 0.dp
    // means hidden.
    val keyboardHeight by rememberKeyboardHeight()
    val isKeyboardVisible = keyboardHeight > 0.dp

    // Keyed on the height, so the effect restarts and reports each new height to the view model,
    // including the final 0.dp when the keyboard closes.
    LaunchedEffect(keyboardHeight) {
        onAction(CreateYourAccountScreenActions.OnKeyboardHeightChange(keyboardHeight))
    }

    // Keyed on Unit, so the screen view is sent once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.CreateYourAccount)
    }

    val scrollState = rememberScrollState()

    // While the keyboard is shown, keep the content scrolled to the bottom
    LaunchedEffect(isKeyboardVisible) {
        // The collector keeps running while the keyboard stays visible. It follows maxValue as the
        // bottom padding and content grow, so the view always lands at the new bottom. When
        // visibility flips to false, the effect is cancelled and collection stops. A maxValue of 0
        // means nothing is scrollable, so no scroll is attempted.
        if (isKeyboardVisible) {
            snapshotFlow { scrollState.maxValue }
                .collect { maxScroll ->
                    if (maxScroll > 0) scrollState.scrollTo(maxScroll)
                }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        // The navigation bar only holds a customer care icon at its end; the back action lives in
        // the bottom step bar instead.
        LamboNavBar(modifier = Modifier.fillMaxWidth()) {
            endItems {
                custom {
                    Icon(
                        modifier = Modifier.clickableNoEffect {
                            onAction(CreateYourAccountScreenActions.OnGoToCustomerCare)
                        },
                        painter = painterResource(id = R.drawable.ic_contact_customer_care),
                        contentDescription = null,
                        tint = Tokens.colorSchemeSystem.interactive.base.default
                    )
                }
            }
        }
        // weight(1f) gives this Box all height left between the navigation bar and the bottom step
        // bar. When the keyboard is visible the step bar is absent, so the Box reaches the bottom
        // of the Column.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = Tokens.paddings.p3)
                    .padding(bottom = if (isKeyboardVisible) keyboardHeight + 80.dp else 0.dp),
            ) {

                Spacer32()

                Text(
                    text = TranslationProvider.translateString("create_your_account")
                        .uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeSystem.typography.label2
                )

                Spacer16()

                Text(
                    text = TranslationProvider.translateString("create_your_account_desc"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeSystem.typography.label2
                )

                Spacer32()

                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.username,
                    label = TranslationProvider.translateString("username"),
                    supportingText = if (state.isLoading) {
                        null
                    } else if (!state.usernameValidationState.usernameDoesNotContainSpaces) {
                        TranslationProvider.translateString("username_must_not_contain_spaces")
                    } else if (!state.usernameValidationState.isUsernameLengthValid) {
                        TranslationProvider.translateString("username_error_message")
                    } else if (!state.usernameValidationState.isUsernameAvailable) {
                        TranslationProvider.translateString("something_went_wrong")
                    } else {
                        null
                    },
                    trailingIcon = if (state.usernameValidationState.usernameDoesNotContainSpaces &&
                        state.usernameValidationState.isUsernameLengthValid &&
                        state.usernameValidationState.isUsernameAvailable
                    ) {
                        R.drawable.ic_valid_symbol
                    } else if (state.username.isNotEmpty()) {
                        R.drawable.ic_close
                    } else {
                        null
                    },
                    onTrailingIconClick = {
                        onAction(CreateYourAccountScreenActions.ClearUsernameTextFieldValue)
                    },
                    keyboardType = KeyboardType.Text,
                    colors = LamboTextFieldDefault(ComponentTheme.DARK).colors(
                        isError = (!state.usernameValidationState.usernameDoesNotContainSpaces ||
                                !state.usernameValidationState.isUsernameLengthValid ||
                                !state.usernameValidationState.isUsernameAvailable) && !state.isLoading,
                        backgroundColor = Color.Unspecified
                    ),
                    onValueChange = {
                        onAction(CreateYourAccountScreenActions.OnUsernameValueChange(it))
                    }
                )

                Spacer16()

                // The password field's trailing icon and visual transformation both follow
                // isPasswordVisible, so the icon always matches whether the text is masked.
                LamboTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.password,
                    label = TranslationProvider.translateString("password"),
                    trailingIcon = if (state.isPasswordVisible) {
                        R.drawable.ic_visible
                    } else {
                        R.drawable.ic_non_visible
                    },
                    onTrailingIconClick = {
                        onAction(CreateYourAccountScreenActions.OnTogglePasswordVisibility)
                    },
                    keyboardType = KeyboardType.Password,
                    visualTransformation = if (state.isPasswordVisible) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    onFocusChanged = { isFocused ->
                        onAction(CreateYourAccountScreenActions.OnPasswordTextFieldFocusChange(isFocused))
                    },
                    onValueChange = {
                        onAction(CreateYourAccountScreenActions.OnPasswordValueChange(it))
                    }
                )

                // The checklist needs both the state flag and a non-empty password, so an empty
                // field never shows a list of unmet rules.
                if (state.arePasswordConditionsVisible && state.password.isNotEmpty()) {
                    Spacer16()

                    // The five rows are, in order: uppercase, number, minimum length, lowercase,
                    // and different from username. The lowercase row passes its arguments in
                    // swapped order, which does not change the result because they are named.
                    PasswordValidityRow(
                        isConditionSatisfied = state.passwordValidationState.hasAnUppercaseCharacter,
                        conditionText = TranslationProvider.translateString("upper_character_requirement")
                            .capitalize()
                    )

                    Spacer8()

                    PasswordValidityRow(
                        isConditionSatisfied = state.passwordValidationState.hasANumber,
                        conditionText = TranslationProvider.translateString("number_requirement")
                            .capitalize()
                    )

                    Spacer8()

                    PasswordValidityRow(
                        isConditionSatisfied = state.passwordValidationState.hasMinimumLength,
                        conditionText = TranslationProvider.translateString("length_requirement")
                            .capitalize()
                    )

                    Spacer8()

                    PasswordValidityRow(
                        conditionText = TranslationProvider.translateString("lower_character_requirement")
                            .capitalize(),
                        isConditionSatisfied = state.passwordValidationState.hasALowercaseCharacter
                    )

                    Spacer8()

                    PasswordValidityRow(
                        isConditionSatisfied = state.passwordValidationState.isDifferentFromUsername,
                        conditionText = TranslationProvider.translateString(
                            "different_from_username_requirement"
                        ).capitalize()
                    )
                }
                Spacer16()
            }

            // This row is drawn over the bottom of the Box rather than inside the scrolling
            // Column, so it stays fixed while the form scrolls. Padding it by the keyboard height
            // lifts it to sit just above the keyboard.
            if (isKeyboardVisible) {
                KeyboardActionButtonsRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Tokens.colorSchemeSystem.onSurface.base10)
                        .padding(bottom = keyboardHeight),
                    primaryButtonText = TranslationProvider.translateString("save"),
                    isPrimaryButtonEnabled = state.usernameValidationState.usernameDoesNotContainSpaces &&
                            state.usernameValidationState.isUsernameLengthValid &&
                            state.usernameValidationState.isUsernameAvailable &&
                            state.passwordValidationState.isDifferentFromUsername &&
                            state.passwordValidationState.hasANumber &&
                            state.passwordValidationState.hasMinimumLength &&
                            state.passwordValidationState.hasAnUppercaseCharacter &&
                            state.passwordValidationState.hasALowercaseCharacter,
                    onPrimaryButtonClick = {
                        onAction(CreateYourAccountScreenActions.OnContinueButtonClick)
                    }
                )
            }
        }

        // This is the inverse of the keyboard row's condition, so exactly one Continue control is
        // visible at any time. Both send OnContinueButtonClick.
        if (!isKeyboardVisible) {
            LamboBottomActionStepBar(
                nextButtonTitle = TranslationProvider.translateString("continue"),
                previousButtonTitle = TranslationProvider.translateString("back"),
                isNextButtonEnabled = state.usernameValidationState.usernameDoesNotContainSpaces &&
                        state.usernameValidationState.isUsernameLengthValid &&
                        state.usernameValidationState.isUsernameAvailable &&
                        state.passwordValidationState.isDifferentFromUsername &&
                        state.passwordValidationState.hasANumber &&
                        state.passwordValidationState.hasMinimumLength &&
                        state.passwordValidationState.hasAnUppercaseCharacter &&
                        state.passwordValidationState.hasALowercaseCharacter,
                totalSteps = 4,
                currentStep = 3,
                onPreviousButtonClick = {
                    onAction(CreateYourAccountScreenActions.OnGoBackClick)
                },
                onNextButtonClick = {
                    onAction(CreateYourAccountScreenActions.OnContinueButtonClick)
                }
            )
        }
    }
}

@Composable
@Preview
fun CreateYourAccountScreenPreview() {
    // The preview renders a default CreateYourAccountScreenState with a no-op action handler, so
    // nothing in the preview reaches a view model or navigation.
    LamborghiniTheme(true) {
        CreateYourAccountScreen(
            CreateYourAccountScreenState()
        ) {}
    }
}
