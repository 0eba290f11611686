/*
 * Holds the car configuration request screen's loading flag, vehicle and vehicle image.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

data class CarConfigurationRequestScreenState(
    val isLoading: Boolean = false,
    val vehicle: GarageVehicle? = null,
    val vehicleImage: String? = null
)
