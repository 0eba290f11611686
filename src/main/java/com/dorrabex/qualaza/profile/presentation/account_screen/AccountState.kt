/*
 * Holds everything the account screen renders: the loaded user, the password display flags, the
 * edited username and that username's validation result.
 */
package com.dorrabex.qualaza.profile.presentation.account_screen

import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidationState
import com.dorrabex.qualaza.profile.domain.models.User

data class AccountState(
    val isLoading: Boolean = false,
    val user: User? = null,
    val canViewPassword: Boolean = false,
    val password: String = "-------------",
    val isPasswordVisible: Boolean = false,
    val username: String? = null,
    val isSaveLoading: Boolean = false,
    val usernameValidationState: UsernameValidationState = UsernameValidationState()
) {
    /**
     * This is computed once for each instance, so every copy checks it again; for example,
     * user.username "ana" and username "ana" give false, and so does a null username.
     */
    val isSaveButtonEnabled = username != null
            && username != user?.username
            && usernameValidationState.isUsernameLengthValid
            && usernameValidationState.usernameDoesNotContainSpaces
}
