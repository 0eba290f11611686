/*
 * Two singleton events signalling whether a password change succeeded or failed.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country

sealed interface ChangePasswordEvents {
    data object OnChangePasswordSuccess : ChangePasswordEvents
    data object OnChangePasswordError : ChangePasswordEvents
}
