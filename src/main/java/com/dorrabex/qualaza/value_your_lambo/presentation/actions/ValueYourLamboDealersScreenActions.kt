/*
 * Defines the closed set of actions the dealers screen can emit, split into navigation targets and
 * user interactions, so a `when` over them can be exhaustive without an else branch.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.actions

sealed interface ValueYourLamboDealersScreenActions {

    sealed interface Navigation : ValueYourLamboDealersScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
        data object GoToNextPage : Navigation
        data object GoToSurvey : Navigation
    }

    /**
     * None of these interactions carries data; each is a singleton object.
     */
    sealed interface Interaction : ValueYourLamboDealersScreenActions {
        data object OnAddSalesDealer : Interaction
        data object OnEditSalesDealer : Interaction
        data object OnAddServiceDealer : Interaction
        data object OnEditServiceDealer : Interaction
        data object OnValueYourLamboClick : Interaction
        data object OnCustomerCareClick : Interaction
        data object OnRemoveVehicleClick : Interaction
    }

}
