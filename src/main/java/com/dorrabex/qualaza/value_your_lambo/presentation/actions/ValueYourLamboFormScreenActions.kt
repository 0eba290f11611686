/*
 * Defines the closed set of form-screen actions, split into interactions and navigation; unlike
 * plain clicks, several interactions carry the typed text or focus state, so field input reaches a
 * handler through these actions.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.actions

sealed interface ValueYourLamboFormScreenActions {

    sealed interface Interaction : ValueYourLamboFormScreenActions {
        data object OnMetricsClick : Interaction
        data object OnCurrencyClick : Interaction
        /**
         * Price and mileage arrive as raw strings; any parsing is left to whoever handles them.
         */
        data class OnDesiredPriceChanged(val price: String) : Interaction
        data class OnDesiredPriceFocusChange(val focused: Boolean) : Interaction
        data class OnMileageChanged(val mileage: String) : Interaction
        data class OnMileageFocusChange(val focused: Boolean) : Interaction
        data object OnContinueClick : Interaction
    }

    sealed interface Navigation : ValueYourLamboFormScreenActions {
        data object GoToCustomerCare : Navigation
        data object GoBack : Navigation
        data object GoToNextPage : Navigation
    }

}
