/*
 * These extensions change a MutableStateFlow of ChangePasswordState by copying its current value.
 * The field-wise update merges only non-null arguments, and startLoading and stopLoading set only
 * the isLoading flag. Each helper rewrites a different set of fields, so editing and loading
 * changes do not reset each other.
 */
@file:JvmName("ChangePasswordStateKt")

package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<ChangePasswordState>.update(
    user: User? = null,
    oldPassword: String? = null,
    newPassword: String? = null,
    confirmNewPassword: String? = null,
    newPasswordValidationState: PasswordValidationState? = null
) {
    // Because null means "keep", this helper cannot reset a field to null. For example, passing
    // only oldPassword = "x" leaves every other field as it was.
    update { currentState ->
        currentState.copy(
            user = user ?: currentState.user,
            oldPassword = oldPassword ?: currentState.oldPassword,
            newPassword = newPassword ?: currentState.newPassword,
            confirmNewPassword = confirmNewPassword ?: currentState.confirmNewPassword,
            newPasswordValidationState = newPasswordValidationState ?: currentState.newPasswordValidationState
        )
    }
}

fun MutableStateFlow<ChangePasswordState>.startLoading() {
    update { currentState ->
        currentState.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<ChangePasswordState>.stopLoading() {
    update { currentState ->
        currentState.copy(
            isLoading = false
        )
    }
}
