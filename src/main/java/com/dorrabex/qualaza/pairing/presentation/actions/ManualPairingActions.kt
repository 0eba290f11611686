package com.dorrabex.qualaza.pairing.presentation.actions

/**
 * Manage user actions on UI screen. Grouped in "Interactions" that generates UI state changes and
 * "Navigation" that needs side effects in view.
 */
sealed interface ManualPairingActions {
    sealed interface Interaction : ManualPairingActions {
        data object OnPlayVideoClick : Interaction
    }

    /**
     * Sealed, so a when expression over Navigation must name all six destinations; a new one will
     * not compile until every such when handles it.
     */
    sealed interface Navigation : ManualPairingActions {
        data object GoToAccountScreen : Navigation
        data object GoToSuccessPairing : Navigation
        data object GoToCustomerCare : Navigation
        data object GoToQrPairing : Navigation
        data object GoBack : Navigation
        data object OnGoToVideoPlayer : Navigation
    }
}
