/*
 * One-off feedback after a username save attempt; the error message may be null.
 */
package com.dorrabex.qualaza.profile.presentation.account_screen

sealed interface AccountEvents {
    data object ShowUsernameSavedSuccess: AccountEvents
    data class ShowUsernameSavedError(val message: String?): AccountEvents
}
