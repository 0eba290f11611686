package com.dorrabex.qualaza.garage.presentation.events

/**
 * Events for adding vehicle screen
 */
sealed interface AddVehicleEvents {

    /**
     * Success on adding vehicle
     */
    data object OnAddVehicleSuccess : AddVehicleEvents

    /**
     * Failure on adding vehicle
     */
    data object OnAddVehicleFailure : AddVehicleEvents
}
