/*
 * Shows the error bottom sheet for a failed invitation check and picks what each of its two
 * buttons does from the error code. The sheet's title, description and button texts come from the
 * error event. For a lost connection, the buttons offer customer care or a retry that rereads the
 * email and code from the current screen state. INV_001 to INV_003 log an analytics event and call
 * onRequestNow, and INV_001 also offers credentials recovery on its first button. A code with no
 * branch makes that button do nothing.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.management.startCompleteCredentialsRecoveryFlow
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.showInvitationErrorSheet(
    event: InvitationEvents,
    coroutineScope: CoroutineScope,
    onGoToCustomerCare: () -> Unit,
    onRequestNow: () -> Unit,
    invitationViewModel: InvitationViewModel,
    invitationScreenState: State<InvitationScreenState>
) {
    // The cast throws ClassCastException for any event type other than InvitationEvents.Error.
    // After it, event is smart-cast, so the later fields need no further cast.
    errorBottomSheet(
        modifier = Modifier.fillMaxWidth(),
        title = (event as InvitationEvents.Error).title,
        subtitle = event.description,
        firstButtonText = event.ctaText,
        secondButtonText = event.secondaryCtaText,
        onFirstButtonClick = {
            when (event.code) {
                VerifyInvitationCodeErrorCodes.NO_INTERNET -> {
                    onGoToCustomerCare()
                }

                VerifyInvitationCodeErrorCodes.INV_001 -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.ForgotPasswordClick)

                    // Recovery is launched on the passed coroutineScope, not on the receiver scope
                    // this function extends.
                    coroutineScope.startCompleteCredentialsRecoveryFlow(
                        goToCustomerCare = {
                            onGoToCustomerCare()
                        }
                    )
                }

                else -> {}
            }
        },
        onSecondButtonClick = {
            when (event.code) {
                // Retry the verification with the values currently entered
                VerifyInvitationCodeErrorCodes.NO_INTERNET -> {
                    // The state is read when the button is pressed, so edits made after the error
                    // appeared are included.
                    invitationViewModel.onAction(
                        InvitationScreenActions.OnContinueButtonClick(
                            invitationScreenState.value.emailTextFieldValue,
                            invitationScreenState.value.invCodeTextFieldValue
                        )
                    )
                }

                VerifyInvitationCodeErrorCodes.INV_001 -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.InvitationNotValidErrorPrimaryButtonClick)
                    onRequestNow()
                }

                VerifyInvitationCodeErrorCodes.INV_002 -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.RequestNewCodeClick)
                    onRequestNow()
                }

                VerifyInvitationCodeErrorCodes.INV_003 -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.RequestOneClick)
                    onRequestNow()
                }

                else -> {}
            }
        }
    )
}
