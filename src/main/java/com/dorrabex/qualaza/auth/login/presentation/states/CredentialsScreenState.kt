/*
 * Login form values and flags; copy() carries the same FocusRequester instances forward, so only
 * direct construction creates new ones.
 */
package com.dorrabex.qualaza.auth.login.presentation.states

import androidx.compose.ui.focus.FocusRequester

data class CredentialsScreenState(
    val username: String = "",
    val password: String = "",
    val showPassword: Boolean = false,
    val isLoading: Boolean = false,
    val hasUserSeenTheCredentialManager: Boolean = false,
    val usernameFocusRequester: FocusRequester = FocusRequester(),
    val passwordFocusRequester: FocusRequester = FocusRequester()
) {

    /**
     * isBlank treats whitespace-only text as empty, so a username of "  " returns false.
     */
    fun isFormValid(): Boolean {

        return !this.username.isBlank() && !this.password.isBlank()
    }
}
