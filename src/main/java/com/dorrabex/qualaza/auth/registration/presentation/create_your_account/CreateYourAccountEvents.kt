/*
 * Events that carry either an error message or the user info and invitation code needed to
 * continue.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account

interface CreateYourAccountEvents {
    data class OnError(
        val error: String,
    ) : CreateYourAccountEvents

    data class OnContinueToNextScreen(
        val userInfo: String,
        val invitationCode: String,
    ) : CreateYourAccountEvents
}
