/*
 * Sealed set of two parameterless actions: going back and calling support.
 */
package com.dorrabex.qualaza.auth.registration.presentation.find_invitation_code

sealed interface FindInvitationCodeActions {
    data object OnGoBackClick : FindInvitationCodeActions
    data object OnCallSupport : FindInvitationCodeActions
}
