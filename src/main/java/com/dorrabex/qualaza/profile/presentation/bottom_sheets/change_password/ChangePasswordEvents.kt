/*
 * Outcomes of a change-password attempt: success carries the new password, while an error carries
 * no data.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

sealed interface ChangePasswordEvents {
    data class OnChangePasswordSuccess(val newPassword: String) : ChangePasswordEvents
    data object OnChangePasswordError : ChangePasswordEvents
}
