/*
 * Models the two results account creation can report: a bare success object, or a failure that
 * carries the texts to show.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes

sealed interface WeValueYourPrivacyEvents {
    data object OnSuccessfulAccountCreation : WeValueYourPrivacyEvents

    /**
     * The error code and secondary button text default to null, so a failure can be built without
     * them.
     */
    data class OnFailedAccountCreation(
        val code: VerifyInvitationCodeErrorCodes? = null,
        val title: String,
        val description: String,
        val ctaText: String,
        val secondaryCtaText: String? = null
    ) : WeValueYourPrivacyEvents
}
