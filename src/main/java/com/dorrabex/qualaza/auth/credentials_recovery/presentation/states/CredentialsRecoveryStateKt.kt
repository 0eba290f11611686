/*
 * Extension functions that change a shared CredentialsRecoveryState flow. Each goes through
 * StateFlow.update, which reruns its lambda if another writer changed the value first, so
 * concurrent edits are not lost. The partial update merges only the fields it is given. resetState
 * rebuilds the defaults. The clear functions set the error texts back to null, which the partial
 * update cannot do.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.states

import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every parameter defaults to null, meaning keep the current value: update(phone = "5") changes
 * only phone. Since null means keep, no field can be set to null through this function.
 */
fun MutableStateFlow<CredentialsRecoveryState>.update(
    email: String? = null,
    prefix: String? = null,
    prefixIcon: Int? = null,
    phone: String? = null,
    oldPassword: String? = null,
    newPassword: String? = null,
    passwordValidationState: PasswordValidationState? = null,
    step: CredentialsRecoveryStep? = null,
    isEmailValid: Boolean? = null,
    isPhoneValid: Boolean? = null,
    emailErrorMessage: String? = null,
    phoneErrorMessage: String? = null,
    isChangePasswordLoading: Boolean? = null,
    showNewPassword: Boolean? = null,
    showOldPassword: Boolean? = null
) {
    // The trailing lambda selects the kotlinx update rather than this overload, so the call does
    // not recurse.
    this.update { currentState ->
        currentState.copy(
            email = email ?: currentState.email,
            prefix = prefix ?: currentState.prefix,
            prefixIcon = prefixIcon ?: currentState.prefixIcon,
            phone = phone ?: currentState.phone,
            oldPassword = oldPassword ?: currentState.oldPassword,
            newPassword = newPassword ?: currentState.newPassword,
            passwordValidationState = passwordValidationState ?: currentState.passwordValidationState,
            step = step ?: currentState.step,
            isEmailValid = isEmailValid ?: currentState.isEmailValid,
            isPhoneValid = isPhoneValid ?: currentState.isPhoneValid,
            emailErrorMessage = emailErrorMessage ?: currentState.emailErrorMessage,
            phoneErrorMessage = phoneErrorMessage ?: currentState.phoneErrorMessage,
            isChangePasswordLoading = isChangePasswordLoading ?: currentState.isChangePasswordLoading,
            showNewPassword = showNewPassword ?: currentState.showNewPassword,
            showOldPassword = showOldPassword ?: currentState.showOldPassword
        )
    }
}

fun MutableStateFlow<CredentialsRecoveryState>.resetState(
    savePrefixSelection: Boolean = false
) {
    update {
        // When true, every field returns to its default except prefix and prefixIcon, so a chosen
        // prefix survives. The step returns to Choice in either branch.
        if (savePrefixSelection) {
            CredentialsRecoveryState().copy(
                prefix = it.prefix,
                prefixIcon = it.prefixIcon
            )
        } else {
            CredentialsRecoveryState()
        }
    }
}

/**
 * Needed because passing null to the partial update keeps the old message instead of clearing it.
 */
fun MutableStateFlow<CredentialsRecoveryState>.clearEmailErrorMessage() {
    update {
        it.copy(
            emailErrorMessage = null
        )
    }
}

/**
 * Same as clearEmailErrorMessage, but for the phone error.
 */
fun MutableStateFlow<CredentialsRecoveryState>.clearPhoneErrorMessage() {
    update {
        it.copy(
            phoneErrorMessage = null
        )
    }
}
