/*
 * Requires no space characters and more than three characters, so "abcd" passes and "abc" fails.
 * Availability is never set here and stays false.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

object UsernameValidator {
    fun isUsernameValid(username: String): UsernameValidationState {
        return UsernameValidationState(
            usernameDoesNotContainSpaces = !username.contains(" "),
            isUsernameLengthValid = username.length > 3,
        )
    }
}
