/*
 * Updates the car configuration request state flow atomically through the library's update, with
 * partial merges, image removal and loading toggles.
 */
@file:JvmName("CarConfigurationRequestScreenStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current value, so among these functions only removeVehicleImage can
 * set the image back to null.
 */
internal fun MutableStateFlow<CarConfigurationRequestScreenState>.update(
    vehicle: GarageVehicle? = null,
    vehicleImage: String? = null
) {
    this.update {
        it.copy(
            vehicle = vehicle ?: it.vehicle,
            vehicleImage = vehicleImage ?: it.vehicleImage
        )
    }
}

internal fun MutableStateFlow<CarConfigurationRequestScreenState>.removeVehicleImage() {
    this.update {
        it.copy(
            vehicleImage = null
        )
    }
}

/**
 * Only isLoading changes; the vehicle and image carry over unchanged.
 */
internal fun MutableStateFlow<CarConfigurationRequestScreenState>.startLoading() {
    this.update { it.copy(isLoading = true) }
}

internal fun MutableStateFlow<CarConfigurationRequestScreenState>.stopLoading() {
    this.update { it.copy(isLoading = false) }
}
