/*
 * Immutable screen state for sending a garage vehicle to a dealer; the MutableStateFlow helpers
 * change it only through copy.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson

/**
 * Defaults give an empty form with the send button disabled and idle.
 */
data class SendToDealerState(
    val garageVehicle: GarageVehicle? = null,
    val isSendButtonEnabled: Boolean = false,
    val isSendButtonLoading: Boolean = false,
    val selectedDealer: DealerDetails? = null,
    val selectedSalesPerson: SalesPerson? = null,
    val preferredContactMethod: ContactMethodData? = null,
    val message: String? = null
)
