/*
 * Sealed set of two event kinds: an error holding display texts, and a success holding user info
 * and the invitation code.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes

sealed interface InvitationEvents {
    /**
     * The error code and secondary button text default to null, so either may be left out.
     */
    data class Error(
        val code: VerifyInvitationCodeErrorCodes? = null,
        val title: String,
        val description: String,
        val ctaText: String,
        val secondaryCtaText: String? = null,
    ) : InvitationEvents

    data class InvitationCodeVerifySuccess(
        val userBasicInfo: String,
        val invitationCode: String
    ) : InvitationEvents
}
