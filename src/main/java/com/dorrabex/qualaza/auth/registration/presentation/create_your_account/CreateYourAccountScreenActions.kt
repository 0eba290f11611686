/*
 * Actions the create-account screen can dispatch: data objects for actions with no payload, and
 * data classes carrying a new text value, a focus flag or a keyboard height.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account

import androidx.compose.ui.unit.Dp

interface CreateYourAccountScreenActions {
    data object OnContinueButtonClick : CreateYourAccountScreenActions

    data object OnTogglePasswordVisibility : CreateYourAccountScreenActions

    data object OnGoToCustomerCare : CreateYourAccountScreenActions

    data class OnUsernameValueChange(
        val newValue: String,
    ) : CreateYourAccountScreenActions

    data class OnPasswordValueChange(
        val newValue: String,
    ) : CreateYourAccountScreenActions

    /**
     * True when the password field gains focus and false when it loses focus.
     */
    data class OnPasswordTextFieldFocusChange(
        val hasFocus: Boolean,
    ) : CreateYourAccountScreenActions

    /**
     * Given in Dp, not pixels, so the value does not depend on screen density.
     */
    data class OnKeyboardHeightChange(
        val height: Dp,
    ) : CreateYourAccountScreenActions

    data object ClearUsernameTextFieldValue : CreateYourAccountScreenActions

    data object OnGoBackClick : CreateYourAccountScreenActions
}
