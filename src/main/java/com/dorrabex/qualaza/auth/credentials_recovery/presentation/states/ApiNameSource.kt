/*
 * Five constants: username recovery and password reset, each by email or phone, plus password
 * change.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.states

enum class ApiNameSource {
    RECOVER_USERNAME_EMAIL,
    RECOVER_USERNAME_PHONE,
    RESET_PASSWORD_WITH_EMAIL,
    RESET_PASSWORD_WITH_PHONE,
    CHANGE_PASSWORD
}
