/*
 * Defines the closed set of user events that the invitation screen can emit. Because the interface
 * is sealed, a when expression over it can cover every case without an else branch.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import androidx.compose.ui.unit.Dp

sealed interface InvitationScreenActions {
    data object OnGoToPrivacyPolicy : InvitationScreenActions
    data object OnGoToTermsAndConditions : InvitationScreenActions
    data object OnGoBackClick : InvitationScreenActions
    data object OnRequestNowClick : InvitationScreenActions
    data object OnGoToCustomerCare : InvitationScreenActions
    data object GoToFindInvitationCodeScreen : InvitationScreenActions
    data object GoToQrCodeScan : InvitationScreenActions
    /**
     * Carries the email and code as plain strings with the click, so the handler gets both values
     * in one event.
     */
    data class OnContinueButtonClick(
        val email:String,
        val invitationCode:String,
    ):InvitationScreenActions

    data object ClearEmailText : InvitationScreenActions
    data object ClearCodeText : InvitationScreenActions
    /**
     * The height is given in Dp, a density-independent unit, not in raw pixels.
     */
    data class OnKeyboardHeightChange(val height:Dp):InvitationScreenActions
    /**
     * True when the email field gains focus, false when it loses it.
     */
    data class OnEmailTextFieldFocusChange(val hasFocus:Boolean):InvitationScreenActions
    data class OnInvCodeTextFieldFocusChange(val hasFocus:Boolean):InvitationScreenActions
    data class UpdateEmail(val newEmailValue:String):InvitationScreenActions
    data class UpdateInvitationCode(val newInvitationCodeValue:String):InvitationScreenActions
}
