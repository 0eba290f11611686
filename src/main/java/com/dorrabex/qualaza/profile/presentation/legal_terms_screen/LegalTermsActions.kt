/*
 * Lists every action the legal terms screen can emit as a sealed hierarchy, splitting taps from
 * navigation requests so each when over them is exhaustive.
 */
package com.dorrabex.qualaza.profile.presentation.legal_terms_screen

sealed interface LegalTermsActions {
    sealed interface Interaction : LegalTermsActions {
        data object OnOpenSourceClick : Interaction
        data object OnImprintClick : Interaction
    }

    sealed interface Navigation : LegalTermsActions {
        data object OnGoBack : Navigation
        data object OnGoToTermsOfService : Navigation
        data object OnGoToPrivacyPolicy : Navigation
        /**
         * The only action carrying data, a url string.
         */
        data class OnGoToDataAct(val url: String) : Navigation
        data object OnGoToOpenSource : Navigation
        data object OnGoToImprint : Navigation

    }
}
