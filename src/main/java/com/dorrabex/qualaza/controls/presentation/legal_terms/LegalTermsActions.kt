/*
 * Defines every action the legal-terms screen can emit: navigation requests that carry no data,
 * and interactions that carry data. A `when` over these sealed types can therefore be exhaustive.
 */
package com.dorrabex.qualaza.controls.presentation.legal_terms

import androidx.compose.runtime.Immutable

sealed interface LegalTermsActions {

    sealed interface Navigation : LegalTermsActions {
        @Immutable data object Back: Navigation
        @Immutable data object PrivacyPolicy : Navigation
        @Immutable data object TermsAndConditions : Navigation
        @Immutable data object AlexaTermsAndConditions : Navigation
        @Immutable data object ProfilingConsentReadMore : Navigation
    }

    sealed interface Interaction : LegalTermsActions {
        /**
         * Holds the consent value the user chose, true when consent is given.
         */
        @Immutable
        data class ProfilingConsentChanged(
            val profilingConsentGiven: Boolean
        ) : Interaction
    }

}
