/*
 * This file builds the manage-account page in two parts. A root composable joins the view model's
 * state, a biometric manager and analytics into one interaction handler. A layout with no state of
 * its own turns that state into fields, buttons and links. Every user action reaches the handler
 * as an AccountActions.Interaction. The handler runs the action and, for four of them, picks an
 * analytics event, while leaving the screen goes out through onNavigation. The results of saving
 * the username come back as view-model events that open a success or error sheet. When the page
 * first enters composition, it logs its screen view and tells the view model whether biometric
 * authentication is possible.
 */
package com.dorrabex.qualaza.profile.presentation.account_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.management.startCompleteCredentialsRecoveryFlow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password.changePasswordBottomSheet
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The account page of manage account: the username, which can be changed and saved, and the
 * password, which is shown after a biometric check and changed through the change-password sheet.
 */
@Composable
fun AccountScreenRoot(
    viewModel: AccountViewModel = koinViewModel(),
    biometricAuthManager: PasswordBiometricAuthManager = koinInject(),
    onNavigation: (AccountActions.Navigation) -> Unit,
) {
    // Because state is a delegated property, the handler's lambdas read its current value at the
    // moment they run, not a copy taken when they were built.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The bottom sheets and the password recovery flow are started as extension calls on this
    // composition's coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // A new handler is built on each recomposition. onHandleInteraction carries out an
    // interaction, and eventForInteraction names its analytics event.
    val interactionsHandler = InteractionsHandler<AccountActions.Interaction>().apply {
        onHandleInteraction = { interaction ->
            when (interaction) {
                // Tapping the eye flips between two paths: hiding goes through resetPassword, and
                // revealing goes through the biometric prompt.
                AccountActions.Interaction.OnTogglePasswordVisibility -> {
                    // Hiding needs no check; the stored password is shown only after the
                    // biometric prompt hands it back.
                    if (state.isPasswordVisible) {
                        viewModel.resetPassword()
                    } else {
                        // If the context leads to no FragmentActivity, no prompt is shown and the
                        // tap changes nothing on the page.
                        context.findFragmentActivity()?.let { activity ->
                            biometricAuthManager.authenticate(activity, object : BiometricAuthCallback() {
                                override fun onAuthenticationSucceeded(secure: String) {
                                    // Only success is handled here. It sets visibility and the
                                    // password from the prompt together, so the field never shows
                                    // as visible with an old value.
                                    viewModel.setPasswordVisibility(canView = true, password = secure)
                                }
                            })
                        }
                    }
                }

                // The sheet reports the new password through onSuccess, which stores it in the
                // view model, and any failure opens the generic error sheet. The sheet's own
                // forgot-password link starts the same reset-only recovery as the page's link.
                // onButtonClick sends OnActualChangePassword back into this same handler.
                AccountActions.Interaction.OnChangePasswordClick -> coroutineScope.changePasswordBottomSheet(
                    onSuccess = { newPassword -> viewModel.setPassword(newPassword) },
                    onError = { coroutineScope.genericErrorBottomSheet() },
                    onForgotPasswordClick = {
                        coroutineScope.startCompleteCredentialsRecoveryFlow(
                            onlyResetPassword = true,
                            goToCustomerCare = { onNavigation(AccountActions.Navigation.OnGoToCustomerCare) }
                        )
                    },
                    onButtonClick = { invoke(AccountActions.Interaction.OnActualChangePassword) },
                )

                // onlyResetPassword = true limits recovery to the password. The flow's
                // customer-care exit uses the same navigation as the Contact support link.
                AccountActions.Interaction.OnForgotPasswordClick -> coroutineScope.startCompleteCredentialsRecoveryFlow(
                    onlyResetPassword = true,
                    goToCustomerCare = { onNavigation(AccountActions.Navigation.OnGoToCustomerCare) }
                )

                // Only its analytics event is sent, when the sheet's button is pressed.
                AccountActions.Interaction.OnActualChangePassword -> Unit
                is AccountActions.Interaction.OnUsernameChanged -> viewModel.updateUsername(interaction.username)
                // Saving uses the username the view model already holds from OnUsernameChanged.
                // The outcome arrives later as an AccountEvents value, not as a return value.
                AccountActions.Interaction.OnSaveUsername -> viewModel.saveUsername()
                // Navigation interactions are passed unchanged to the caller's callback. The
                // caller decides where they lead.
                AccountActions.Interaction.OnGoBack -> onNavigation(AccountActions.Navigation.OnGoBack)
                AccountActions.Interaction.OnGoToCustomerCare -> onNavigation(AccountActions.Navigation.OnGoToCustomerCare)
            }
        }
        // Only the three password actions and the confirming press map to analytics events.
        // Typing, saving the username and navigation fall to null.
        eventForInteraction = { interaction ->
            when (interaction) {
                AccountActions.Interaction.OnTogglePasswordVisibility -> AnalyticsValues.ManageAccount.Event.GoToShowCurrentPassword
                AccountActions.Interaction.OnChangePasswordClick -> AnalyticsValues.ManageAccount.Event.GoToChangePassword
                AccountActions.Interaction.OnForgotPasswordClick -> AnalyticsValues.ManageAccount.Event.GoToForgotPassword
                AccountActions.Interaction.OnActualChangePassword -> AnalyticsValues.ManageAccount.Event.ActualChangePassword
                else -> null
            }
        }
    }

    // Keyed on Unit, this runs once each time the page enters composition and not on
    // recomposition. The canAuthenticate result decides up front whether the eye icon is offered
    // at all.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.Account)
        viewModel.setCanViewPassword(biometricAuthManager.canAuthenticate())
    }

    // Unlike state, each event is handled once. A saved username opens a confirmation sheet. A
    // failure shows the event's message, or the translated unexpected-error text when that message
    // is null.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            AccountEvents.ShowUsernameSavedSuccess -> coroutineScope.successBottomSheet(
                title = TranslationProvider.translateString("updated"),
                subtitle = TranslationProvider.translateString("username"),
                firstButtonText = TranslationProvider.translateString("continue"),
            )

            is AccountEvents.ShowUsernameSavedError -> coroutineScope.genericErrorBottomSheet(
                subtitle = event.message ?: TranslationProvider.translateString("error_unexpected")
            )
        }
    }

    // Only the state and the handler reach the layout, so it does not depend on the view model or
    // the biometric manager.
    AccountScreen(state = state, onInteraction = interactionsHandler)
}

/**
 * The layout is a fixed navigation bar above a scrolling column: a heading, the username section,
 * the password section and two text links.
 */
@Composable
private fun AccountScreen(
    state: AccountState,
    onInteraction: (AccountActions.Interaction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon { onInteraction(AccountActions.Interaction.OnGoBack) }
                defaultTitle(TranslationProvider.translateString("manage_account_account"))
            }
        }
        // weight(1f) gives the scrolling column the height left under the bar, so the bar stays in
        // place while the content scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4)
        ) {
            Text(
                text = TranslationProvider.translateString("manage_account_account"),
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeSystem.typography.label2,
            )
            SpacerP4()

            // The field shows the edited username, or the stored one until it is edited.
            val username = state.username ?: state.user?.username.orEmpty()
            LamboTextField(
                modifier = Modifier.fillMaxWidth(),
                value = username,
                label = TranslationProvider.translateString("username"),
                supportingText = when {
                    // No message is shown while the username is untouched. After that, the spaces
                    // rule is checked before the length rule, so a name with a space and a bad
                    // length shows only the spaces message. isError turns on in exactly the cases
                    // that produce a message.
                    state.username == null -> null
                    !state.usernameValidationState.usernameDoesNotContainSpaces ->
                        TranslationProvider.translateString("username_must_not_contain_spaces")
                    !state.usernameValidationState.isUsernameLengthValid ->
                        TranslationProvider.translateString("username_error_message")
                    else -> null
                },
                isError = state.username != null && !(state.usernameValidationState.usernameDoesNotContainSpaces &&
                        state.usernameValidationState.isUsernameLengthValid),
                onValueChange = { onInteraction(AccountActions.Interaction.OnUsernameChanged(it)) },
            )
            SpacerP2()
            // enabled and loading come straight from the state. This layout adds no checks of its
            // own before saving.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("save"),
                enabled = state.isSaveButtonEnabled,
                loading = state.isLoading,
                onClick = { onInteraction(AccountActions.Interaction.OnSaveUsername) },
            )
            SpacerP4()

            // The eye icon is offered only when the biometric check can reveal the password.
            LamboTextField(
                modifier = Modifier.fillMaxWidth(),
                value = state.password,
                label = TranslationProvider.translateString("password"),
                readOnly = true,
                visualTransformation = if (state.isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = when {
                    // The field is read-only, so this icon is its only control. With no icon, the
                    // password stays masked, because nothing else sets it visible.
                    !state.canViewPassword -> null
                    state.isPasswordVisible -> R.drawable.ic_password_visible
                    else -> R.drawable.ic_password_hidden
                },
                onTrailingIconClick = { onInteraction(AccountActions.Interaction.OnTogglePasswordVisibility) },
            )
            SpacerP2()
            // Opening the sheet through the handler is the only way this page changes the
            // password.
            ButtonSecondary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("change_password_modal_title"),
                onClick = { onInteraction(AccountActions.Interaction.OnChangePasswordClick) },
            )
            SpacerP3()
            // Both links are plain text made clickable, and each goes through the handler. Forgot
            // password is logged as an analytics event; Contact support maps to no event.
            Text(
                modifier = Modifier.clickableOpacityEffect(
                    onClick = { onInteraction(AccountActions.Interaction.OnForgotPasswordClick) }
                ),
                text = TranslationProvider.translateString("forgot_password"),
                color = Tokens.colorSchemeSystem.typography.accent1,
                style = Tokens.typography.link1,
            )
            SpacerP3()
            // This link goes to customer care through the same navigation as the recovery flow's
            // exit.
            Text(
                modifier = Modifier.clickableOpacityEffect(
                    onClick = { onInteraction(AccountActions.Interaction.OnGoToCustomerCare) }
                ),
                text = TranslationProvider.translateString("contact_support"),
                color = Tokens.colorSchemeSystem.typography.accent1,
                style = Tokens.typography.link1,
            )
        }
    }
}
