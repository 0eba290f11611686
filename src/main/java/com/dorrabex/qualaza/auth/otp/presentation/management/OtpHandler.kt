/*
 * Runs a one-off OTP verification from any caller: startCompleteOtpFlow posts a CompleteOtpFlow
 * trigger on OtpTriggerBus, and OtpHandler.CollectOtpTriggers, placed in composition, keeps the
 * latest trigger as state and renders CompleteOtpFlowHandler while it is set. That handler opens a
 * confirmation sheet whose button sends the code through OtpViewModel, and it routes each OtpEvent
 * the view model emits through otpEventsHandler to the OTP entry sheet, error sheets, flash bars,
 * analytics and the caller's callbacks. The flow ends when the wrapped onTerminateFlow clears the
 * stored trigger, which removes the handler and its coroutine scope from composition.
 */
package com.dorrabex.qualaza.auth.otp.presentation.management

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.dorrabex.qualaza.auth.otp.presentation.states.VerificationCodeResults
import com.dorrabex.qualaza.auth.otp.presentation.view_models.OtpViewModel
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.modals.simpleBottomSheet
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.foundation.text.input.clearText
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.events.flashBar
import com.dorrabex.qualaza.auth.otp.presentation.events.OtpEvent
import com.dorrabex.qualaza.auth.otp.presentation.otpBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper.sendEvent
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper.sendScreenView
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import kotlinx.coroutines.CoroutineScope

/**
 * Composable handler that manages OTP flows triggered from anywhere in the app.
 *
 * Collects [OtpTrigger.CompleteOtpFlow] events from [OtpTriggerBus] and
 * orchestrates the complete OTP verification flow including:
 * - Displaying the confirmation bottom sheet
 * - Sending OTP codes
 * - Observing OTP events and routing to the caller's callbacks
 * - Terminating the flow when done
 */
class OtpHandler {

    /**
     * Collects OTP triggers from the bus and manages the flow state.
     */
    @Composable
    fun CollectOtpTriggers() {
        // Keys the collecting effect below, so collection restarts only if the lifecycle object
        // itself changes.
        val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
        // Holds the one active flow; null means no OTP sheets are driven by this handler.
        var currentFlow by remember { mutableStateOf<OtpTrigger.CompleteOtpFlow?>(null) }

        LaunchedEffect(lifecycleOwner) {
            // Collection runs only while the lifecycle is at least STARTED, and repeatOnLifecycle
            // cancels it when the lifecycle drops below that and restarts it when the lifecycle
            // returns.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A trigger that arrives while a flow is already active replaces the stored one,
                // so the latest trigger wins.
                OtpTriggerBus.triggers.collect { trigger ->
                    when (trigger) {
                        is OtpTrigger.CompleteOtpFlow -> {
                            // Assigning the state triggers recomposition, which enters the
                            // currentFlow?.let branch below.
                            currentFlow = trigger
                        }
                    }
                }
            }
        }

        // If there's an active flow, run the complete OTP management
        currentFlow?.let { flow ->
            val viewModel = koinViewModel<OtpViewModel>()
            // Set recovery flow flag
            viewModel.updateIsFromRecoveryFlow(flow.isFromRecoveryFlow)

            // Wrap onTerminateFlow to also reset our state
            val wrappedOnTerminate = remember(flow) {
                {
                    // The caller's callback is optional and runs before the reset, so it still
                    // sees the flow as active.
                    flow.onTerminateFlow?.invoke()
                    // Clearing the state makes the let branch skip on the next recomposition, so
                    // CompleteOtpFlowHandler leaves composition and its effects and remembered
                    // scope are cancelled.
                    currentFlow = null
                }
            }

            // Every trigger field is forwarded unchanged except onTerminateFlow, which is replaced
            // by the wrapper so that each terminating path, including error sheets and successful
            // verification, also clears currentFlow.
            CompleteOtpFlowHandler(
                title = flow.title,
                subtitle = flow.subtitle,
                buttonText = flow.buttonText,
                secondaryButtonText = flow.secondaryButtonText,
                isEmail = flow.isEmail,
                contact = flow.contact,
                email = flow.email,
                invitationCode = flow.invitationCode,
                isFromRecoveryFlow = flow.isFromRecoveryFlow,
                viewModel = viewModel,
                onVerificationSuccessForRecoveryFlow = flow.onVerificationSuccessForRecoveryFlow,
                onVerify = flow.onVerify,
                onFirstButtonClick = flow.onFirstButtonClick,
                onSecondaryButtonClick = flow.onSecondaryButtonClick,
                onTerminateFlow = wrappedOnTerminate,
                richTextSpans = flow.richTextSpans
            )
        }
    }

    /**
     * Manages the complete OTP flow handling automatically:
     * - Modal sequence (confirmation)
     * - Handling modal events
     * - State management
     * - Flow termination
     *
     * @param title Title for the initial confirmation modal
     * @param subtitle Subtitle/description for the initial modal
     * @param buttonText Text for the primary button
     * @param secondaryButtonText Optional text for a secondary button
     * @param isEmail Whether contact is an email
     * @param contact Contact number
     * @param email Email address
     * @param invitationCode Optional invitation code
     * @param isFromRecoveryFlow Whether this is a recovery flow
     * @param viewModel OTP view model for verification
     * @param onVerificationSuccessForRecoveryFlow Callback when recovery verification succeeds
     * @param onVerify Callback when OTP verification succeeds
     * @param onFirstButtonClick Callback handed to the OTP events handler
     * @param onSecondaryButtonClick Custom behavior for secondary button
     * @param onTerminateFlow Called when flow is terminated
     */
    @Composable
    private fun CompleteOtpFlowHandler(
        title: String,
        subtitle: String,
        buttonText: String,
        secondaryButtonText: String? = null,
        isEmail: Boolean,
        contact: String,
        email: String,
        invitationCode: String,
        isFromRecoveryFlow: Boolean,
        viewModel: OtpViewModel,
        onVerificationSuccessForRecoveryFlow: () -> Unit,
        onVerify: (VerificationCodeResults?) -> Unit,
        onFirstButtonClick: ((isAgreePromotionalActionsChecked: Boolean) -> Unit)?,
        onSecondaryButtonClick: (() -> Unit)? = null,
        onTerminateFlow: () -> Unit,
        richTextSpans: RichTextScope.() -> Unit = {}
    ) {
        // This scope is tied to the handler's composition; the send and verify coroutines launched
        // from sheet buttons run in it and are cancelled once the flow is cleared and the handler
        // leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // Observe OTP events and handle them through otpEventsHandler
        ObserveAsEvents(
            flow = viewModel.events,
            onEvent = coroutineScope.otpEventsHandler(
                otpViewModel = viewModel,
                isEmail = isEmail,
                contact = contact,
                email = email,
                invitationCode = invitationCode,
                isFromRecoveryFlow = isFromRecoveryFlow,
                onVerificationSuccessForRecoveryFlow = onVerificationSuccessForRecoveryFlow,
                onVerify = onVerify,
                onFirstButtonClick = onFirstButtonClick,
                onTerminateFlow = onTerminateFlow
            )
        )

        // Keyed on Unit, so the confirmation sheet is opened once when this handler enters
        // composition and not again on later recompositions with new arguments.
        LaunchedEffect(Unit) {
            // Wrap secondary button to dismiss the sheet before running the caller's action
            val wrappedSecondaryButtonClick = onSecondaryButtonClick?.let { original ->
                { dismiss: (Boolean, () -> Unit) -> Unit ->
                    dismiss(false) {}
                    // The caller's action runs after the dismiss request; the flow itself is not
                    // terminated here, so any ending depends on the sheet's onDismiss or the
                    // caller.
                    original()
                }
            }

            // Dismissing this sheet without pressing a button ends the flow through
            // onTerminateFlow; the primary button instead leads to the OTP sheet via a
            // send-success event.
            simpleBottomSheet(
                title = title,
                subtitle = subtitle,
                richTextSpans = richTextSpans,
                buttonText = buttonText,
                secondaryButtonText = secondaryButtonText,
                onDismiss = onTerminateFlow,
                onButtonClick = {
                    coroutineScope.launch {
                        // The recovery path sends using only isEmail and contact; email and
                        // invitationCode are ignored there.
                        if (isFromRecoveryFlow) {
                            // The outcome is not inspected here; the handler only reacts to the
                            // success or error OtpEvent observed above.
                            viewModel.sendOtpCodeForRecoveryFlow(isEmail, contact)
                        } else {
                            // Non-recovery sends also pass email and invitationCode, which the
                            // verify step later reads back as emailForHeader and
                            // invitationCodeForHeader.
                            viewModel.sendOtpCode(isEmail, contact, email, invitationCode)
                        }
                        // The sheet's callback is invoked only after the send call returns, so the
                        // confirmation sheet stays up while the code is being sent.
                        it.invoke(true) {}
                    }
                },
                onSecondaryButtonClick = wrappedSecondaryButtonClick
            )
        }
    }
}

/**
 * Starts the complete OTP flow by posting a [OtpTrigger.CompleteOtpFlow] trigger on the [OtpTriggerBus].
 */
fun CoroutineScope.startCompleteOtpFlow(
    title: String,
    subtitle: String,
    richTextSpans: RichTextScope.() -> Unit = {},
    buttonText: String,
    secondaryButtonText: String? = null,
    isEmail: Boolean,
    contact: String,
    email: String = "",
    isFromRecoveryFlow: Boolean = false,
    invitationCode: String = "",
    onVerificationSuccessForRecoveryFlow: () -> Unit,
    onVerify: (VerificationCodeResults?) -> Unit,
    onFirstButtonClick: ((isContactSupport: Boolean) -> Unit)? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    onTerminateFlow: (() -> Unit)? = null,
) {
    // Posting happens in a new coroutine of the receiver scope, so this returns at once and the
    // post is dropped if that scope is cancelled before it runs.
    launch {
        // Arguments are positional, so their order must match the CompleteOtpFlow constructor;
        // note richTextSpans is passed last although it is declared third here.
        OtpTriggerBus.sendTrigger(
            OtpTrigger.CompleteOtpFlow(
                title,
                subtitle,
                buttonText,
                secondaryButtonText,
                isEmail,
                contact,
                email,
                invitationCode,
                isFromRecoveryFlow,
                onVerificationSuccessForRecoveryFlow,
                onVerify,
                onFirstButtonClick,
                onSecondaryButtonClick,
                onTerminateFlow,
                richTextSpans
            )
        )
    }
}

/**
 * Builds the handler that reacts to [OtpEvent]s by showing the OTP sheet, error sheets or flash bars.
 */
private fun CoroutineScope.otpEventsHandler(
    otpViewModel: OtpViewModel,
    isEmail: Boolean,
    contact: String,
    email: String,
    invitationCode: String,
    isFromRecoveryFlow: Boolean,
    onVerificationSuccessForRecoveryFlow: () -> Unit,
    onVerify: (VerificationCodeResults?) -> Unit,
    onFirstButtonClick: ((isContactSupport: Boolean) -> Unit)?,
    onTerminateFlow: (() -> Unit)?,
): (OtpEvent) -> Unit =
    { event ->
        val showOtpSheet = {
            otpViewModel.otpTextFieldState.clearText()
            otpViewModel.resultFromCodeVerification = null
            otpBottomSheet(
                viewModel = otpViewModel,
                isEmail = isEmail,
                contact = contact,
                email = email,
                isFromRecoveryFlow = isFromRecoveryFlow,
                invitationCode = invitationCode,
                onDismiss = onTerminateFlow,
                onButtonClick = { dismiss ->
                    launch {
                        // Recovery verification reads the code from the view model's state, since
                        // only isEmail and contact are passed.
                        if (isFromRecoveryFlow) {
                            // Success or failure is not checked here; recovery success reaches the
                            // caller only through the EmailVerifiedSuccessfullyFromOtp and
                            // PhoneVerifiedSuccessfullyFromOtp events, which call
                            // onVerificationSuccessForRecoveryFlow.
                            otpViewModel.verifyOtpCodeForRecoveryFlow(
                                isEmail,
                                contact,
                            )
                            // The OTP sheet is dismissed after every recovery verify attempt,
                            // whatever its result.
                            dismiss(true, null)
                        } else {
                            // The code comes from the text field, while email and invitation code
                            // come from the view model's header values rather than this function's
                            // parameters.
                            val isCodeVerified = otpViewModel.verifyOtpCode(
                                otp = otpViewModel.otpTextFieldState.text.toString(),
                                email = otpViewModel.emailForHeader,
                                invitationCode = otpViewModel.invitationCodeForHeader
                            )
                            // Only a true result completes the flow; false keeps the sheet open
                            // for another attempt.
                            if (isCodeVerified) {
                                // Must run before the reset below, since
                                // resultFromCodeVerification is cleared on the next lines and
                                // onVerify would otherwise receive null.
                                onVerify(otpViewModel.resultFromCodeVerification)
                                // Ends the flow and clears currentFlow in the handler; the
                                // remaining lines still run in this coroutine.
                                onTerminateFlow?.invoke()
                                // Resets the input and stored result so the next flow starts with
                                // an empty field and no stale result.
                                otpViewModel.otpTextFieldState.clearText()
                                otpViewModel.resultFromCodeVerification = null
                                dismiss(true, null)
                            } else {
                                // No dismiss call here, so the sheet stays open with the error
                                // shown and the user can retype the code.
                                otpViewModel.setOtpError()
                            }
                        }
                    }
                }
            )
        }
        when (event) {
            is OtpEvent.OtpCodeSendEmailSuccess -> showOtpSheet()
            is OtpEvent.OtpCodeSendPhoneSuccess -> showOtpSheet()
            is OtpEvent.OtpCodeSendEmailError -> {
                // The screen-view analytics for send errors is recorded only in the recovery flow.
                if (isFromRecoveryFlow) {
                    sendScreenView(AnalyticsValues.RecoverCredentials.Screen.CouldNotVerifyEmail)
                }
                // The OK button passes false to onFirstButtonClick and then ends the flow;
                // dismissing the sheet ends it without calling onFirstButtonClick.
                errorBottomSheet(
                    title = translateString("unable_to_verify_mail"),
                    subtitle = translateString("unable_to_verify_mail_desc"),
                    firstButtonText = translateString("ok"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = {
                        onFirstButtonClick?.invoke(false)
                        onTerminateFlow?.invoke()
                    }
                )
            }

            is OtpEvent.OtpCodeSendPhoneError -> {
                // Same as the email branch, with the phone screen name and phone texts.
                if (isFromRecoveryFlow) {
                    sendScreenView(AnalyticsValues.RecoverCredentials.Screen.CouldNotVerifyPhone)
                }
                errorBottomSheet(
                    title = translateString("unable_to_verify_number_title"),
                    subtitle = translateString("unable_to_verify_number_desc"),
                    firstButtonText = translateString("ok"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = {
                        onFirstButtonClick?.invoke(false)
                        onTerminateFlow?.invoke()
                    }
                )
            }

            is OtpEvent.OtpCodeSendPhoneAlreadyRegistered -> {
                // Contact support passes true to onFirstButtonClick but does not end the flow;
                // only dismissing the sheet calls onTerminateFlow.
                errorBottomSheet(
                    title = translateString("phone_already_registered_title"),
                    subtitle = translateString("phone_already_registered_desc_loggedin"),
                    firstButtonText = translateString("contact_support"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = { onFirstButtonClick?.invoke(true) }
                )
            }

            is OtpEvent.OtpCodeSendEmailAlreadyRegistered -> {
                errorBottomSheet(
                    title = translateString("email_already_registered_title"),
                    subtitle = translateString("email_already_registered_desc_loggedin"),
                    firstButtonText = translateString("contact_support"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = { onFirstButtonClick?.invoke(true) }
                )
            }

            is OtpEvent.OtpCodeVerifyTooManyAttemptsError -> {
                // The contact-support button logs the email or phone analytics event picked by
                // isEmail and then passes true to onFirstButtonClick.
                errorBottomSheet(
                    title =
                    if (isEmail) translateString("unable_to_verify_mail")
                    else translateString("unable_to_verify_number_title"),
                    subtitle =
                    if (isEmail) translateString("unable_to_verify_mail_desc")
                    else translateString("unable_to_verify_number_desc"),
                    firstButtonText = translateString("contact_support"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = {
                        sendEvent(
                            if (isEmail) AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyEmailContactSupport
                            else AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyPhoneContactSupport
                        )
                        onFirstButtonClick?.invoke(true)
                    }
                )
                // The flow is terminated right after the error sheet is requested, without waiting
                // for a button press, and the entered code and stored result are cleared.
                onTerminateFlow?.invoke()
                otpViewModel.otpTextFieldState.clearText()
                otpViewModel.resultFromCodeVerification = null
            }

            is OtpEvent.OtpCodeVerifyInvalidOtp -> {
                // For phone the second button text is null and Try again reopens the OTP sheet
                // with a cleared field; for email Try again runs no action here and the second
                // button, Contact support, passes true to onFirstButtonClick.
                errorBottomSheet(
                    title =
                    if (isEmail) translateString("unable_to_verify_mail")
                    else translateString("unable_to_verify_number_title"),
                    subtitle =
                    if (isEmail) translateString("unexpected_error_modal_desc")
                    else translateString("unable_to_verify_number_desc"),
                    firstButtonText = translateString("try_again"),
                    secondButtonText = if (!isEmail) null else translateString("contact_support"),
                    onDismiss = onTerminateFlow,
                    onSecondButtonClick = {
                        sendEvent(
                            if (isEmail) AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyEmailContactSupport
                            else AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyPhoneContactSupport
                        )
                        if (!isEmail) {
                            // Reached only when isEmail is false.
                            showOtpSheet()
                        } else {
                            onFirstButtonClick?.invoke(true)
                        }
                    },
                    onFirstButtonClick = {
                        if (!isEmail) {
                            // Reopening calls showOtpSheet, which clears the text field and stored
                            // result before presenting the sheet again.
                            showOtpSheet()
                        }
                    }
                )
            }

            is OtpEvent.OtpCodeVerifyError -> {
                // Unlike the too-many-attempts branch, the flow stays active until the sheet is
                // dismissed; contact support logs analytics and passes true to onFirstButtonClick.
                errorBottomSheet(
                    title =
                    if (isEmail) translateString("unable_to_verify_mail")
                    else translateString("unable_to_verify_number_title"),
                    subtitle =
                    if (isEmail) translateString("unable_to_verify_mail_desc")
                    else translateString("unable_to_verify_number_desc"),
                    firstButtonText = translateString("contact_support"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = {
                        sendEvent(
                            if (isEmail) AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyEmailContactSupport
                            else AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyPhoneContactSupport
                        )
                        onFirstButtonClick?.invoke(true)
                    }
                )
            }

            is OtpEvent.OtpCodeVerifyAlreadyRegistered -> {
                // Email keeps the generic unable-to-verify texts, while phone uses the
                // already-registered texts; the button behaves as in the other contact-support
                // sheets.
                errorBottomSheet(
                    title =
                    if (isEmail) translateString("unable_to_verify_mail")
                    else translateString("phone_already_registered_title"),
                    subtitle =
                    if (isEmail) translateString("unable_to_verify_mail_desc")
                    else translateString("phone_already_registered_desc"),
                    firstButtonText = translateString("contact_support"),
                    onDismiss = onTerminateFlow,
                    onFirstButtonClick = {
                        sendEvent(
                            if (isEmail) AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyEmailContactSupport
                            else AnalyticsValues.RecoverCredentials.Event.CouldNotVerifyPhoneContactSupport
                        )
                        onFirstButtonClick?.invoke(true)
                    }
                )
            }

            is OtpEvent.EmailVerifiedSuccessfullyFromOtp -> {
                // Outside recovery this branch only logs analytics, because non-recovery success
                // is reported through onVerify in the sheet's button handler.
                if (!isFromRecoveryFlow) {
                    sendEvent(AnalyticsValues.Registration.Event.VerifyNumberOKContinueClick)
                } else {
                    onVerificationSuccessForRecoveryFlow()
                }
            }

            is OtpEvent.PhoneVerifiedSuccessfullyFromOtp -> {
                // Mirrors the email branch, and outside recovery it logs the same
                // VerifyNumberOKContinueClick event.
                if (!isFromRecoveryFlow) {
                    sendEvent(AnalyticsValues.Registration.Event.VerifyNumberOKContinueClick)
                } else {
                    onVerificationSuccessForRecoveryFlow()
                }
            }

            is OtpEvent.OtpCodeResentSuccess -> flashBar(
                title = translateString("new_code_sent_by_sms")
            )

            is OtpEvent.OtpCodeResentEmailSuccess -> flashBar(
                title = translateString("new_code_sent_by_email")
            )
        }

    }
