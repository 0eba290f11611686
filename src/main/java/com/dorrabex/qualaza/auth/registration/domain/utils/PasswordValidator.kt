/*
 * Builds a PasswordValidationState by scanning the password for an uppercase letter, a lowercase
 * letter and a digit, and by requiring at least eight characters.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

object PasswordValidator {
    /**
     * The username rule passes only when the password does not contain the username, ignoring
     * case. For example, "AliceSmith1" fails for "alice", and an empty username fails every
     * password.
     */
    fun validatePassword(password: String, username: String): PasswordValidationState {
        return PasswordValidationState(
            hasAnUppercaseCharacter = password.any { it.isUpperCase() },
            hasALowercaseCharacter = password.any { it.isLowerCase() },
            hasANumber = password.any { it.isDigit() },
            hasMinimumLength = password.length >= 8,
            isDifferentFromUsername = !password.contains(username, ignoreCase = true)
        )
    }
    
    /**
     * Leaves isDifferentFromUsername at its default of false.
     */
    fun validatePassword(password: String): PasswordValidationState {
        return PasswordValidationState(
            hasAnUppercaseCharacter = password.any { it.isUpperCase() },
            hasALowercaseCharacter = password.any { it.isLowerCase() },
            hasANumber = password.any { it.isDigit() },
            hasMinimumLength = password.length >= 8
        )
    }
}
