package com.dorrabex.qualaza.garage.presentation.events

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

/**
 * Events for garage screen
 */
sealed interface GarageEvents {

    /**
     * Success on setting a vehicle to dashboard
     */
    data object OnSetVehicleForDashboardSuccess : GarageEvents

    /**
     * Failure on setting a vehicle to dashboard
     */
    data object OnSetVehicleForDashboardError : GarageEvents

    /**
     * Success on setting a vehicle to pairing
     */
    data class OnSetVehicleForPairingSuccess(val vehicle: GarageVehicle) : GarageEvents

    /**
     * Failure on setting a vehicle to pairing
     */
    data object OnSetVehicleForPairingError : GarageEvents

    /**
     * Failure on Car Configuration Deletion
     */
    data object OnCarConfigurationRequestDeletionFailed : GarageEvents

    /**
     * Success on Car Configuration Deletion
     */
    data object OnCarConfigurationRequestDeletionSuccessful : GarageEvents

}
