/*
 * Extension functions that change the dealer pairing request screen state. Each one goes through
 * kotlinx update, which derives the new state from the latest value and reruns the copy if another
 * writer got there first.
 */
@file:JvmName("DealerPairingRequestScreenStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.pairing.domain.models.DealerPairingRequestDetails

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value.
fun MutableStateFlow<DealerPairingRequestScreenState>.update(
    vehicle: GarageVehicle? = null,
    vehicleImage: String? = null,
    requestDetails: DealerPairingRequestDetails? = null,
) = update {
    // isLoading is carried over unchanged because this function has no parameter for it; only
    // startLoading and stopLoading change that flag.
    it.copy(
        isLoading = it.isLoading,
        vehicle = vehicle ?: it.vehicle,
        vehicleImage = vehicleImage ?: it.vehicleImage,
        requestDetails = requestDetails ?: it.requestDetails,
    )
}

/**
 * Needed because update treats a null image as "keep", so it can never clear the image.
 */
fun MutableStateFlow<DealerPairingRequestScreenState>.removeVehicleImage() = update {
    it.copy(vehicleImage = null)
}

fun MutableStateFlow<DealerPairingRequestScreenState>.startLoading() = update {
    it.copy(isLoading = true)
}

fun MutableStateFlow<DealerPairingRequestScreenState>.stopLoading() = update {
    it.copy(isLoading = false)
}
