/*
 * Immutable snapshot of the invitation form, holding both field texts, their validity, error
 * messages and error flags, plus keyboard-visibility and loading flags; defaults describe an empty
 * form without errors.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

data class InvitationScreenState(
    val emailTextFieldValue: String = "",
    val invCodeTextFieldValue: String = "",
    val emailErrorMessage: String? = null,
    val isEmailValid: Boolean = false,
    val isInvitationCodeValid: Boolean = false,
    val invCodeErrorMessage: String? = null,
    val isKeyboardVisible: Boolean = false,
    val isLoading: Boolean = false,
    val isEmailTextFieldInErrorState: Boolean = false,
    val isInvCodeTextFieldInErrorState: Boolean = false
)
