/*
 * Holds the username rule flags, all false by default, including availability.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

data class UsernameValidationState(
    val usernameDoesNotContainSpaces: Boolean = false,
    val isUsernameLengthValid: Boolean = false,
    val isUsernameAvailable: Boolean = false,
)
