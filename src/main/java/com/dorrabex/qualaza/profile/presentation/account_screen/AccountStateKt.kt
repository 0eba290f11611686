/*
 * Changes the account screen's state flow through atomic copies of AccountState: one merge helper
 * covers most fields, and separate helpers set the username and loading flag, including to null or
 * false.
 */
@file:JvmName("AccountStateKt")

package com.dorrabex.qualaza.profile.presentation.account_screen

import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidationState
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// A null argument keeps the current value of that field.
fun MutableStateFlow<AccountState>.update(
    user: User? = null,
    canViewPassword: Boolean? = null,
    password: String? = null,
    isPasswordVisible: Boolean? = null,
    isSaveLoading: Boolean? = null,
    usernameValidationState: UsernameValidationState? = null,
    username: String? = null
) {
    // The lambda goes to the kotlinx update, which runs it again if another writer changed the
    // flow first; no field can be set back to null here.
    update { state ->
        state.copy(
            user = user ?: state.user,
            canViewPassword = canViewPassword ?: state.canViewPassword,
            password = password ?: state.password,
            isPasswordVisible = isPasswordVisible ?: state.isPasswordVisible,
            username = username ?: state.username,
            isSaveLoading = isSaveLoading ?: state.isSaveLoading,
            usernameValidationState = usernameValidationState ?: state.usernameValidationState
        )
    }
}

fun MutableStateFlow<AccountState>.resetPassword() {
    // This only hides the password; the password text and canViewPassword stay as they are.
    update(isPasswordVisible = false)
}

fun MutableStateFlow<AccountState>.updateUsername(username: String?) {
    // Unlike update, a null here clears the username, so isSaveButtonEnabled becomes false.
    update { state ->
        state.copy(username = username)
    }
}

fun MutableStateFlow<AccountState>.startLoading() {
    // update has no isLoading parameter, so the loading flag changes only here and in stopLoading.
    update { state ->
        state.copy(isLoading = true)
    }
}

fun MutableStateFlow<AccountState>.stopLoading() {
    update { state ->
        state.copy(isLoading = false)
    }
}
