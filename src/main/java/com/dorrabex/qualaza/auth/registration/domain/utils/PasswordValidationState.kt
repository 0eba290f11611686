/*
 * Holds one flag per password rule, each defaulting to false, so a default instance reports every
 * rule as unmet.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

data class PasswordValidationState(
    val hasAnUppercaseCharacter: Boolean = false,
    val hasANumber: Boolean = false,
    val hasMinimumLength: Boolean = false,
    val isDifferentFromUsername: Boolean = false,
    val hasALowercaseCharacter: Boolean = false
)
