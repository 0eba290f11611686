/*
 * Defines the screen's actions, split into navigation and interaction groups that the screen
 * passes to two separate handlers.
 */
package com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy

sealed interface TermsAndPrivacyActions {

    sealed interface Navigation : TermsAndPrivacyActions {

        data object GoBack : Navigation
    }

    sealed interface Interaction : TermsAndPrivacyActions {

        data object OnDownloadDocument : Interaction
    }
}
