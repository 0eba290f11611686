/*
 * Holds the snapshot of the change-password sheet that the view model replaces with a copy on
 * every edit.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.profile.domain.models.User

/**
 * The password fields stay null until first edited, and only startLoading and stopLoading change
 * isLoading.
 */
data class ChangePasswordState(
    val user: User? = null,
    val oldPassword: String? = null,
    val newPassword: String? = null,
    val confirmNewPassword: String? = null,
    val newPasswordValidationState: PasswordValidationState = PasswordValidationState(),
    val isLoading: Boolean = false
)
