/*
 * The closed set of actions the account screen handles, split into navigation and interaction
 * groups so a handler can branch on the group first.
 */
package com.dorrabex.qualaza.profile.presentation.account_screen

sealed interface AccountActions {

    sealed interface Navigation : AccountActions {
        data object OnGoBack : Navigation
        data object OnGoToCustomerCare : Navigation
    }

    sealed interface Interaction : AccountActions {
        data object OnTogglePasswordVisibility : Interaction
        data object OnChangePasswordClick : Interaction
        data object OnForgotPasswordClick : Interaction
        data object OnActualChangePassword : Interaction
        data class OnUsernameChanged(val username: String) : Interaction
        data object OnSaveUsername : Interaction
        /**
         * These are separate objects from the Navigation ones with the same names, and they never
         * equal them.
         */
        data object OnGoBack : Interaction
        data object OnGoToCustomerCare : Interaction
    }
}
