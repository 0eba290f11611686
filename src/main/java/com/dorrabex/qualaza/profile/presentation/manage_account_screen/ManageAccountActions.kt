/*
 * Declares the manage account screen's actions in two sealed groups, Interaction for user input
 * and Navigation for screen changes, so a when over either must handle each object.
 */
package com.dorrabex.qualaza.profile.presentation.manage_account_screen

sealed interface ManageAccountActions {
    /**
     * Six names here repeat in Navigation as distinct types, so references need their group prefix
     * to pick the right one.
     */
    sealed interface Interaction : ManageAccountActions {
        data object OnGotoAccount : Interaction
        data object OnRefresh : Interaction
        data object OnGoToYourInformation : Interaction
        data object OnGoToPinSettings : Interaction
        data object OnGoToAboutYou : Interaction
        data object OnLogOutClick : Interaction
        data object OnDeleteAccountClick : Interaction
        data object OnActualLogout : Interaction
        data object OnActualDeleteAccount : Interaction
        data object OnGoBackToWelcome : Interaction
        data object OnGoBack : Interaction
    }
    /**
     * Has no counterpart for OnRefresh, the click actions or the Actual actions.
     */
    sealed interface Navigation : ManageAccountActions {
        data object OnGotoAccount : Navigation
        data object OnGoToYourInformation : Navigation
        data object OnGoToPinSettings : Navigation
        data object OnGoToAboutYou : Navigation
        data object OnGoBackToWelcome : Navigation
        data object OnGoBack : Navigation
    }
}
