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
        val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
        // Null means no flow is active and nothing below is composed.
        var currentFlow by remember { mutableStateOf<OtpTrigger.CompleteOtpFlow?>(null) }

        // Keyed on the lifecycle, so collection restarts if the owner changes.
        LaunchedEffect(lifecycleOwner) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
            // returns.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                OtpTriggerBus.triggers.collect { trigger ->
                    when (trigger) {
                        is OtpTrigger.CompleteOtpFlow -> {
                            // A new trigger replaces any active flow; only one flow is held at a
                            // time.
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
                    flow.onTerminateFlow?.invoke()
                    // Clearing the flow removes the handler from composition, which cancels its
                    // effects and its coroutine scope, so this runs after the caller's callback.
                    currentFlow = null
                }
            }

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
        onVerify: (VerificationCodeResults) -> Unit,
        onFirstButtonClick: (isAgreePromotionalActionsChecked: Boolean) -> Unit,
        onSecondaryButtonClick: (() -> Unit)? = null,
        onTerminateFlow: () -> Unit,
        richTextSpans: RichTextScope.() -> Unit = {}
    ) {
        // Scoped to this handler's composition, so a send still in flight is cancelled once the
        // flow is cleared.
        val coroutineScope = rememberCoroutineScope()

        // Observe OTP events and handle them through otpEventsHandler
        ObserveAsEvents(
            flow = viewModel.events,
            onEvent = otpEventsHandler(
                coroutineScope = coroutineScope,
                viewModel = viewModel,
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

        // Keyed on Unit, so the sheet is shown once while this handler stays in composition; later
        // changes to the parameters do not show it again.
        LaunchedEffect(Unit) {
            // Wrap secondary button to dismiss the sheet before running the caller's action
            val wrappedSecondaryButtonClick = onSecondaryButtonClick?.let { original ->
                { dismiss: (Boolean, (() -> Unit)?) -> Unit ->
                    dismiss(false, null)
                    // The sheet is dismissed before the caller's action runs.
                    original()
                }
            }

            // Dismissing the sheet ends the flow through the wrapped terminate callback, which
            // also clears the active flow.
            simpleBottomSheet(
                title = title,
                subtitle = subtitle,
                richTextSpans = richTextSpans,
                primaryButtonText = buttonText,
                secondaryButtonText = secondaryButtonText,
                isCloseButtonVisible = true,
                onDismissRequest = onTerminateFlow,
                primaryButtonOnClickAction = {
                    coroutineScope.launch {
                        // The recovery path sends with only the channel flag and contact; email
                        // and invitation code are not passed.
                        if (isFromRecoveryFlow) {
                            viewModel.sendOtpCodeForRecoveryFlow(isEmail, contact)
                        } else {
                            viewModel.sendOtpCode(isEmail, contact, email, invitationCode)
                        }
                        // Closes the sheet only after the send call returns, passing true where
                        // the secondary path passes false.
                        it.invoke(true, null)
                    }
                },
                secondaryButtonOnClickAction = wrappedSecondaryButtonClick
            )
        }
    }
}
