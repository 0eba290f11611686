/*
 * Drives the credentials recovery flow as a chain of bottom sheets. Any coroutine scope can
 * request the flow through the first startCompleteCredentialsRecoveryFlow overload. That overload
 * only posts a CompleteRecoveryFlow trigger to CredentialsRecoveryTriggerBus.
 * CredentialsRecoveryHandler collects those triggers from a composable, obtains the recovery and
 * OTP ViewModels while one is pending, and passes them to the second overload, which opens either
 * the username/password chooser or the password path directly. The sub-flows read the ViewModel
 * state when a button is tapped and call its request methods, and credentialsRecoveryEventsHandler
 * turns the ViewModel's events into success, error or retry sheets. Most sheets' dismiss action
 * calls one terminate callback, which resets both ViewModels and clears the pending trigger.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.management

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.CredentialsRecoveryTrigger
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.auth.otp.presentation.view_models.OtpViewModel
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope
import android.content.Context
import com.dorrabex.lamborghini_design_system.components.modals.outcome.dismissibleErrorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.simpleBottomSheet
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.events.CredentialsRecoveryEvent
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.newPasswordBottomSheet
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.recoverCredentialsBottomSheet
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.recoverCredentialsEmailPhoneBottomSheet
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.recoverUsernameSuccessBottomSheet
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.ApiNameSource
import com.dorrabex.qualaza.auth.otp.presentation.management.startCompleteOtpFlow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper.sendEvent
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper.sendScreenView
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues.RecoverCredentials
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Listens for credentials-recovery triggers emitted on [CredentialsRecoveryTriggerBus]
 * and shows the complete recovery flow with a [CredentialsRecoveryViewModel].
 *
 * The recovery ViewModels are only requested while a trigger is pending.
 */
class CredentialsRecoveryHandler() {
    /**
     * Composable entry point that must sit in a composition for triggers to do anything. It keeps
     * the latest trigger in local state and, while that state is non-null, composes the recovery
     * flow for it. Setting the state back to null removes that branch from composition, which ends
     * the flow.
     */
    @Composable
    fun CollectCredentialsRecoveryTriggers() {
        // The collector restarts whenever this lifecycle instance changes, because it is the key
        // of the effect below.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Held with remember, not rememberSaveable, so a pending flow survives recomposition but
        // not a recreation of this composition.
        var pendingTrigger by remember { mutableStateOf<CredentialsRecoveryTrigger.CompleteRecoveryFlow?>(null) }

        // The collection runs only while the lifecycle is at least STARTED. repeatOnLifecycle
        // cancels the collect on stop and starts a fresh collect on the next start.
        LaunchedEffect(lifecycle) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each CompleteRecoveryFlow trigger replaces the pending one. A trigger that
                // arrives while a flow is showing does not restart the sheets, because the
                // handler's LaunchedEffect(Unit) stays in composition and does not run again.
                CredentialsRecoveryTriggerBus.triggers.collect { incoming ->
                    when (incoming) {
                        is CredentialsRecoveryTrigger.CompleteRecoveryFlow -> {
                            // Assigning the state triggers a recomposition, which enters the let
                            // block below and starts the flow.
                            pendingTrigger = incoming
                        }
                    }
                }
            }
        }

        // Instantiate the recovery ViewModel ONLY while a recovery flow is pending.
        pendingTrigger?.let { flow ->
            val model: CredentialsRecoveryViewModel = koinViewModel()
            // koinViewModel scopes both ViewModels to the current ViewModelStoreOwner rather than
            // to this block. They outlive the block leaving composition, which is why the dismiss
            // lambda resets them explicitly.
            val otpViewModel: OtpViewModel = koinViewModel()

            // The manager is resolved from the current Koin scope once and cached until that scope
            // object changes, so recompositions do not look it up again.
            val scope = currentKoinScope()
            val passwordBiometricAuthManager = remember(scope) {
                scope.get<PasswordBiometricAuthManager>()
            }

            // These options are copied out of the trigger so the handler receives plain values and
            // lambdas. goToCustomerCare is passed on under the name onOpenContactAndHelp.
            val onlyResetPassword = flow.onlyResetPassword
            val onOpenContactAndHelp = flow.goToCustomerCare
            val onPasswordResetSuccess = flow.onPasswordResetSuccess
            // Single exit path for the flow. Both ViewModels are reset before the trigger is
            // cleared so that the next trigger, which gets the same ViewModel instances, starts
            // from blank state. Clearing the trigger then disposes CompleteRecoveryFlowHandler and
            // its coroutine scope.
            val totallyDismissRecoveryFlow = {
                model.resetState()
                otpViewModel.resetState()
                pendingTrigger = null // Dismisses the recovery flow
            }

            // Recomposes with the same arguments on later triggers, but its start effect is keyed
            // on Unit, so only the first trigger's options drive the sheets until the flow is
            // dismissed.
            CompleteRecoveryFlowHandler(
                model,
                otpViewModel,
                passwordBiometricAuthManager,
                onlyResetPassword,
                onOpenContactAndHelp,
                onPasswordResetSuccess,
                totallyDismissRecoveryFlow
            )
        }
    }

    /**
     * Connects one pending flow to the UI. The ViewModel's events are routed to
     * credentialsRecoveryEventsHandler, and the first sheet is opened exactly once while this
     * composable stays in composition.
     */
    @Composable
    private fun CompleteRecoveryFlowHandler(
        model: CredentialsRecoveryViewModel,
        otpViewModel: OtpViewModel,
        passwordBiometricAuthManager: PasswordBiometricAuthManager,
        onlyResetPassword: Boolean = false,
        onOpenContactAndHelp: () -> Unit,
        onPasswordResetSuccess: () -> Unit = {},
        onTerminateFlow: () -> Unit
    ) {
        // Captured for credentialsRecoveryEventsHandler, which needs it to find a FragmentActivity
        // for biometric enrollment after a password change.
        val context = LocalContext.current
        // This scope is cancelled when the handler leaves composition, that is when the trigger is
        // cleared. Any request coroutines launched from sheet buttons through it are cancelled at
        // the same moment.
        val coroutineScope = rememberCoroutineScope()

        // The handler lambda is built against the same scope as the sheets, so sheets opened from
        // events share the flow's lifetime.
        ObserveAsEvents(
            flow = model.events,
            onEvent = coroutineScope.credentialsRecoveryEventsHandler(
                context = context,
                credentialsRecoveryViewModel = model,
                biometricAuthManager = passwordBiometricAuthManager,
                onOpenContactAndHelp = onOpenContactAndHelp,
                onPasswordResetSuccess = onPasswordResetSuccess,
                onTerminateFlow = onTerminateFlow
            )
        )

        // The Unit key means the first sheet opens once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // Uses the remembered scope as receiver instead of the effect's own scope. Work
            // started by the sheets is therefore tied to this composable, not to this short-lived
            // effect block.
            coroutineScope.startCompleteCredentialsRecoveryFlow(
                credentialsRecoveryViewModel = model,
                otpViewModel = otpViewModel,
                onlyResetPassword = onlyResetPassword,
                onOpenContactAndHelp = onOpenContactAndHelp,
                onPasswordResetSuccess = onPasswordResetSuccess,
                onTerminateFlow = onTerminateFlow
            )
        }
    }
}

/**
 * Public way to request the flow from outside composition. It launches a coroutine that sends a
 * CompleteRecoveryFlow trigger and returns at once. Nothing appears unless
 * CollectCredentialsRecoveryTriggers is composed and collecting at that point.
 */
fun CoroutineScope.startCompleteCredentialsRecoveryFlow(
    onlyResetPassword : Boolean = false,
    onPasswordResetSuccess : () -> Unit = {},
    goToCustomerCare: () -> Unit) {
    // Sending happens inside launch, so the caller does not suspend, and the send is cancelled if
    // this scope is cancelled first.
    launch {
        CredentialsRecoveryTriggerBus.sendTrigger(CredentialsRecoveryTrigger.CompleteRecoveryFlow(
            onlyResetPassword = onlyResetPassword,
            onPasswordResetSuccess = onPasswordResetSuccess,
            goToCustomerCare = goToCustomerCare))
    }
}
/**
 * Opens the first sheet of a flow. With onlyResetPassword true it goes straight to the password
 * path, and its back action closes the flow. Otherwise it shows the chooser, and back from either
 * sub-flow calls this function again with the same arguments to reopen the chooser.
 */
fun CoroutineScope.startCompleteCredentialsRecoveryFlow(
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    otpViewModel: OtpViewModel,
    onlyResetPassword : Boolean = false,
    onOpenContactAndHelp : () -> Unit,
    onPasswordResetSuccess : () -> Unit = {},
    onTerminateFlow: () -> Unit) {
    // Example: a trigger with onlyResetPassword = true skips the chooser, so pressing back on the
    // email/phone sheet calls onTerminateFlow instead of returning to a chooser.
    if (onlyResetPassword) {
        // The Password analytics event is sent here as well, so password recovery reports the same
        // event whichever way it is entered.
        sendEvent(RecoverCredentials.Event.Password)
        startPasswordRecoveryFlow(
            credentialsRecoveryViewModel,
            onBack = onTerminateFlow,
            onContactUsClick = onOpenContactAndHelp,
            onTerminateFlow = onTerminateFlow,
        )
    }
    else {
        // The chooser's dismiss ends the whole flow, while each option opens its sub-flow with a
        // back action that rebuilds this chooser.
        recoverCredentialsBottomSheet(
            onUsernameClick = {
                sendEvent(RecoverCredentials.Event.Username)
                startUsernameRecoveryFlow(
                    credentialsRecoveryViewModel = credentialsRecoveryViewModel,
                    onBack = {
                        startCompleteCredentialsRecoveryFlow(
                            credentialsRecoveryViewModel,
                            otpViewModel,
                            onlyResetPassword,
                            onOpenContactAndHelp,
                            onPasswordResetSuccess,
                            onTerminateFlow)
                    },
                    onContactUsClick = onOpenContactAndHelp,
                    onTerminateFlow = onTerminateFlow
                )
            },
            onPasswordClick = {
                sendEvent(RecoverCredentials.Event.Password)
                startPasswordRecoveryFlow(
                    credentialsRecoveryViewModel,
                    onBack = {
                        startCompleteCredentialsRecoveryFlow(
                            credentialsRecoveryViewModel,
                            otpViewModel,
                            onlyResetPassword,
                            onOpenContactAndHelp,
                            onPasswordResetSuccess,
                            onTerminateFlow)
                        },
                    onContactUsClick = onOpenContactAndHelp,
                    onTerminateFlow = onTerminateFlow
                )
            },
            onDismiss = onTerminateFlow
        )
    }
}

/**
 * Username path. It shows the email/phone entry sheet, then a confirmation sheet for the chosen
 * channel. The confirm button calls the matching ViewModel request.
 * credentialsRecoveryEventsHandler has branches for UsernameRecoveryByEmailSuccess,
 * UsernameRecoveryByPhoneSuccess, UsernameRecoveryError and NoInternet.
 */
private fun CoroutineScope.startUsernameRecoveryFlow(
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    onBack: () -> Unit,
    onContactUsClick: () -> Unit,
    onTerminateFlow: () -> Unit) {
    // This screen view is logged every time the sheet opens, including when the user comes back to
    // it from the chooser.
    sendScreenView(RecoverCredentials.Screen.RecoverUsername)
    // The subtitles below swap the literal placeholder for the translated word wrapped in percent
    // signs, and boldSpan is given exactly the same string. For example, if the email translation
    // were "E-Mail", both would use "%e-mail%". If the two expressions stopped matching, the word
    // would no longer be bolded.
    this.recoverCredentialsEmailPhoneBottomSheet(
        viewModel = credentialsRecoveryViewModel,
        title = translateString("recover_username"),
        onContactUsClick = onContactUsClick,
        onDismiss = onTerminateFlow,
        onBack = {
            sendEvent(RecoverCredentials.Event.RecoverUsernameGoBack)
            onBack()
        },
        onContinueEmail = {
            sendEvent(RecoverCredentials.Event.RecoverUsernameMailContinue)
            sendScreenView(RecoverCredentials.Screen.ReceiveUsernameMail)
            simpleBottomSheet(
                title = translateString("reset_your_credentials_title"),
                subtitle = translateString("reset_your_credentials_username_with_email_desc")
                    .replace(
                        "%email%", "%${translateString("email").lowercase()}%",
                        ignoreCase = false
                    ),
                richTextSpans = {
                    boldSpan("%${translateString("email").lowercase()}%")
                },
                buttonText = translateString("continue"),
                onDismiss = onTerminateFlow,
                onButtonClick = {
                    sendEvent(RecoverCredentials.Event.ReceiveUsernameMailContinue)
                    launch {
                        // Read at click time, not when the sheet was built, so the latest state is
                        // used.
                        val state =
                            credentialsRecoveryViewModel.credentialsRecoveryState.value
                        // Uses the email as it is in state at tap time, so edits made on the entry
                        // sheet after this confirmation sheet was built are still picked up.
                        credentialsRecoveryViewModel.recoverUsernameEmail(state.email)
                        // Runs only after recoverUsernameEmail has returned inside this coroutine.
                        // It calls the sheet's callback with true and an empty lambda.
                        it(true) {}
                    }
                }
            )
        },
        onContinuePhone = {
            sendEvent(RecoverCredentials.Event.RecoverUsernamePhoneContinue)
            sendScreenView(RecoverCredentials.Screen.ReceiveUsernamePhone)
            simpleBottomSheet(
                title = translateString("reset_your_credentials_title"),
                subtitle = translateString("reset_your_credentials_username_with_sms_desc")
                    .replace(
                        "%SMS%", "%${translateString("sms").uppercase()}%",
                        ignoreCase = false
                    ),
                richTextSpans = {
                    boldSpan("%${translateString("sms").uppercase()}%")
                },
                buttonText = translateString("continue"),
                onDismiss = onTerminateFlow,
                onButtonClick = {
                    sendEvent(RecoverCredentials.Event.ReceiveUsernamePhoneContinue)
                    launch {
                        // The state is read at tap time, as in the email branch, so prefix and
                        // phone reflect the latest input.
                        val state =
                            credentialsRecoveryViewModel.credentialsRecoveryState.value
                        // The prefix and the phone number are passed separately here, whereas the
                        // password path joins them into one contact string.
                        credentialsRecoveryViewModel.recoverUsernamePhone(
                            prefix = state.prefix,
                            phone = state.phone
                        )
                        // Called after the phone request returns, with the same arguments as in
                        // the email branch.
                        it(true) {}
                    }
                }
            )
        }
    )
}

/**
 * Password path. Choosing a channel sends its analytics events and starts the OTP flow for that
 * contact right away, with no confirmation sheet in between. onVerify calls the reset request.
 * Verification success calls a ViewModel method whose matching event
 * credentialsRecoveryEventsHandler answers with a success sheet that leads to setNewPassword.
 */
private fun CoroutineScope.startPasswordRecoveryFlow(
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    onBack: () -> Unit,
    onContactUsClick: () -> Unit,
    onTerminateFlow: () -> Unit) {
    // Logged each time the password entry sheet opens, including after returning from the chooser.
    sendScreenView(RecoverCredentials.Screen.RecoverPassword)
    // Unlike the username path, both branches below snapshot the state when the channel is chosen.
    // onVerify later uses that snapshot, not the state at verification time.
    this.recoverCredentialsEmailPhoneBottomSheet(
        viewModel = credentialsRecoveryViewModel,
        title = translateString("recover_password"),
        onContactUsClick = onContactUsClick,
        onDismiss = onTerminateFlow,
        onBack = {
            sendEvent(RecoverCredentials.Event.RecoverPasswordGoBack)
            onBack()
        },
        onContinueEmail = {
            sendEvent(RecoverCredentials.Event.RecoverPasswordMailContinue)
            sendScreenView(RecoverCredentials.Screen.ResetPasswordMail)
            sendEvent(RecoverCredentials.Event.ResetPasswordMailContinue)
            sendScreenView(RecoverCredentials.Screen.InsertVerificationCode)
            val state =
                credentialsRecoveryViewModel.credentialsRecoveryState.value

            val title = translateString("reset_your_credentials_title")
            val description =
                translateString("reset_your_credentials_password_with_email_desc")
                    .replace(
                        "%email%",
                        "%${translateString("email").lowercase()}%",
                        ignoreCase = false
                    )
            val positiveText = translateString("continue")

            this.startCompleteOtpFlow(
                title = title,
                subtitle = description,
                richTextSpans = {
                    this.boldSpan(
                        "%${translateString("email").lowercase()}%"
                    )
                },
                buttonText = positiveText,
                isEmail = true,
                contact = state.email,
                isFromRecoveryFlow = true,
                onTerminateFlow = onTerminateFlow,
                onVerificationSuccessForRecoveryFlow = {
                    credentialsRecoveryViewModel.sendPasswordRecoveryEmailVerificationSuccess()
                },
                onVerify = {
                    sendEvent(RecoverCredentials.Event.InsertVerificationCodeNext)
                    credentialsRecoveryViewModel.resetPasswordWithEmail(state.email)
                }
            )
        },
        onContinuePhone = {
            sendEvent(RecoverCredentials.Event.RecoverPasswordPhoneContinue)
            sendScreenView(RecoverCredentials.Screen.ResetPasswordPhone)
            sendEvent(RecoverCredentials.Event.ResetPasswordPhoneContinue)
            sendScreenView(RecoverCredentials.Screen.InsertVerificationCode)
            val state =
                credentialsRecoveryViewModel.credentialsRecoveryState.value

            val title = translateString("reset_your_credentials_title")
            val description =
                translateString("reset_your_credentials_password_with_sms_desc")
                    .replace("%SMS%", "%${translateString("sms").uppercase()}%", ignoreCase = false)
            val positiveText = translateString("continue")

            this.startCompleteOtpFlow(
                title = title,
                subtitle = description,
                richTextSpans = {
                    this.boldSpan("%${translateString("sms").uppercase()}%")
                },
                buttonText = positiveText,
                isEmail = false,
                contact = state.prefix + state.phone,
                isFromRecoveryFlow = true,
                onTerminateFlow = onTerminateFlow,
                onVerificationSuccessForRecoveryFlow = {
                    credentialsRecoveryViewModel.sendPasswordRecoveryPhoneVerificationSuccess()
                },
                onVerify = {
                    sendEvent(RecoverCredentials.Event.InsertVerificationCodeNext)
                    credentialsRecoveryViewModel.resetPasswordWithPhone(
                        state.prefix, state.phone
                    )
                }
            )
        }
    )
}

/**
 * Builds the callback that ObserveAsEvents passes each CredentialsRecoveryEvent to. Each event
 * opens one sheet. Most terminal sheets close the flow on dismiss and on their first button.
 * NoInternet instead keeps the flow open and retries the request named in the event.
 */
fun CoroutineScope.credentialsRecoveryEventsHandler(
    context: Context,
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    biometricAuthManager: PasswordBiometricAuthManager,
    onOpenContactAndHelp: () -> Unit,
    onPasswordResetSuccess: () -> Unit = {},
    onTerminateFlow : () -> Unit,
) : (CredentialsRecoveryEvent) -> Unit = { credentialsRecoveryEvent ->
    when (credentialsRecoveryEvent) {
        is CredentialsRecoveryEvent.UsernameRecoveryByEmailSuccess ->
            recoverUsernameSuccessBottomSheet(
                onDismiss = onTerminateFlow,
                onSendAgainClick = {
                    launch {
                        // The resend reads the email from state when tapped, so it targets the
                        // address the success was reported for unless the state has changed since.
                        val state =
                            credentialsRecoveryViewModel.credentialsRecoveryState.value
                        credentialsRecoveryViewModel.recoverUsernameEmail(
                            state.email
                        )
                        // Called after the resend request returns, with true and null.
                        it(true, null)
                    }
                }
            )
        is CredentialsRecoveryEvent.UsernameRecoveryByPhoneSuccess ->
            recoverUsernameSuccessBottomSheet(
                onDismiss = onTerminateFlow,
                onSendAgainClick = {
                    launch {
                        // Same as the email resend, but using the stored prefix and phone.
                        val state =
                            credentialsRecoveryViewModel.credentialsRecoveryState.value
                        credentialsRecoveryViewModel.recoverUsernamePhone(
                            state.prefix, state.phone
                        )
                        // Called after the phone resend returns, with the same arguments.
                        it(true, null)
                    }
                }
            )
        is CredentialsRecoveryEvent.UsernameRecoveryError ->
            errorBottomSheet(
                title = translateString("error_recovering_username_title"),
                subtitle = translateString("error_recovering_username_desc"),
                firstButtonText = translateString("ok"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = onTerminateFlow,
            )
        is CredentialsRecoveryEvent.PasswordRecoveryEmailVerificationSuccess -> {
            // Reached once the OTP flow reports email verification through
            // sendPasswordRecoveryEmailVerificationSuccess.
            sendScreenView(RecoverCredentials.Screen.EmailSuccessfullyVerified)
            // Dismissing ends the flow, while Continue opens the new-password sheet with the same
            // ViewModel and terminate callback.
            successBottomSheet(
                title = translateString("email_successfully_verified"),
                subtitle = translateString("email_successfully_verified_desc"),
                firstButtonText = translateString("continue"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = {
                    sendEvent(RecoverCredentials.Event.EmailSuccessfullyVerifiedContinue)
                    this.setNewPassword(
                        credentialsRecoveryViewModel = credentialsRecoveryViewModel,
                        onTerminateFlow = onTerminateFlow
                    )
                }
            )
        }
        is CredentialsRecoveryEvent.PasswordRecoveryEmailVerificationError ->
            errorBottomSheet(
                title = translateString("unable_to_verify_mail"),
                subtitle = translateString("unable_to_verify_mail_desc"),
                firstButtonText = translateString("contact_support"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = {
                    onTerminateFlow()
                    onOpenContactAndHelp()
                }
            )
        is CredentialsRecoveryEvent.PasswordRecoveryPhoneVerificationSuccess -> {
            // Phone counterpart of the email verification success branch. It leads to the same
            // new-password sheet.
            sendScreenView(RecoverCredentials.Screen.PhoneSuccessfullyVerified)
            // Only the texts and analytics differ from the email success sheet. The next step is
            // identical.
            successBottomSheet(
                title = translateString("number_successfully_verified"),
                subtitle = translateString("number_successfully_verified_description"),
                firstButtonText = translateString("continue"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = {
                    sendEvent(RecoverCredentials.Event.PhoneSuccessfullyVerifiedContinue)
                    this.setNewPassword(
                        credentialsRecoveryViewModel = credentialsRecoveryViewModel,
                        onTerminateFlow = onTerminateFlow
                    )
                }
            )
        }
        is CredentialsRecoveryEvent.PasswordRecoveryPhoneVerificationError ->
            errorBottomSheet(
                title = translateString("unable_to_verify_number_title"),
                subtitle = translateString("unable_to_verify_number_desc"),
                firstButtonText = translateString("contact_support"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = {
                    onTerminateFlow()
                    onOpenContactAndHelp()
                }
            )
        is CredentialsRecoveryEvent.PasswordRecoverySuccess -> {
            // The new password is stored for biometric login before the success sheet is shown.
            // forceOverwrite replaces any existing enrollment.
            sendScreenView(RecoverCredentials.Screen.PasswordSuccessfullyChanged)
            // If the context does not resolve to a FragmentActivity, enrollment is skipped without
            // notice, and the success sheet is still shown.
            context.findFragmentActivity()?.let { activity ->
                biometricAuthManager.enroll(
                    activity = activity,
                    value = credentialsRecoveryEvent.newPassword,
                    forceOverwrite = true,
                )
            }
            // Login now closes the recovery flow first and only then calls onPasswordResetSuccess,
            // so the ViewModels are already reset when the caller's continuation runs.
            successBottomSheet(
                title = translateString("password_successfully_changed"),
                subtitle = translateString("password_successfully_changed_desc"),
                firstButtonText = translateString("login_now"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = {
                    sendEvent(RecoverCredentials.Event.PasswordSuccessfullyChangedLoginNow)
                    onTerminateFlow()
                    onPasswordResetSuccess()
                }
            )
        }
        is CredentialsRecoveryEvent.PasswordRecoveryError ->
            errorBottomSheet(
                title = translateString("error_changing_password"),
                subtitle = translateString("error_changing_password_desc"),
                firstButtonText = translateString("ok"),
                onDismiss = onTerminateFlow,
                onFirstButtonClick = onTerminateFlow
            )
        is CredentialsRecoveryEvent.NoInternet ->
            dismissibleErrorBottomSheet(
                title = translateString("error_no_internet_connection"),
                subtitle = translateString("error_check_internet"),
                firstButtonText = translateString("try_again"),
                secondButtonText = translateString("contact_support"),
                onFirstButtonClick = {
                    // Retry the request that failed for lack of connection
                    when (credentialsRecoveryEvent.request) {
                        // Each retry reads the current state, so it resends with whatever email,
                        // phone or password is stored now rather than the values of the failed
                        // attempt.
                        ApiNameSource.RECOVER_USERNAME_EMAIL -> {
                            // The username retries run in a coroutine and call the sheet callback
                            // with true and null once the request returns.
                            launch {
                                val email =
                                    credentialsRecoveryViewModel.credentialsRecoveryState.value.email
                                // Repeats the failed username-by-email request with the stored
                                // email.
                                credentialsRecoveryViewModel.recoverUsernameEmail(email)
                                // Called after the retried request returns, as in the username
                                // resend buttons.
                                it(true, null)
                            }
                        }

                        // Phone counterpart of the username email retry.
                        ApiNameSource.RECOVER_USERNAME_PHONE -> {
                            // Runs in a coroutine of the handler's scope, so it is cancelled if
                            // the flow is dismissed meanwhile.
                            launch {
                                // Read at tap time, so the retry uses the current prefix and
                                // phone.
                                val state =
                                    credentialsRecoveryViewModel.credentialsRecoveryState.value
                                // Same request as the phone branch of the username path.
                                credentialsRecoveryViewModel.recoverUsernamePhone(
                                    prefix = state.prefix,
                                    phone = state.phone
                                )
                                // Called only after the retried phone request returns.
                                it(true, null)
                            }
                        }

                        // Repeats the password reset request by email with the stored email.
                        ApiNameSource.RESET_PASSWORD_WITH_EMAIL -> {
                            // This branch and the next call the ViewModel directly, without
                            // launch, and do not call the sheet callback.
                            credentialsRecoveryViewModel.resetPasswordWithEmail(
                                email =
                                    credentialsRecoveryViewModel.credentialsRecoveryState.value.email,
                            )
                        }

                        // Repeats the password reset request by phone with the stored prefix and
                        // phone.
                        ApiNameSource.RESET_PASSWORD_WITH_PHONE -> {
                            // Read when the button is tapped, like the other retries.
                            val state =
                                credentialsRecoveryViewModel.credentialsRecoveryState.value
                            // Same call as onVerify in the phone branch of the password path.
                            credentialsRecoveryViewModel.resetPasswordWithPhone(
                                prefix = state.prefix,
                                phone = state.phone,
                            )
                        }

                        // Resubmits the new password, as the Next button of setNewPassword does.
                        ApiNameSource.CHANGE_PASSWORD -> {
                            // Inside launch so that the sheet callback runs after the request
                            // returns.
                            launch {
                                // The password is taken from state at retry time, not from the
                                // event.
                                val state =
                                    credentialsRecoveryViewModel.credentialsRecoveryState.value
                                // The result of this retry is handled by the
                                // PasswordRecoverySuccess or PasswordRecoveryError branch above.
                                credentialsRecoveryViewModel.resetPassword(newPassword = state.newPassword)
                                // Called after the retry returns, with true and null.
                                it(true, null)
                            }
                        }
                    }
                },
                onSecondButtonClick = {
                    onOpenContactAndHelp()
                }
            )
    }
}

/**
 * Last step of the password path. It shows the new-password entry sheet bound to the ViewModel.
 * Next submits the password currently held in state. The PasswordRecoverySuccess and
 * PasswordRecoveryError branches above, and the CHANGE_PASSWORD retry, have cases for the outcome.
 */
private fun CoroutineScope.setNewPassword(
    credentialsRecoveryViewModel: CredentialsRecoveryViewModel,
    onTerminateFlow: () -> Unit
) {
    // Logged each time the sheet opens, from either the email or the phone verification success
    // sheet.
    sendScreenView(RecoverCredentials.Screen.SetNewPassword)
    // Dismissing this sheet ends the whole flow, which resets the ViewModels and discards the
    // entered password.
    newPasswordBottomSheet(
        viewModel = credentialsRecoveryViewModel,
        onDismiss = onTerminateFlow,
        onButtonClick = {
            sendEvent(RecoverCredentials.Event.SetNewPasswordNext)
            launch {
                // Read at tap time so the value typed into the sheet, which it stores through the
                // shared ViewModel, is the one submitted.
                val state =
                    credentialsRecoveryViewModel.credentialsRecoveryState.value
                // The same request is repeated by the CHANGE_PASSWORD branch of the NoInternet
                // retry.
                credentialsRecoveryViewModel.resetPassword(newPassword = state.newPassword)
                // Called after resetPassword returns, with true and null, matching the other
                // callbacks of that form.
                it(true, null)
            }
        })
}
