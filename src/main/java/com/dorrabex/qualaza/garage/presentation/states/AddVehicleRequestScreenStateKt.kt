/*
 * Changes the add-vehicle request screen state flow through the library's atomic update, which
 * retries each copy against the latest value.
 */
@file:JvmName("AddVehicleRequestScreenStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Merges only non-null arguments, so null means keep the current value; clearing the image needs
 * removeVehicleImage instead.
 */
internal fun MutableStateFlow<AddVehicleRequestScreenState>.update(
    vehicle: GarageVehicle? = null,
    case: Case? = null,
    vehicleImage: String? = null
) {
    this.update {
        it.copy(
            vehicle = vehicle ?: it.vehicle,
            case = case ?: it.case,
            vehicleImage = vehicleImage ?: it.vehicleImage,
        )
    }
}

internal fun MutableStateFlow<AddVehicleRequestScreenState>.removeVehicleImage() {
    this.update {
        it.copy(
            vehicleImage = null,
        )
    }
}

/**
 * startLoading and stopLoading change only isLoading and leave the other fields as they are.
 */
internal fun MutableStateFlow<AddVehicleRequestScreenState>.startLoading() {
    this.update { it.copy(isLoading = true) }
}

internal fun MutableStateFlow<AddVehicleRequestScreenState>.stopLoading() {
    this.update { it.copy(isLoading = false) }
}
