/*
 * Holds what the dealer pairing request screen shows: a loading flag, an optional vehicle and its
 * image, and request details that start as an empty instance.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.pairing.domain.models.DealerPairingRequestDetails

data class DealerPairingRequestScreenState(
    val isLoading: Boolean = false,
    val vehicle: GarageVehicle? = null,
    val vehicleImage: String? = null,
    val requestDetails: DealerPairingRequestDetails = DealerPairingRequestDetails(),
)
