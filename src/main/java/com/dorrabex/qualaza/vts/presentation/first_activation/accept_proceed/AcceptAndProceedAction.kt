/*
 * Defines every action the accept-and-proceed screen can emit: Interaction covers the checkbox
 * changes, opening either document and submit, while Navigation covers leaving or moving on.
 * Because both are sealed, a `when` over them is exhaustive.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.accept_proceed

sealed interface AcceptAndProceedAction {
    sealed interface Interaction: AcceptAndProceedAction{

        /**
         * Carries the new checked value rather than a toggle.
         */
        data class OnTermsAccepted(val isTermsAccepted: Boolean) : Interaction

        data object OnOpenTerms : Interaction

        data class OnPrivacyAccepted(val isPrivacyAccepted: Boolean) : Interaction

        data object OnOpenPrivacy : Interaction
        data object submit : Interaction
    }

    sealed interface Navigation : AcceptAndProceedAction{

        data object OnGoBack: Navigation

        data object OnProceed : Navigation
        data object GoToTermsCondition : Navigation
        data object GoToPrivacyPolicy : Navigation
    }
}
