/*
 * Holds everything the create-your-account screen shows as one data class: the typed username and
 * password, their validation results, whether the password is shown, loading, keyboard visibility
 * and whether password conditions are listed. The defaults describe an empty, idle form, and
 * copy() yields changed states.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account

import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidationState

data class CreateYourAccountScreenState(
    val username: String = "",
    val usernameValidationState: UsernameValidationState = UsernameValidationState(),
    val password: String = "",
    val isPasswordVisible: Boolean = false,
    val passwordValidationState: PasswordValidationState = PasswordValidationState(),
    val isLoading: Boolean = false,
    val isKeyboardVisible: Boolean = false,
    val arePasswordConditionsVisible: Boolean = false,
)
