/*
 * Extensions that change the removal request screen state flow atomically: a partial update for
 * the data fields, plus separate calls for clearing the image and switching loading on or off.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<RemoveVehicleRequestScreenState>.update(
    vehicle: GarageVehicle? = null,
    case: Case? = null,
    vehicleImage: String? = null
) {
    update {
        // A null argument keeps the existing value, so this cannot clear a field
        // (removeVehicleImage does that), and isLoading always passes through unchanged.
        it.copy(
            isLoading = it.isLoading,
            vehicle = vehicle ?: it.vehicle,
            case = case ?: it.case,
            vehicleImage = vehicleImage ?: it.vehicleImage
        )
    }
}

fun MutableStateFlow<RemoveVehicleRequestScreenState>.removeVehicleImage() {
    update {
        it.copy(vehicleImage = null)
    }
}

fun MutableStateFlow<RemoveVehicleRequestScreenState>.startLoading() {
    update {
        it.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<RemoveVehicleRequestScreenState>.stopLoading() {
    update {
        it.copy(
            isLoading = false
        )
    }
}
