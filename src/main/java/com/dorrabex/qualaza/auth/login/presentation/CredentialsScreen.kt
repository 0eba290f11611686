/*
 * Drives the login credentials screen: the root composable collects LoginViewModel state, turns
 * user interactions into view-model calls and hands a stateless layout the state and two
 * callbacks. One-shot LoginEvents come back through an observer that navigates or opens bottom
 * sheets. A forced password reset opens a new-password sheet bound to the shared
 * CredentialsRecoveryViewModel. Its success event then triggers a second login with the entered
 * username and the new password. Keyboard height, read in the layout, decides whether the sign-in
 * button sits inline or in a row lifted above the keyboard.
 */
package com.dorrabex.qualaza.auth.login.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.events.CredentialsRecoveryEvent
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.management.startCompleteCredentialsRecoveryFlow
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.newPasswordBottomSheet
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.CredentialsInteraction
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.CredentialsInteraction.ChangeFocus
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.CredentialsInteraction.ShowCredentialsManager
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.CredentialsInteraction.SignIn
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.CredentialsInteraction.TogglePasswordVisibility
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.CredentialsInteraction.UpdateCredentials
import com.dorrabex.qualaza.auth.login.presentation.actions.CredentialsScreenActions.Navigation
import com.dorrabex.qualaza.auth.login.presentation.events.LoginEvents
import com.dorrabex.qualaza.auth.login.presentation.states.CredentialsScreenState
import com.dorrabex.qualaza.auth.login.presentation.view_models.LoginViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.Spacer80
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The recovery view model comes from Koin by default and is passed to both observers and the
 * new-password sheet. Sheet actions therefore emit events on the same instance that
 * ObserveCredentialsRecoveryEvents collects.
 */
@Composable
fun CredentialsScreenRoot(
    viewModel: LoginViewModel,
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel = koinViewModel(),
    goBack: () -> Unit,
    goToSplashScreen: () -> Unit,
    goToCustomerCare: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The screen recomposes on each emission. The lambdas below read state when they run, so they
    // see the latest username and password, not values from when they were built.
    val state by viewModel.credentialsScreenState.collectAsState()
    // Captured here because the login calls below need a Context and LocalContext can only be read
    // during composition.
    val context = LocalContext.current

    // The same handler serves the screen UI and the login-event observer, so a successful login
    // follows the same GoToSplashScreen path as any other route to the splash screen.
    val onNavigation: (CredentialsScreenActions.Navigation) -> Unit = { action ->
        when (action) {
            Navigation.GoBack -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Login.Event.BackArrowClick)
                goBack()
            }

            Navigation.GoToSplashScreen -> {
                goToSplashScreen()
            }

            // The recovery flow runs in this composable's scope. A successful reset there ends on
            // the splash screen, and the customer-care exit is forwarded unchanged.
            Navigation.GoToRecoverCredentials -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Login.Event.ForgotUsernameOrPasswordClick)
                coroutineScope.startCompleteCredentialsRecoveryFlow(
                    onPasswordResetSuccess = { goToSplashScreen() },
                    goToCustomerCare = { goToCustomerCare() }
                )
            }
        }
    }

    // Maps each interaction to exactly one view-model call. Only GoBack, recovery and SignIn also
    // send analytics events.
    val onCredentialsInteraction: (CredentialsInteraction) -> Unit = { action ->
        when (action) {
            is CredentialsInteraction.UpdateCredentials ->
                viewModel.updateCredentials(action.username, action.password)

            TogglePasswordVisibility -> viewModel.togglePasswordVisibility()

            SignIn -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Login.Event.SignInClick)
                // SignIn carries no payload; the credentials come from the current state, so they
                // are the values last stored through updateCredentials.
                viewModel.login(context, state.username, state.password)
            }

            ShowCredentialsManager -> viewModel.loginViaCredentialManager(context)
            ChangeFocus -> viewModel.changeFocus()
        }
    }

    // Used after a forced reset: it keeps the username already typed on this screen and pairs it
    // with the new password from the recovery event.
    val onPasswordReset: (String) -> Unit = { newPassword ->
        viewModel.loginAfterForceReset(context, state.username, newPassword)
    }

    // Login outcomes are handled outside the layout, so CredentialsScreen stays stateless and
    // previewable.
    ObserveLoginEvents(
        model = viewModel,
        credentialsRecoveryViewModel = credentialsRecoveryViewModel,
        onNavigation = onNavigation
    )

    ObserveCredentialsRecoveryEvents(
        credentialsRecoveryViewModel = credentialsRecoveryViewModel,
        onPasswordReset = onPasswordReset
    )

    // Keyed on Unit, so the screen view is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Login.Screen.InsertCredentials)
    }

    CredentialsScreen(
        uiState = state,
        onCredentialsInteraction = onCredentialsInteraction,
        onNavigation = onNavigation,
    )
}

/**
 * Reacts to one-shot LoginEvents. Sheets launch in a scope remembered here, so they are tied to
 * this composable's lifetime in composition.
 */
@Composable
private fun ObserveLoginEvents(
    model: LoginViewModel,
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    onNavigation: (CredentialsScreenActions.Navigation) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(model.loginEvents) { event ->
        when (event) {
            // Success is routed through onNavigation instead of calling goToSplashScreen directly,
            // which keeps one place for that transition.
            LoginEvents.LoginSuccess -> onNavigation(
                CredentialsScreenActions.Navigation.GoToSplashScreen
            )

            // The failure screen view is logged before the sheet opens. Title, subtitle and button
            // text are looked up by translation key at that moment.
            LoginEvents.Error -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Login.Screen.LoginFailedError)
                coroutineScope.errorBottomSheet(
                    title = TranslationProvider.translateString("login_failed"),
                    subtitle = TranslationProvider.translateString("wrong_username_or_password"),
                    firstButtonText = TranslationProvider.translateString("try_again"),
                )
            }

            // Dismissing calls resetState so a later forced reset starts with a fresh recovery
            // state. The button callback hands hideBottomSheet to setNewPassword, which runs in a
            // new coroutine on this scope.
            LoginEvents.ForcePasswordReset -> {
                coroutineScope.newPasswordBottomSheet(
                    viewModel = credentialsRecoveryViewModel,
                    isForceResetFlowFromLogin = true,
                    onDismiss = { credentialsRecoveryViewModel.resetState() },
                    onButtonClick = { hideBottomSheet ->
                        AnalyticsHelper.sendEvent(AnalyticsValues.RecoverCredentials.Event.SetNewPasswordNext)
                        coroutineScope.launch {
                            credentialsRecoveryViewModel.setNewPassword(hideBottomSheet)
                        }
                    },
                )
            }

            // Unlike the plain failure case, no screen view is sent for the too-many-attempts
            // sheet.
            LoginEvents.TooManyAttemptsError -> {
                coroutineScope.errorBottomSheet(
                    title = TranslationProvider.translateString("too_many_failed_attempts_title"),
                    subtitle = TranslationProvider.translateString("too_many_failed_attempts_desc"),
                    firstButtonText = TranslationProvider.translateString("continue"),
                )
            }
        }
    }
}

/**
 * Completes the forced-reset path: recovery success feeds the new password back to the login flow.
 */
@Composable
private fun ObserveCredentialsRecoveryEvents(
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    onPasswordReset: (String) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(credentialsRecoveryViewModel.events) { event ->
        when (event) {
            is CredentialsRecoveryEvent.PasswordRecoverySuccess -> {
                // Reaches loginAfterForceReset in the root with the username from the current
                // screen state.
                onPasswordReset(event.newPassword)
            }

            else -> coroutineScope.genericErrorBottomSheet()
        }
    }
}

/**
 * Stateless layout. Everything it shows comes from uiState, and every action leaves through the
 * two callbacks.
 */
@Composable
internal fun CredentialsScreen(
    uiState: CredentialsScreenState,
    onCredentialsInteraction: (CredentialsInteraction) -> Unit,
    onNavigation: (CredentialsScreenActions.Navigation) -> Unit,
) {
    // Zero while the keyboard is hidden. Any positive value switches the bottom sign-in control
    // and pads the form.
    val keyboardHeight by rememberKeyboardHeight()
    val scrollState = rememberScrollState()
    // Kept locally and not in uiState because only the auto-scroll below uses it.
    var isPasswordFocused by remember { mutableStateOf(false) }

    // Auto-scroll to keep password field visible when keyboard appears
    LaunchedEffect(isPasswordFocused, keyboardHeight) {
        // The effect re-runs when focus or keyboard height changes. Scrolling happens only with
        // the password focused, the keyboard shown, content left below and no scroll already
        // running, so it does not fight a drag in progress.
        if (isPasswordFocused && keyboardHeight > 0.dp &&
            scrollState.canScrollForward && !scrollState.isScrollInProgress
        ) {
            // Jumps without animation to the bottom, which with the keyboard padding below places
            // the password field above the keyboard.
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    ClearFocusOnTapOutside {
        Column(modifier = Modifier.fillMaxSize().background(Tokens.colorSchemeSystem.onSurface.base11)) {
            LamboNavBar {
                startItems { backIcon { onNavigation(Navigation.GoBack) } }
            }
            Box(Modifier.weight(1f)) {
                Column(Modifier.fillMaxSize()) {
                    // The form takes the remaining height and scrolls. Bottom padding equal to the
                    // keyboard height adds scrollable space, so the lowest fields can move above
                    // the keyboard.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(scrollState)
                            .padding(horizontal = Tokens.paddings.p3)
                            .padding(top = Tokens.paddings.p4)
                            .padding(bottom = keyboardHeight)
                    ) {
                        Text(
                            text = TranslationProvider.translateString("login"),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            style = Tokens.typography.h3
                        )
                        Spacer80()
                        Credentials(
                            state = uiState,
                            onCredentialsInteraction = onCredentialsInteraction,
                            onPasswordFocusChange = { isPasswordFocused = it },
                        )
                        Spacer16()
                        ForgotCredentials(onNavigation)
                        Spacer16()
                    }
                    // For any non-negative height, exactly one of this button and the keyboard row
                    // is shown, because the two conditions are == 0 and > 0.
                    if (keyboardHeight == 0.dp) {
                        // Enabled follows isFormValid and loading follows isLoading, so the button
                        // reflects the view model's form and request state.
                        ButtonPrimary(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Tokens.paddings.p3)
                                .padding(bottom = Tokens.paddings.p3),
                            text = TranslationProvider.translateString("sign_in"),
                            enabled = uiState.isFormValid(),
                            loading = uiState.isLoading,
                            onClick = { onCredentialsInteraction(SignIn) },
                        )
                    }
                }
                // Drawn inside the Box on top of the form, aligned to the bottom and lifted by the
                // keyboard height so it sits just above the keyboard.
                if (keyboardHeight > 0.dp) {
                    KeyboardActionButtonsRow(
                        modifier = Modifier
                            .background(Tokens.colorSchemeSystem.onSurface.base10)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(bottom = keyboardHeight),
                        primaryButtonText = "sign_in",
                        isPrimaryButtonEnabled = uiState.isFormValid(),
                        isPrimaryButtonLoading = uiState.isLoading,
                        onPrimaryButtonClick = { onCredentialsInteraction(SignIn) }
                    )
                }
            }
        }
    }
}

/**
 * Both fields bind their focus requesters from state, which lets view-model calls such as
 * changeFocus move focus between them.
 */
@Composable
private fun ColumnScope.Credentials(
    state: CredentialsScreenState,
    onCredentialsInteraction: (CredentialsInteraction) -> Unit,
    onPasswordFocusChange: (Boolean) -> Unit,
) {
    Text(
        text = TranslationProvider.translateString("your_data").uppercase(),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.h6
    )
    Spacer8()

    LamboTextField(
        modifier = Modifier.focusRequester(state.usernameFocusRequester),
        value = state.username,
        label = TranslationProvider.translateString("username"),
        onLeadingIconClick = if (!state.hasUserSeenTheCredentialManager) ({
            onCredentialsInteraction(ShowCredentialsManager)
        }) else null,
        keyboardActions = KeyboardActions(onDone = {
            onCredentialsInteraction(ChangeFocus)
        }),
        onValueChange = { new -> // avoid trailing spaces
            val cleanNew = if (new.endsWith(" ") && new != "${state.username} ") new.trimEnd() else new
            onCredentialsInteraction(UpdateCredentials(username = cleanNew))
        }
    )

    Spacer16()

    // Reports focus changes upward so the layout's auto-scroll knows when the password field is
    // active.
    LamboTextField(
        modifier = Modifier
            .focusRequester(state.passwordFocusRequester),
        value = state.password,
        label = TranslationProvider.translateString("password"),
        visualTransformation = if (state.showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = if (state.showPassword) R.drawable.ic_password_visible else R.drawable.ic_password_hidden,
        onFocusChanged = { isFocused -> onPasswordFocusChange(isFocused) },
        onTrailingIconClick = { onCredentialsInteraction(TogglePasswordVisibility) },
        onValueChange = { new -> // avoid trailing spaces
            val cleanNew = if (new.endsWith(" ") && new != "${state.password} ") new.trimEnd() else new
            onCredentialsInteraction(UpdateCredentials(password = cleanNew))
        }
    )
}

/**
 * The whole text is one clickable span, so a tap anywhere on it opens credentials recovery.
 */
@Composable
private fun ForgotCredentials(onNavigation: (Navigation) -> Unit) {
    val forgotCredentialsText = TranslationProvider.translateString("forgot_username_or_password")
    // Read once per composition and shared by the span, so the link colour follows the interactive
    // accent token.
    val forgotCredentialsAccent = Tokens.colorSchemeSystem.interactive.accent.active

    LamboRichText(
        text = forgotCredentialsText,
    ) {
        clickableSpan(
            text = forgotCredentialsText,
            color = forgotCredentialsAccent,
            onClick = { onNavigation(Navigation.GoToRecoverCredentials) }
        )
    }
}

@PreviewAllDevices
@Composable
private fun CredentialsScreenPreview() {
    PreviewScaffold {
    }
}
