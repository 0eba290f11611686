package com.dorrabex.qualaza.pairing.presentation.actions

/**
 * Manage user actions on UI screen. Grouped in "Interactions" that generates UI state changes and
 * "Navigation" that needs side effects in view.
 */
sealed interface PairingInformationActions {

    sealed interface Interaction : PairingInformationActions {
        data object OnStartManualPairing : Interaction
        data object OnStartDealerPairing : Interaction
        /**
         * Data class, so two feedback actions with the same positiveFeedback value are equal and
         * share a hash code.
         */
        data class OnFeedbackGiven(val positiveFeedback: Boolean) : Interaction
    }

    /**
     * Sealed, so a when over Navigation without else must list all six objects.
     */
    sealed interface Navigation : PairingInformationActions {
        data object GoBack : Navigation
        data object GoToTermsAndConditions : Navigation
        data object GoToPrivacyPolicy : Navigation
        data object GoToCustomerCare : Navigation
        data object GoToManualPairing : Navigation
        data object GoToDealerPairing : Navigation
    }
}
