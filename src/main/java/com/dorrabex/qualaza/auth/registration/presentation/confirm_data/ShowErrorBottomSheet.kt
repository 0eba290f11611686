/*
 * Shows an error bottom sheet built from an OnError event's title, description and button texts,
 * and sends the secondary button to customer care only for the no-internet error code.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet

import kotlinx.coroutines.CoroutineScope

fun showErrorBottomSheet(
    scope: CoroutineScope,
    event: ConfirmYourDataEvents,
    onGoToCustomerCare: () -> Unit
) {
    // Callers must pass an OnError event, because any other event type makes this cast throw
    // ClassCastException; after it, event is smart-cast for the reads below.
    event as ConfirmYourDataEvents.OnError

    scope.errorBottomSheet(
        modifier = Modifier.fillMaxWidth(),
        title = event.title,
        subtitle = event.description,
        firstButtonText = event.ctaText,
        secondButtonText = event.secondaryCtaText,
        onSecondButtonClick = {
            if (event.code == VerifyInvitationCodeErrorCodes.NO_INTERNET) {
                // For any other code, including a null code, the second button does nothing here.
                onGoToCustomerCare()
            }
        }
    )
}
