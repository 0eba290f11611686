/*
 * Actions for the VIN entry screen: typing a VIN, continuing or opening the camera are
 * interactions, while navigation covers the VIN help page, the camera, the next step, customer
 * care and back.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface AddVehicleScreenActions {
    sealed interface Interaction : AddVehicleScreenActions {
        data class OnVinChanged(val vin: String) : Interaction
        data object OnContinueButtonClick : Interaction
        data object OnOpenCameraClick : Interaction
    }

    sealed interface Navigation : AddVehicleScreenActions {
        data object GoToFindYourVinPage : Navigation
        data object GoToVinCameraScreen : Navigation
        data object GoToNextPage : Navigation
        data object GoToCustomerCare : Navigation
        data object GoBack : Navigation
    }
}
