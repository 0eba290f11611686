package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes

/**
 * Sealed interface that represents the events of the confirm your data screen.
 */
sealed interface ConfirmYourDataEvents {

    /**
     * Event emitted when the user's phone number verification is successful
     */
    data object OnSuccessfulVerification : ConfirmYourDataEvents

    /**
     * Event emitted to continue to the next screen
     */
    data class OnContinueToNextScreen(
        val userInfo: String,
        val invitationCode: String,
    ) : ConfirmYourDataEvents

    /**
     * Event emitted when an error occurs during the verification process
     */
    data class OnError(
        val code: VerifyInvitationCodeErrorCodes? = null,
        val title: String,
        val description: String,
        val ctaText: String,
        val secondaryCtaText: String? = null
    ) : ConfirmYourDataEvents
}
