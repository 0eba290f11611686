@file:JvmName("RemoveVehicleStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Extension function to update RemoveVehicleState in MutableStateFlow,
 * replacing only the fields for which a non-null value is given
 */
fun MutableStateFlow<RemoveVehicleState>.update(
    ownerships: List<GarageVehicle>? = null,
    ownershipEndDate: Date? = null,
    selectedVehicle: GarageVehicle? = null,
    vehicleImage: String? = null,
    selectedReasonIndex: Int? = null,
    otherReasonSpecification: String? = null,
    selectedDealer: DealerDetails? = null
) {
    // The lambda can run more than once if another writer changes the value first, so it must have
    // no side effects. A null argument keeps the current value, so this function can never clear a
    // field. isLoading and isSendRequestLoading are always carried over unchanged.
    update { currentState ->
        val newState = currentState.copy(
            isLoading = currentState.isLoading,
            ownerships = ownerships ?: currentState.ownerships,
            ownershipEndDate = ownershipEndDate ?: currentState.ownershipEndDate,
            selectedVehicle = selectedVehicle ?: currentState.selectedVehicle,
            vehicleImage = vehicleImage ?: currentState.vehicleImage,
            selectedReasonIndex = selectedReasonIndex ?: currentState.selectedReasonIndex,
            otherReasonSpecification = otherReasonSpecification ?: currentState.otherReasonSpecification,
            selectedDealer = selectedDealer ?: currentState.selectedDealer,
            isSendRequestLoading = currentState.isSendRequestLoading
        )
        newState
    }
}

/**
 * Extension function to remove other reason specification from RemoveVehicleState
 */
fun MutableStateFlow<RemoveVehicleState>.removeOtherReasonSpecification(
) {
    // Needed because update() treats a null otherReasonSpecification as "keep current" and cannot
    // clear it.
    update { currentState ->
        currentState.copy(otherReasonSpecification = null)
    }
}

/**
 * Extension function to remove vehicle image from RemoveVehicleState
 */
fun MutableStateFlow<RemoveVehicleState>.removeVehicleImage(
) {
    // Needed because update() treats a null vehicleImage as "keep current" and cannot clear it.
    update { currentState ->
        currentState.copy(vehicleImage = null)
    }
}

/**
 * Extension function to start loading
 */
fun MutableStateFlow<RemoveVehicleState>.startLoading() {
    update { currentState ->
        currentState.copy(isLoading = true)
    }
}

/**
 * Extension function to stop loading
 */
fun MutableStateFlow<RemoveVehicleState>.stopLoading() {
    update { currentState ->
        currentState.copy(isLoading = false)
    }
}

/**
 * Extension function to start send request loading
 */
fun MutableStateFlow<RemoveVehicleState>.startSendRequestLoading() {
    update { currentState ->
        currentState.copy(isSendRequestLoading = true)
    }
}
/**
 * Extension function to stop send request loading
 */
fun MutableStateFlow<RemoveVehicleState>.stopSendRequestLoading() {
    update { currentState ->
        currentState.copy(isSendRequestLoading = false)
    }
}
