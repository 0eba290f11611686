/*
 * Closed set of actions for the vehicle details step: taps on the ownership document, start date
 * and send request, plus the screens it can navigate to.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface AddVehicleDetailsScreenActions {
    sealed interface Interaction : AddVehicleDetailsScreenActions {
        data object OnOwnershipDocumentRemove : Interaction
        data object OnOwnershipDocumentAdd : Interaction
        data object OnStartOwnershipDateClick : Interaction
        data object OnSendRequest : Interaction
    }

    /**
     * Because this is sealed, a when over these three destinations can be exhaustive without an
     * else branch.
     */
    sealed interface Navigation : AddVehicleDetailsScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
        data object GoToSuccess : Navigation
    }
}
