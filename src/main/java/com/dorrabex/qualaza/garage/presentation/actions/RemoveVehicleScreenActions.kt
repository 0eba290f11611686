/*
 * Defines the actions the remove-vehicle screen can emit. User interactions carry data such as the
 * chosen vehicle, while navigation requests carry none.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

sealed interface RemoveVehicleScreenActions {

    sealed interface Interaction : RemoveVehicleScreenActions {
        data class OnCarSelected(val vehicle: GarageVehicle) : Interaction
        data object OnRemove : Interaction
    }

    sealed interface Navigation : RemoveVehicleScreenActions {
        data object GoToSurvey : Navigation
        data object GoBack : Navigation
    }
}
