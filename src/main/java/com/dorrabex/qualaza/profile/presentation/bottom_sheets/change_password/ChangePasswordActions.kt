/*
 * Models user input on the change-password sheet as a sealed set of actions: edits to each field,
 * revealing the old password, asking for a password reset, and submitting.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

sealed interface ChangePasswordActions {
    sealed interface Interaction : ChangePasswordActions {
        data class OnUpdateOldPassword(val oldPassword: String) : Interaction
        data class OnUpdateNewPassword(val newPassword: String) : Interaction
        data class OnUpdateConfirmNewPassword(val confirmNewPassword: String) : Interaction
        data object OnToggleOldPasswordVisibility : Interaction

        data object OnForgotPasswordClick : Interaction
        /**
         * Submitting carries only the old and new passwords; the confirmation value is not part of
         * it.
         */
        data class OnChangePasswordClick(
            val oldPassword: String,
            val newPassword: String
        ) : Interaction
    }
}
